/*
 * Draws each row's title and shows the catalog header only on the first row of its letter. That
 * row is found by a linear scan from the top in getPositionForSection. Rows must be sorted by
 * sortLetters for a header to sit over its whole group.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.SortModel;

import java.util.List;

/**
 * 按拼音首字母分组的地名列表，每组第一行显示字母
 */
public class SortAdapter extends CommonAdapter<SortModel> {

	public SortAdapter(Context context, List<SortModel> list) {
		super(context, list, R.layout.item_sort);
	}

	@Override
	protected void setItemViewData(int position, ViewHolder holder, SortModel model) {
		// The char widens to its code, so 'B' gives 66, the same value the scan compares against.
		int section = model.getSortLetters().charAt(0);
		View catalog = holder.getItemView(R.id.catalog);
		if (position == getPositionForSection(section)) {
			catalog.setVisibility(View.VISIBLE);
			holder.setText(R.id.catalog, model.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		holder.setText(R.id.title, model.getName());
	}

	/** 首字母为section的第一行，没有则为-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
