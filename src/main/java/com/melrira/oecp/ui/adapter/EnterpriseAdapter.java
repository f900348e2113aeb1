/*
 * Lists job openings. Each RecruitBean.DataBean row shows position, pay, firm, city,
 * experience/education, time and industry, in a layout chosen by the caller that must contain
 * ll_enterprise and these text ids. Tapping the ll_enterprise container opens
 * PositionDetailsActivity with the whole bean attached.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.RecruitBean;
import com.melrira.oecp.ui.PositionDetailsActivity;

import java.util.List;

/**
 * 企业信息适配器
 */

public class EnterpriseAdapter extends CommonAdapter<RecruitBean.DataBean> {

    public EnterpriseAdapter(Context context, List<RecruitBean.DataBean> datas, int layout) {
        super(context, datas, layout);
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, final RecruitBean.DataBean data) {
        // The ll_enterprise container is the click target for the whole row, so the supplied
        // layout must contain it.
        LinearLayout lv_recruit= (LinearLayout) holder.getItemView(R.id.ll_enterprise);
        holder.setText(R.id.tv_r_position,data.getTypeName());
        holder.setText(R.id.tv_r_salary,data.getPay());
        holder.setText(R.id.tv_firmName,data.getFirmName());
        holder.setText(R.id.tv_r_address,data.getCityName());
        holder.setText(R.id.tv_education_suffer,data.getSuffer()+"/"+data.getEducation());
        // This adapter shows getRtime(), while DeliveryRecordAdapter shows getCtime() in the same
        // tv_rtime view.
        holder.setText(R.id.tv_rtime,data.getRtime());
        holder.setText(R.id.tv_industry,data.getIndustry());
        lv_recruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PositionDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The bean is put as a Serializable under positionData inside a Bundle, and that
                // Bundle is stored under the extra named bundle. The receiving activity must
                // unwrap both levels.
                if (data != null) {
                    bundle.putSerializable("positionData", data);
                    intent.putExtra("bundle", bundle);
                }
                context.startActivity(intent);
            }
        });
    }
}
