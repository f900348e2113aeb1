/*
 * Binds one policy item per row with its title and a shortened time, and a row click opens
 * CommonWebViewActivity with the policy's content.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.PolicyBean;
import com.melrira.oecp.ui.CommonWebViewActivity;

import java.util.List;

/**
 * 政策适配器
 * 
 */
public class PolicyAdapter extends CommonAdapter<PolicyBean.DataBean> {

	public PolicyAdapter(Context context, List<PolicyBean.DataBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	protected void setItemViewData(int position, ViewHolder holder, final PolicyBean.DataBean data) {
		holder.setText(R.id.tv_p_title, data.getTitle());
		// Drops the first five characters of rtime, so "abcdefgh" shows "fgh"; rtime must be
		// non-null and at least five characters long or substring throws.
		holder.setText(R.id.tv_p_time, data.getRtime().substring(5,data.getRtime().length()));

		LinearLayout ll_policy = holder.getItemView(R.id.ll_policy);
		ll_policy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, CommonWebViewActivity.class);
				intent.putExtra("WebViewTitle","政策详情");
				intent.putExtra("info_title", data.getTitle()+"");
				// The image extra here is always an empty string, whereas EntreprAdapter passes
				// the item's image URL.
				intent.putExtra("info_image","");
				intent.putExtra("content", data.getContent());
				context.startActivity(intent);

			}
		});
	}
}
