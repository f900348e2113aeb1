package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.SortModel;

import java.util.List;

/**
 * 按拼音首字母分组的地名列表，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter {

	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SortModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getHolder(context, R.layout.item_sort, position, convertView, parent);
		SortModel model = list.get(position);
		int section = model.getSortLetters().charAt(0);
		View catalog = holder.getItemView(R.id.catalog);
		if (position == getPositionForSection(section)) {
			catalog.setVisibility(View.VISIBLE);
			holder.setText(R.id.catalog, model.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		holder.setText(R.id.title, model.getName());
		return holder.getParentView();
	}

	/** 首字母为section的第一行，没有则为-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
