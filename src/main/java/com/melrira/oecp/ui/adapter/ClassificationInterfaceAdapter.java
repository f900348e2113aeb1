/*
 * Left-hand category column of the course classification screen. Each CurriculumTypeBean.DataBean
 * row shows its type name, and exactly one row, at mPosition, is highlighted with a white
 * background and a visible tv_cass marker. The others get a grey background and a hidden marker.
 * Callers move the highlight with setPosition.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.CurriculumTypeBean;

import java.util.List;

/**
 * 分类课程，左侧布局
 */

public class ClassificationInterfaceAdapter extends CommonAdapter<CurriculumTypeBean.DataBean> {
    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted before
     * any selection is made.
     */
    private int mPosition=0;
    public ClassificationInterfaceAdapter(Context context, List<CurriculumTypeBean.DataBean> datas) {
        super(context, datas, R.layout.classification_interface_adapter);
    }

    @Override
    protected void setItemViewData(final int position, ViewHolder holder, CurriculumTypeBean.DataBean data) {
        holder.setText(R.id.class_name, data.getTypeName());
        LinearLayout mClass_lin = (LinearLayout) holder.getItemView(R.id.class_lin);
        TextView mTv_cass = (TextView) holder.getItemView(R.id.tv_cass);
        // Both branches set the background and the visibility, so a row that loses the highlight
        // is fully reset on its next bind.
        if (position == mPosition) {
            mClass_lin.setBackgroundColor(Color.parseColor("#ffffff"));
            mTv_cass.setVisibility(View.VISIBLE);
        } else {
            mClass_lin.setBackgroundColor(Color.parseColor("#f2f2f2"));
            // INVISIBLE keeps the marker's space in the layout, so the text does not shift when
            // the highlight moves.
            mTv_cass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any int is accepted; a value outside the list range simply leaves no row highlighted.
     * notifyDataSetChanged rebinds all visible rows so the old and new highlights both update.
     */
    public void setPosition(int position) {
        mPosition=position;
        this.notifyDataSetChanged();
    }

}
