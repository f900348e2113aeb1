/*
 * Expandable list adapter over parallel arrays. category holds group titles, and subcategory and
 * sublogos hold, per group, child titles and drawable resource ids at matching indexes. Group
 * views use item_catalog_title and child views use my_lessons_adapte, each through
 * ViewHolder.getHolder. Ids are plain positions and hasStableIds returns true.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.melrira.oecp.R;

/**
 * 学习记录：按日期分组，每组下是学过的课程（标题和图片）
 */
public class StudyRecordAdapter extends BaseExpandableListAdapter {

	private Context context;
	private String[] category;
	private String[][] subcategory;
	private int[][] sublogos;

	public StudyRecordAdapter(Context context, String[] category, String[][] subcategory, int[][] sublogos) {
		this.context = context;
		this.category = category;
		this.subcategory = subcategory;
		this.sublogos = sublogos;
	}

	@Override
	public int getGroupCount() {
		return category.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from subcategory only, so sublogos[g] must be at least as long as
		// subcategory[g], and both outer arrays need one row per category entry.
		return subcategory[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return category[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return subcategory[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A position within the group only; child 0 of every group gets id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getHolder(context, R.layout.item_catalog_title, groupPosition, convertView, parent);
		holder.setText(R.id.tv_section_name, category[groupPosition]);
		return holder.getParentView();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getHolder(context, R.layout.my_lessons_adapte, childPosition, convertView, parent);
		holder.setText(R.id.tv_ml_title, subcategory[groupPosition][childPosition]);
		ImageView logo = holder.getItemView(R.id.iv_ml_logo);
		// setImageResource takes a drawable resource id, so sublogos holds R ids, not paths or
		// URLs.
		logo.setImageResource(sublogos[groupPosition][childPosition]);
		return holder.getParentView();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
