/*
 * Shows each handout's period word as the row's only text; getData() must return non-null or
 * binding throws a NullPointerException.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.HandoutBean;

import java.util.List;

/**
 * 讲义列表适配器
 * 
 */
public class HandoutAdapter extends CommonAdapter<HandoutBean>{
	public HandoutAdapter(Context context, List<HandoutBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
	@Override
	protected void setItemViewData(int position, ViewHolder holder, final HandoutBean data) {
		holder.setText(R.id.tv_h_title, data.getData().getPeriod_word());
	}
	
}
