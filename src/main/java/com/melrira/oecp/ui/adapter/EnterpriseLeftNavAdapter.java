/*
 * Left-hand menu of the enterprise recruitment screen, reusing the
 * classification_interface_adapter layout. Each first-level Menu1Bean row shows its type name. The
 * row at mPosition gets a white background and a visible tv_cass marker, and all other rows get
 * grey with the marker hidden. setPosition moves the highlight.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.EnterpriseNavBean;

import java.util.List;

/**
 * 企业招聘，左侧布局
 */

public class EnterpriseLeftNavAdapter extends CommonAdapter<EnterpriseNavBean.Menu1Bean> {
    /**
     * Starts at 0, so the first menu entry is highlighted until setPosition is called.
     */
    private int mPosition=0;
    public EnterpriseLeftNavAdapter(Context context, List<EnterpriseNavBean.Menu1Bean> datas) {
        super(context, datas, R.layout.classification_interface_adapter);
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, EnterpriseNavBean.Menu1Bean data) {
        holder.setText(R.id.class_name, data.getType_name());
        LinearLayout mClass_lin = (LinearLayout) holder.getItemView(R.id.class_lin);
        TextView mTv_cass = (TextView) holder.getItemView(R.id.tv_cass);
        // Every bind sets both the color and the marker visibility, so rows that lose the
        // highlight are reset when next bound.
        if (position == mPosition) {
            mClass_lin .setBackgroundColor(Color.parseColor("#ffffff"));
            mTv_cass.setVisibility(View.VISIBLE);
        } else {
            mClass_lin.setBackgroundColor(Color.parseColor("#f2f2f2"));
            mTv_cass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Triggers a rebind of all visible rows so the old and new highlighted rows both redraw. An
     * index outside the list leaves nothing highlighted.
     */
    public void setPosition(int position) {
        this.mPosition=position;
        this.notifyDataSetChanged();
    }
}
