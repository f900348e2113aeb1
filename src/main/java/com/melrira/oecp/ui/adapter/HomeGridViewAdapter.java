/*
 * Fills the shared home_grid_adapter grid cell with a HotBean course's name, lesson count, price
 * and icon.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.HomeCurriculumBean;

import java.util.List;

/**
 * 热门课程GridView适配器
 * 
 */
public class HomeGridViewAdapter extends CommonAdapter<HomeCurriculumBean.HotBean> {
	public HomeGridViewAdapter(Context context, List<HomeCurriculumBean.HotBean> datas) {
		super(context, datas, R.layout.home_grid_adapter);
	}

	@Override
	protected void setItemViewData(int position, ViewHolder holder, HomeCurriculumBean.HotBean data) {
		holder.setText(R.id.name, data.getSubjectName());
		holder.setText(R.id.tv_hour, data.getSubjectHour()+"课时");
		// Only "0" (price prefixed with ￥) and "1" (免费) set the price; any other value leaves the
		// cell's earlier text, and a null isFree throws.
		if (data.getIsFree().equals("0")){
			holder.setText(R.id.tv_price, "￥"+data.getPrice());
		}else if (data.getIsFree().equals("1")){
			holder.setText(R.id.tv_price, "免费");
		}
		holder.setImageUrlBitmap(R.id.imageView,data.getSubjectIcon());
	}

}
