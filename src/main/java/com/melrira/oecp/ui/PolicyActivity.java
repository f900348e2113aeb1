/*
 * Shows a paged list of policy entries fetched from the server, optionally filtered by a city
 * chosen through two stacked pop-ups (province, then city). HttpData(0) reloads page 1 and hands
 * the JSON to policyParseJson, which builds a new adapter; HttpData(1) requests the next page and
 * appends it to that adapter. Pull-to-refresh, the placeholder image and a city or nationwide pick
 * all trigger HttpData(0); the list's load-more gesture triggers HttpData(1). The page and cityId
 * fields are shared by every request, and each path first checks the network and shows the
 * no-network placeholder if it is absent.
 */
package com.melrira.oecp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.PolicyBean;
import com.melrira.oecp.ui.adapter.PolicyAdapter;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;
import com.melrira.oecp.view.RefreshLayout;
import com.melrira.oecp.view.SelectCityPopupWindow;
import com.melrira.oecp.view.SelectProvincePopupWindow;

public class PolicyActivity extends ParentActivity {


	private ListView lv_policy;
	private TextView submit;
	private RelativeLayout rl_no_data;
	private TextView tv_default;
	private ImageView iv_default;

	private SelectProvincePopupWindow provincePopupWindow;// 选择省份的列表
	private SelectCityPopupWindow cityPopupWindow;// 选择城市的列表
	private PolicyBean policyBean;//政策
	private PolicyAdapter adapter;
	/**
	 * Last page number requested: HttpData(0) resets it to 1, HttpData(1) raises it before
	 * sending, and a failed load-more lowers it again.
	 */
	private int page = 1;
	private String pageSize = "10";
	/**
	 * Empty while the nationwide view is shown; itemCityOnClick stores the chosen city's id here
	 * as text, and tv_all_province clears it back to empty.
	 */
	private String cityId = "";

	private RefreshLayout myRefreshListView;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_policy);
		MyApplication.activities.add(this);
	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName("政策信息");
	}

	@Override
	protected void initView() {
		submit = (TextView) findViewById(R.id.submit);
		submit.setVisibility(View.VISIBLE);
		submit.setText("全国");

		lv_policy = (ListView) findViewById(R.id.lv_policy);

		submit.setOnClickListener(this);

		myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);

		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
		iv_default = (ImageView) findViewById(R.id.iv_default);
		tv_default = (TextView) findViewById(R.id.tv_default);

		// The first load happens only with a network; otherwise the list is hidden and the
		// placeholder shows the no-network image and text.
		if(AbAppUtil.isNetworkAvailable(ContextUtil.getContext())){
			HttpData(0);
		}else{
			lv_policy.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			iv_default.setBackgroundResource(R.mipmap.default_a);
			tv_default.setText("咦?网络去哪里了呢~");
			AbToastUtil.showToast(PolicyActivity.this, "暂无网络，请检查网络");
		}

		// Set in both branches, so tapping the placeholder image always acts as a retry through
		// onClick.
		iv_default.setOnClickListener(this);
	}

	/**
	 * mType 0 reloads from page 1 and rebuilds the list; mType 1 fetches the next page and appends
	 * it; any other value sends nothing.
	 */
	private void HttpData(int mType) {
		HttpApi mHttpApi = new HttpApi(ContextUtil.getContext());
		switch (mType){
			case 0:
				page=1;
				// The list is rebuilt only when the body is non-empty and its "success" field is
				// the string "true"; otherwise the screen is left as it was.
				mHttpApi.queryPolicy(page+"", pageSize,cityId, new MyAbStringHttpResponseListener(PolicyActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						System.out.println("ATG政策列表"+content);
						if(content!=null&&!content.equals("")){
							JSONObject mResultJObject = JSONObject.parseObject(content);
							String mSuccess=mResultJObject.getString("success");
							if("true".equals(mSuccess)){
								//解析数据
								policyParseJson(content);
							}
						}
					}
				});
				break;
			case 1: //分页加载

				// Raised before the request, so after a first load (page 1) the load-more asks for
				// page "2".
				page++;
				mHttpApi.queryPolicy("" + page, pageSize,cityId, new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						System.out.println("ATG政策列表加载"+content);
						if(content!=null&&!content.equals("")){
							JSONObject mResultJObject = JSONObject.parseObject(content);
							String mSuccess=mResultJObject.getString("success");
							if("true".equals(mSuccess)){
								policyBean = GsonUtil.jsonToObject(content,PolicyBean.class);
								if (policyBean != null && policyBean.getData().size() > 0) {
									// The adapter is created only by policyParseJson, so appending
									// depends on an earlier successful first-page load.
									adapter.addDatas(policyBean.getData());
								} else {
									AbToastUtil.showToast(getApplicationContext(), "没有更多了");
								}
							}else{
								// 这一页没取到：页码退回，下次加载还要这一页
								page--;
							}
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						// A failed request undoes the increment, e.g. a failed request for page 3
						// sets page back to 2, so the next load-more retries page 3.
						page--;
					}

					@Override
					public void onFinish() {
						// Clears the load-more state of RefreshLayout once the request ends,
						// whether it succeeded or failed.
						myRefreshListView.setLoading(false);
					}

				});
				break;
		}
	}

	/**
	 * 解析policy json
	 *
	 * @param tResult
	 */
	private void policyParseJson(String tResult) {
		// If parsing yields null, no view is touched and the previous adapter stays in use.
		policyBean= GsonUtil.jsonToObject(tResult, PolicyBean.class);
		if(policyBean!=null){
			// A new adapter is made on every first-page load, and it replaces the one that later
			// load-more calls append to.
			adapter = new PolicyAdapter(PolicyActivity.this, policyBean.getData(), R.layout.item_policy);
			// An empty first page shows the placeholder with the default_z image and its "no data"
			// text instead of the list.
			if(policyBean.getData().size()==0){
				policyBean.getData().clear();
				adapter.notifyDataSetChanged();
				lv_policy.setVisibility(View.GONE);
				rl_no_data.setVisibility(View.VISIBLE);
				iv_default.setBackgroundResource(R.mipmap.default_z);
				tv_default.setText("一条数据也没有了");
			}else {
				rl_no_data.setVisibility(View.GONE);
				lv_policy.setVisibility(View.VISIBLE);
				lv_policy.setAdapter(adapter);
			}
		}
	}

	@Override
	protected void iniData() {
		myRefreshListView.setColorSchemeResources(R.color.blues,
				R.color.blues, R.color.blues, R.color.blues);

		Listener();
	}

	private void Listener() {
		myRefreshListView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Refresh and load-more both wait 1000 ms before checking the network and
						// calling HttpData.
						myRefreshListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(AbAppUtil.isNetworkAvailable(getApplicationContext())){
									HttpData(0);
								}else{
									lv_policy.setVisibility(View.GONE);
									rl_no_data.setVisibility(View.VISIBLE);
									iv_default.setBackgroundResource(R.mipmap.default_a);
									tv_default.setText("咦?网络去哪里了呢~");
									AbToastUtil.showToast(PolicyActivity.this, "暂无网络，请检查网络");
								}
								// The refresh spinner stops right after the request is started,
								// not when its response arrives.
								myRefreshListView.setRefreshing(false);
							}
						}, 1000);
					}
				});

		// Unlike refresh, this listener does not end the loading state itself; the onFinish of the
		// HttpData(1) listener does that.
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {//加载数据
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(AbAppUtil.isNetworkAvailable(getApplicationContext())){
							HttpData(1);
						}else{
							lv_policy.setVisibility(View.GONE);
							rl_no_data.setVisibility(View.VISIBLE);
							iv_default.setBackgroundResource(R.mipmap.default_a);
							tv_default.setText("咦?网络去哪里了呢~");
							AbToastUtil.showToast(PolicyActivity.this, "暂无网络，请检查网络");
						}
					}
				}, 1000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_default:
				if(AbAppUtil.isNetworkAvailable(ContextUtil.getContext())){
					HttpData(0);
				}else{
					lv_policy.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
					iv_default.setBackgroundResource(R.mipmap.default_a);
					tv_default.setText("咦?网络去哪里了呢~");
					AbToastUtil.showToast(PolicyActivity.this, "暂无网络，请检查网络");
				}
				break;
			case R.id.submit:
				// 弹出popupWindow
				provincePopupWindow = new SelectProvincePopupWindow(
						PolicyActivity.this, itemProvinceOnClick, onClickListener);
				// 设置弹出框的位置
				provincePopupWindow.showAtLocation(
						(View) findViewById(R.id.mainpolicy1), Gravity.TOP, 0, 0);
				break;
			default:
				break;
		}
	}

	/**
	 * Shared by the close and back buttons of both pop-ups, and by the nationwide option, which
	 * clears cityId and reloads page 1.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_close:// 关闭请选择省份的PopupWindow
					provincePopupWindow.dismiss();
					break;
				case R.id.tv_cl_close:
					provincePopupWindow.dismiss();
					// The city pop-up opens on top of the province pop-up, so a full close has to
					// dismiss both.
					cityPopupWindow.dismiss();
					break;
				case R.id.tv_cl_back:
					cityPopupWindow.dismiss();
					break;
				case R.id.tv_all_province:
					if(AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
						cityId = "";
						// 返回全国
						setTitleName("政策信息");
						provincePopupWindow.dismiss();
						HttpData(0);
					}else{
						lv_policy.setVisibility(View.GONE);
						rl_no_data.setVisibility(View.VISIBLE);
						iv_default.setBackgroundResource(R.mipmap.default_a);
						tv_default.setText("咦?网络去哪里了呢~");
						provincePopupWindow.dismiss();
						AbToastUtil.showToast(PolicyActivity.this, "暂无网络，请检查网络");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 为省份的popupWindow中的item设置监听
	 */
	AdapterView.OnItemClickListener itemProvinceOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// 弹出城市列表的popupWindow
			String headTitle = provincePopupWindow.adapter.getItem(position)
					.getName();
			// The province id is passed as text to the city pop-up, which lists that province's
			// cities.
			int pid = provincePopupWindow.adapter.getItem(position).getId();
			cityPopupWindow = new SelectCityPopupWindow(PolicyActivity.this,
					itemCityOnClick, onClickListener, headTitle, pid + "");
			// 设置弹出框的位置
			cityPopupWindow.showAtLocation(
					(View) findViewById(R.id.mainpolicy1), Gravity.TOP, 0, 0);
		}
	};

	/**
	 * 为市的popupWindow中的item设置监听
	 */
	AdapterView.OnItemClickListener itemCityOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The chosen city's id, stored as text, filters every later request until the
			// nationwide option clears it.
			cityId= cityPopupWindow.adapter.getItem(position)
					.getId()+"";
			String cityname = cityPopupWindow.adapter.getItem(position)
					.getName();
			setTitleName("政策信息-"+cityname);
			cityPopupWindow.dismiss();
			provincePopupWindow.dismiss();
			// Both pop-ups are closed first, then the list reloads from page 1 for the chosen
			// city.
			HttpData(0);
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (provincePopupWindow != null) {
			if (provincePopupWindow.isShowing()) {
				provincePopupWindow.dismiss();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
}
