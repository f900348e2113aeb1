/*
 * Fills one row's grid in the course classification middle pane with CurriculumDetailBean level
 * entries, writing each entry's type_name into the class_but TextView of
 * classification_nav_gridview_itme.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.CurriculumDetailBean;

import java.util.List;

/**
 * 分类课程，右侧Gridview适配器
 */

public class ClassificationInterfaceGridViewAdapter extends CommonAdapter<CurriculumDetailBean.DataBean.LevelDataBean>{

    public  ClassificationInterfaceGridViewAdapter(Context context, List<CurriculumDetailBean.DataBean.LevelDataBean> datas) {
        super(context, datas, R.layout.classification_nav_gridview_itme);
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, CurriculumDetailBean.DataBean.LevelDataBean data) {
        // class_but is used as a plain TextView here; no click handling is set per cell, since the
        // enclosing grid takes the clicks.
        TextView class_but= (TextView) holder.getItemView(R.id.class_but);
        class_but.setText(data.getType_name());
    }
}
