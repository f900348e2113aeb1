/*
 * Binds one item per row with its title, release time and logo image, and makes the row open
 * CommonWebViewActivity with the item's content, title and image.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.EntreprBean;
import com.melrira.oecp.ui.CommonWebViewActivity;

import java.util.List;

/**
 * 资讯适配器
 * 
 */
public class EntreprAdapter extends CommonAdapter<EntreprBean.DataBean> {

	public EntreprAdapter(Context context, List<EntreprBean.DataBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	protected void setItemViewData(int position, ViewHolder holder, final EntreprBean.DataBean data) {
		holder.setText(R.id.tv_ep_title, data.getTitle());

		// When rtime is null the time view is cleared, so a reused row drops the text it showed
		// before.
		if (data.getRtime() != null) {
			holder.setText(R.id.tv_ep_time, data.getRtime().toString());
		} else {
			holder.setText(R.id.tv_ep_time, "");
		}

		// ViewHolder.setImageUrlBitmap loads the image, so a missing or failed URL shows the
		// shared placeholder image.
		holder.setImageUrlBitmap(R.id.iv_ep_logo,data.getInfo_image());

		LinearLayout ll_entrepr = holder.getItemView(R.id.ll_entrepr);
		ll_entrepr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// data is final, so the listener reads the item bound at this moment; a later
				// rebind of the row sets a new listener with the new item.
				String content = data.getContent();
				Intent intent = new Intent(context, CommonWebViewActivity.class);
				intent.putExtra("content",content);
				// Concatenating with "" turns a null title or image URL into the text "null"
				// rather than a null extra.
				intent.putExtra("info_title",""+data.getTitle());
				intent.putExtra("info_image",""+data.getInfo_image());
				intent.putExtra("WebViewTitle","资讯详情");
				context.startActivity(intent);
			}
		});
	}
}
