/*
 * Landscape version of the course catalog list, read from one CatalogBean in the same way: groups
 * are the DataBeans in getData() showing section names, and children are each group's PeriodBeans
 * showing period names. It uses the _h layouts and adds a play/stop icon to the selected child
 * row. That icon follows the static CatalogFragment.isPlaying flag, so the list must be redrawn
 * after that flag changes for the icon to match. The constructor requires the context to be a
 * VideoPlayActivity.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.CatalogBean;
import com.melrira.oecp.ui.VideoPlayActivity;
import com.melrira.oecp.ui.fragment.CatalogFragment;

/**
 * 横屏课程列表
 */

public class CatalogHAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private CatalogBean catalogBean;
    public int[][] sublogos;
    private VideoPlayActivity mVideoPlayActivity;

    /**
     * The context passed in must be a VideoPlayActivity, because the constructor casts it and
     * would throw ClassCastException for any other Context.
     */
    public CatalogHAdapter(Context context, CatalogBean catalogBean, int[][] sublogos) {
        mContext = context;
        this.catalogBean = catalogBean;
        this.sublogos = sublogos;
        mLayoutInflater = LayoutInflater.from(context);
        mVideoPlayActivity= (VideoPlayActivity) context;
    }

    @Override
    public int getGroupCount() {
        return catalogBean.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must be a valid index into getData(), and that group's getPeriod() list
        // must be non-null.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child index is returned, so children at the same index in different groups
        // share an id.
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
            // Inflates the landscape title layout item_catalog_title_h; the view it contains must
            // have the id tv_section_name, or the setText below fails.
            convertView = mLayoutInflater.inflate(R.layout.item_catalog_title_h,null);
            viewHolder1.tv_section_name= (TextView) convertView.findViewById(R.id.tv_section_name);
            convertView.setTag(viewHolder1);
        }else{
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }
        CatalogBean.DataBean dataBean= (CatalogBean.DataBean) getGroup(groupPosition);
        viewHolder1.tv_section_name.setText(dataBean.getSectionName());
        return convertView;
    }

    /**
     * 子条目的view
     */
    class ViewHolder2 {
        /**
         * Holds the two views the landscape child row binds: the period title and the icon button
         * beside it.
         */
        TextView tv_period_name;
        ImageView iv_video_full;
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
            convertView = mLayoutInflater.inflate(R.layout.item_catalog_list_h,null);
            viewHolder2.tv_period_name= (TextView) convertView.findViewById(R.id.tv_period_name);
            // iv_video_full must exist in item_catalog_list_h, since only selected rows set its
            // background and nothing checks it for null.
            viewHolder2.iv_video_full= (ImageView) convertView.findViewById(R.id.iv_video_full);
            convertView.setTag(viewHolder2);
        }else{
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        CatalogBean.DataBean.PeriodBean periodBean= (CatalogBean.DataBean.PeriodBean) getChild(groupPosition,childPosition);
        viewHolder2.tv_period_name.setText(periodBean.getPeriod_name());
        // For the selected period, the icon shows the stop image while CatalogFragment.isPlaying
        // is true and the play image otherwise, so it reflects the state that tapping would
        // change. The title is recolored as well.
        if (periodBean.isSelect()){
            if(CatalogFragment.isPlaying) {
                viewHolder2.iv_video_full.setBackgroundResource(R.mipmap.player_page_full_stop);
            }else{
                viewHolder2.iv_video_full.setBackgroundResource(R.mipmap.player_page_full_play);
            }
            viewHolder2.tv_period_name.setTextColor(Color.parseColor("#3389ca"));
        }
        return convertView;
    }
}
