package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrira.oecp.R;

import java.util.List;

/**
 * 下拉菜单里的单选列表，选中的一行显示为蓝色
 */
public class ListDropDownAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;
	private int checkItemPosition = 0;

	public ListDropDownAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getHolder(context, R.layout.item_drop_down, position, convertView, parent);
		TextView text = holder.getItemView(R.id.text);
		text.setText(list.get(position));
		text.setTextColor(position == checkItemPosition ? 0xff3389ca : 0xff333333);
		return holder.getParentView();
	}
}
