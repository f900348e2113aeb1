/*
 * Binds a course row for the user, showing its name, lesson count, progress ratio and icon.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.MyLessons;

import java.util.List;

/**
 * 我的课程
 * 
 */
public class MyLessonsAdapter extends CommonAdapter<MyLessons> {
	public MyLessonsAdapter(Context context, List<MyLessons> datas) {
		super(context, datas, R.layout.my_lessons_adapte);
	}

	@Override
	protected void setItemViewData(int position, ViewHolder holder, MyLessons data) {
		holder.setText(R.id.tv_ml_title, data.getSubject_name());
		holder.setText(R.id.tv_ml_classhour,data.getSubject_hour()+ "课时");
		TextView tv_ml_proportion = holder.getItemView(R.id.tv_ml_proportion);
		TextView tv_price = holder.getItemView(R.id.tv_price);
		// Every bind hides the price and shows the ratio, so in this list the price slot of
		// my_lessons_adapte stays hidden and recycled rows stay consistent.
		tv_price.setVisibility(View.GONE);
		tv_ml_proportion.setVisibility(View.VISIBLE);
		// A ratio of 40 displays as "40%".
		tv_ml_proportion.setText(data.getRatio() +"%");
		holder.setImageUrlBitmap(R.id.iv_ml_logo, data.getSubject_icon());
	}

}
