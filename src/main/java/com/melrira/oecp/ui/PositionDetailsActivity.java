/*
 * Shows one job posting passed in through the launching intent, fills the header fields from it,
 * and renders its content field as HTML in a WebView. The header's submit button sends an
 * application request with the logged-in user's id, the posting's enterprise id and its recruit
 * id, then reports the server's answer in a toast. setContentLayout must run before iniData,
 * because it loads the data bean that iniData reads.
 */
package com.melrira.oecp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.RecruitBean;

public class PositionDetailsActivity extends ParentActivity{
	private TextView submit;
	private WebView common_webview;
	private RelativeLayout rlay_head;

	private String url = "";

	private TextView tv_r_position;
	private TextView tv_r_salary;
	private TextView tv_rtime;
	private TextView tv_r_address;
	private TextView tv_education_suffer;
	private TextView tv_firmName;

	//公司行业
	private TextView tv_industry;

	private RecruitBean.DataBean dataBean;
	/**
	 * Holds 0 and recruitId holds null until iniData copies both from the data bean; a submit made
	 * before that sends these values.
	 */
	private int enterpriseId=0;
	private String recruitId;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_positiondetails);
		MyApplication.activities.add(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The intent must carry a Bundle under "bundle"; without it, getBundleExtra returns null
		// and this line throws a NullPointerException.
		dataBean = (RecruitBean.DataBean) bundle.getSerializable("positionData");

		setColor(R.color.baijingxian2);
	}
	@Override
	protected void loadHeadData() {
		setHeadTitleName("职位详情");
	}
	@Override
	protected void initView() {
		submit = (TextView) findViewById(R.id.submit);
		submit.setText("投递");
		submit.setTextColor(Color.parseColor("#000000"));
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);

		tv_r_position= (TextView) findViewById(R.id.tv_r_position);
		tv_r_salary=(TextView) findViewById(R.id.tv_r_salary);
		tv_rtime=(TextView) findViewById(R.id.tv_rtime);
		tv_r_address=(TextView) findViewById(R.id.tv_r_address);
		tv_education_suffer=(TextView) findViewById(R.id.tv_education_suffer);
		tv_firmName=(TextView) findViewById(R.id.tv_firmName);

		tv_industry= (TextView) findViewById(R.id.tv_industry);

		rlay_head = (RelativeLayout) findViewById(R.id.rlay_head);

		ImageView header_left = (ImageView) findViewById(R.id.header_left);
		header_left.setBackgroundResource(R.mipmap.icon_back);
		common_webview= (WebView) findViewById(R.id.common_webview);

		rlay_head.setBackgroundResource(R.mipmap.content_bar_top);
		setTv("#333333");
	}

	@Override
	protected void iniData() {
		// With no data bean the text fields stay empty and enterpriseId stays 0.
		if(dataBean!=null){
			enterpriseId=dataBean.getEeid();
			recruitId=dataBean.getId()+"";
			tv_r_position.setText(dataBean.getTypeName());
			tv_r_salary.setText(dataBean.getPay());
			tv_rtime.setText(dataBean.getRtime());
			tv_r_address.setText(dataBean.getCityName());
			// Experience and education are joined by two spaces, e.g. "A" and "B" become "A  B".
			tv_education_suffer.setText(dataBean.getSuffer()+"  "+dataBean.getEducation());
			tv_firmName.setText(dataBean.getFirmName());
			tv_industry.setText(dataBean.getIndustry());
			// The content field holds HTML markup, not an address; loadingWeb renders it directly.
			url = dataBean.getContent();
			loadingWeb(url);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.submit:
				// The network is checked first and the login flag second; the request goes out
				// only when both pass, and each failed check shows its own toast.
				if(AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
					if (MyPreference.getInstance(getApplicationContext()).getHasLogin()) {
						HttpData(1);
					} else {
						AbToastUtil.showToast(this, "您还没有登录，请先登录");
					}
				}else{
					AbToastUtil.showToast(this, "暂无网络，请检查网络");
				}
				break;
		}
	}

	/**
	 * Only mType 1 (sending the application) is handled; any other value does nothing.
	 */
	private void HttpData(final int mType) {
		HttpApi mHttpApi = new HttpApi(ContextUtil.getContext());
		switch (mType) {
			case 1:// 简历投递
				Log.i("ATG", MyPreference.getInstance(PositionDetailsActivity.this).getUserId()+"，"+enterpriseId+"，"+recruitId);
				mHttpApi.addEnterpriseUser(MyPreference.getInstance(PositionDetailsActivity.this).getUserId(),enterpriseId+"",recruitId, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {

							System.out.println("ATG简历投递"+content);

						// A "success" value of "true" shows the success toast; otherwise the
						// server's "msg" is shown, and the "" + turns a missing msg into the text
						// "null".
						JSONObject  resultJsonObject= JSONObject.parseObject(content);
						if("true".equals(resultJsonObject.getString("success"))){
							AbToastUtil.showToast(PositionDetailsActivity.this, "投递成功");
						}else{
							AbToastUtil.showToast(PositionDetailsActivity.this, ""+resultJsonObject.getString("msg"));
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						AbToastUtil.showToast(PositionDetailsActivity.this, "网络请求失败，请稍后重试");
					}

					@Override
					public void onFinish() {
					}
				});
				break;
		}
	}
	private void loadingWeb(String file){
		WebSettings settings = common_webview.getSettings();
		//支持js
		settings.setJavaScriptEnabled(true);
		//文件权限
		settings.setAllowFileAccess(true);
		//是否支持缩放,关掉设置
		settings.setSupportZoom(false);
		// 初始缩放比例
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		//隐藏缩放工具
		settings.setDisplayZoomControls(false);
		//支持缩放工具，隐藏后缩放手势无效，出现后才平移效果
		settings.setBuiltInZoomControls(true);
		settings.setDefaultFontSize(20);
		//支持内容编码utf-8
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAppCacheEnabled(true);
		//加载模式，有缓存的话，就从缓存中加载
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// A null base URL and null history URL are passed, so the HTML is rendered as a standalone
		// UTF-8 page.
		common_webview.loadDataWithBaseURL(null,file,"text/html","utf-8",null);
		common_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links tapped inside the content open in this same WebView, not in an external
				// browser; returning true marks the navigation as handled here.
				common_webview.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			/**
			 * 结束
			 * @param view
			 * @param url
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			/**
			 * 页面加载错误的Error回调
			 * @param view
			 * @param errorCode
			 * @param description
			 * @param failingUrl
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}
}
