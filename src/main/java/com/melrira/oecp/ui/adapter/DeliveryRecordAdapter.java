/*
 * Shows a user's job application records. Each DeliveryRecordBean.DataBean row shows the position
 * type, pay, firm, city, experience/education and the record's ctime.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.DeliveryRecordBean;

import java.util.List;

/**
 * 投递记录适配器
 */

public class DeliveryRecordAdapter extends CommonAdapter<DeliveryRecordBean.DataBean> {

    public DeliveryRecordAdapter(Context context, List<DeliveryRecordBean.DataBean> datas) {
        super(context, datas, R.layout.item_delivery_record);
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, DeliveryRecordBean.DataBean data) {
        // A null item leaves the row's views as the layout inflated them instead of throwing.
        if(data!=null){
            holder.setText(R.id.tv_r_position,data.getTypeName());
            holder.setText(R.id.tv_r_salary,data.getPay());
            holder.setText(R.id.tv_firmName,data.getFirmName());
            holder.setText(R.id.tv_r_address,data.getCityName());
            // Experience and education are joined with a slash, so values A and B show as A/B.
            holder.setText(R.id.tv_education_suffer,data.getSuffer()+"/"+data.getEducation());
            holder.setText(R.id.tv_rtime,data.getCtime());
        }
    }
}
