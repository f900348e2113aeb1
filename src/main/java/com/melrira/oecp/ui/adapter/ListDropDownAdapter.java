/*
 * Single-choice text list: checkItemPosition, starting at row 0, picks the one row drawn with
 * 0xff3389ca, and setCheckItem moves it and redraws. A position outside the list highlights no
 * row.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melrira.oecp.R;

import java.util.List;

/**
 * 下拉菜单里的单选列表，选中的一行显示为蓝色
 */
public class ListDropDownAdapter extends CommonAdapter<String> {

	private int checkItemPosition = 0;

	public ListDropDownAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_drop_down);
	}

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected void setItemViewData(int position, ViewHolder holder, String data) {
		TextView text = holder.getItemView(R.id.text);
		text.setText(data);
		text.setTextColor(position == checkItemPosition ? 0xff3389ca : 0xff333333);
	}
}
