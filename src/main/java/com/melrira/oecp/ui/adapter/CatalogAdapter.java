/*
 * Supplies an ExpandableListView with a two-level course catalog read from one CatalogBean. Each
 * DataBean in getData() becomes a group row showing its section name, and each PeriodBean in that
 * group's getPeriod() list becomes a child row showing its period name. Counts and items are
 * looked up in the bean on every call rather than copied, so the list view must be refreshed
 * whenever those lists change size. Child rows whose PeriodBean reports isSelect() get a different
 * title color.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.CatalogBean;

/**
 * 课程列表
 */

public class CatalogAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private CatalogBean catalogBean;
    public int[][] sublogos;

    /**
     * catalogBean and its getData() list must be non-null, because every count and lookup below
     * dereferences them without a check.
     */
    public CatalogAdapter(Context context, CatalogBean catalogBean, int[][] sublogos) {
        mContext = context;
        this.catalogBean = catalogBean;
        this.sublogos = sublogos;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return catalogBean.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition indexes getData() directly, so it must lie in 0..getGroupCount()-1, and
        // each group's getPeriod() list must be non-null.
        return catalogBean.getData().get(groupPosition).getPeriod().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return catalogBean.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return catalogBean.getData().get(groupPosition).getPeriod().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positional: group ids equal the group index, and child ids equal the child index
        // only, so child 0 of group 0 and child 0 of group 1 both get id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 组的View
     */
    class ViewHolder1 {
        TextView tv_section_name;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewHolder1 viewHolder1 = null;
        // always inflates a fresh view; recycled views are not reused
        if(true){
            viewHolder1=new ViewHolder1();
            convertView = mLayoutInflater.inflate(R.layout.item_catalog_title,null);
            viewHolder1.tv_section_name= (TextView) convertView.findViewById(R.id.tv_section_name);
            convertView.setTag(viewHolder1);
        }else{
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }
        // getGroup returns the DataBean at this index, which is why this cast matches.
        CatalogBean.DataBean dataBean= (CatalogBean.DataBean) getGroup(groupPosition);
        viewHolder1.tv_section_name.setText(dataBean.getSectionName());
        return convertView;
    }

    /**
     * 子条目的view
     */
    class ViewHolder2 {
        TextView tv_period_name;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2 = null;
        // always inflates a fresh view; recycled views are not reused
        if (true) {
            viewHolder2 = new ViewHolder2();
            convertView = mLayoutInflater.inflate(R.layout.item_catalog_list,null);
            viewHolder2.tv_period_name= (TextView) convertView.findViewById(R.id.tv_period_name);
            convertView.setTag(viewHolder2);
        }else{
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        // getChild walks data -> group -> period list, so this is the same PeriodBean the child
        // count was taken from.
        CatalogBean.DataBean.PeriodBean periodBean= (CatalogBean.DataBean.PeriodBean) getChild(groupPosition,childPosition);
        viewHolder2.tv_period_name.setText(periodBean.getPeriod_name());
        // The text color is parsed from a hex string on each bind and is applied to selected
        // periods only.
        if (periodBean.isSelect()){
            viewHolder2.tv_period_name.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
