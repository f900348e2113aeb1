/*
 * Binds a job seeker's name, gender, education, position type, years of experience, area and
 * salary, and a row click opens CommonWebViewActivity on the seeker's html_url.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.UserJobBean;
import com.melrira.oecp.ui.CommonWebViewActivity;

import java.util.List;

/**
 * 个人求职
 * 
 */
public class UserJobAdapter extends CommonAdapter<UserJobBean.DataBean> {
	public UserJobAdapter(Context context, List<UserJobBean.DataBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	protected void setItemViewData(int position, ViewHolder holder, final UserJobBean.DataBean data) {
		LinearLayout ll_userjob = holder.getItemView(R.id.ll_userjob);
		holder.setText(R.id.tv_user_job_name, data.getMember_name());
		holder.setText(R.id.tv_user_job_sex,data.getGender());
		holder.setText(R.id.tv_user_job_education,data.getEducation());
		holder.setText(R.id.tv__user_job_position,data.getType_name());
		// A wordYear of 3 shows as "3年".
		holder.setText(R.id.tv__user_job_suffer,data.getWordYear()+"年");
		// The name is wrapped in brackets, so "North" shows as "[North]".
		holder.setText(R.id.tv_user_job_address,"["+data.getName()+"]");
		holder.setText(R.id.tv_user_job_salary,data.getPay());

		ll_userjob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommonWebViewActivity.class);
				// Here the URL goes in the "content" extra, and no info_title or info_image extras
				// are sent, unlike the other rows that open this activity.
				intent.putExtra("content",data.getHtml_url());
				intent.putExtra("WebViewTitle", "个人求职");
				context.startActivity(intent);
			}
		});


	}

}
