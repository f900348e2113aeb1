/*
 * Shows a paged list of lessons whose source is picked by the title in the "name" extra: "我的课程",
 * "企业课程", or, for any other title, recent learning records. HttpDatas is the one path to the
 * server and is keyed by an int code. Odd codes (1, 3, 5) reload page 1 and replace the rows,
 * while even codes (2, 4, 6) fetch the next page and append. First setup, the retry image,
 * swipe-to-refresh and the load-more hook each check the network and map name to a code. lit holds
 * the rows and page the last page asked for, and all of these callbacks share both.
 */
package com.melrira.oecp.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbLogUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.MyLessons;
import com.melrira.oecp.ui.adapter.MyLessonsAdapter;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;
import com.melrira.oecp.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyLessonsActivity extends ParentActivity {
	
	private RefreshLayout myRefreshListView;
	private ListView mList;
	/**
	 * Title from the launching intent. If the extra is absent it is null, no title string matches,
	 * and every lookup falls to the recent-records codes.
	 */
	private String name = "";
	private MyLessonsAdapter adapter;
	/**
	 * Rows behind the list. Item clicks index into it by position, so it has to stay in step with
	 * what the adapter shows. First-page loads point it at a newly parsed list.
	 */
	List<MyLessons> lit=new ArrayList<MyLessons>();
	private RelativeLayout rl_no_data;
	private ImageView iv_default;
	private TextView tv_default;
	/**
	 * Last page requested. First-page codes set it to 1. Load-more codes raise it before the call
	 * and lower it again on a transport failure, e.g. 3 -> 4, then back to 3 after a failure.
	 */
	private int page=1;
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_my_lessons);
		// Read here, where both the title in loadHeadData and the code choice in initView rely on
		// it.
		name = getIntent().getStringExtra("name");
	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName(name);
	}

	@Override
	protected void initView() {
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
		mList = (ListView) findViewById(R.id.list);
		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
		iv_default = (ImageView) findViewById(R.id.iv_default);
		tv_default = (TextView) findViewById(R.id.tv_default);
		iv_default.setOnClickListener(this);
		// The first load starts as soon as the views are bound. Offline, the empty panel with the
		// network image replaces the list instead.
		if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
			if ("我的课程".equals(name)) {
				HttpDatas(1);
			} else if("企业课程".equals(name)){
				HttpDatas(3);
			}else{
				HttpDatas(5);
			}
		} else {
			mList.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			iv_default.setBackgroundResource(R.mipmap.default_a);
			tv_default.setText("咦?网络去哪里了呢~");
			AbToastUtil.showToast(getApplicationContext(), "暂无网络，请先检查");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The default image doubles as a retry button and repeats the first-page choice made in
		// initView.
		case R.id.iv_default:
			if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
				if ("我的课程".equals(name)) {
					HttpDatas(1);
				} else if("企业课程".equals(name)){
					HttpDatas(3);
				}else{
					HttpDatas(5);
				}
			} else {
				mList.setVisibility(View.GONE);
				rl_no_data.setVisibility(View.VISIBLE);
				iv_default.setBackgroundResource(R.mipmap.default_a);
				tv_default.setText("咦?网络去哪里了呢~");
				AbToastUtil.showToast(getApplicationContext(), "暂无网络，请先检查");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void iniData() {
		myRefreshListView.setColorSchemeResources(R.color.blues, R.color.blues,
				R.color.blues, R.color.blues);
		// The adapter starts with the initial lit. Later first-page loads assign a new list to lit
		// and hand it over through setDatas.
		adapter = new MyLessonsAdapter(MyLessonsActivity.this, lit);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Opens VideoPlayActivity with the tapped row's name, id and icon. Id and icon are
				// turned into strings with + "", so a null icon arrives as the text "null".
				Intent intent=new Intent(MyLessonsActivity.this, VideoPlayActivity.class);
				String subject_name= lit.get(position).getSubject_name();
				String subject_id= lit.get(position).getId()+"";
				String subject_icon= lit.get(position).getSubject_icon()+"";
				intent.putExtra("subjectIcon",subject_icon);
				intent.putExtra("subjectName", subject_name);
				intent.putExtra("subjectId", subject_id);
				startActivity(intent);
			}
		});
		myRefreshListView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The request starts after a 1000 ms delay. The spinner is stopped right
						// after the call is issued, not when its reply comes.
						myRefreshListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (AbAppUtil
										.isNetworkAvailable(getApplicationContext())) {
									if ("我的课程".equals(name)) {
										HttpDatas(1);
									} else if("企业课程".equals(name)) {
										HttpDatas(3);
									}else{
										HttpDatas(5);
									}
								} else {
									mList.setVisibility(View.GONE);
									rl_no_data.setVisibility(View.VISIBLE);
									iv_default
											.setBackgroundResource(R.mipmap.default_a);
									tv_default.setText("咦?网络去哪里了呢~");
									AbToastUtil.showToast(getApplicationContext(),
											"暂无网络，请检查网络");
								}
								myRefreshListView.setRefreshing(false);
							}
						}, 1000);
					}
				});

		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Load-more uses the same delay and maps the title to the even codes 2, 4 and 6.
				// setLoading(false) here runs as soon as the request is sent, and each listener's
				// onFinish clears it again.
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
							if ("我的课程".equals(name)) {
								HttpDatas(2);
							} else if("企业课程".equals(name)) {
								HttpDatas(4);
							}else{
								HttpDatas(6);
							}
						} else {
							mList.setVisibility(View.GONE);
							rl_no_data.setVisibility(View.VISIBLE);
							iv_default.setBackgroundResource(R.mipmap.default_a);
							tv_default.setText("咦?网络去哪里了呢~");
							AbToastUtil.showToast(getApplicationContext(),
									"暂无网络，请检查网络");
						}
						myRefreshListView.setLoading(false);
					}
				}, 1000);
			}
		});
	}

	/**
	 * Sends one list request for code i, with page size 10 and the stored user id. Codes 1, 3 and
	 * 5 reset page and, on a success reply, replace lit and show either the rows or the empty
	 * panel. Codes 2, 4 and 6 advance page and append the reply's rows to both lit and the
	 * adapter. Any other code creates the HttpApi and sends nothing.
	 */
	private void HttpDatas(int i){
		HttpApi api = new HttpApi(getApplicationContext());
		switch (i) {
			case 1:
				page=1;
				api.queryusersuGject(MyPreference.getInstance(
								getApplicationContext()).getUserId(),page,10,
						new MyAbStringHttpResponseListener(this) {
							@Override
							public void onSuccess(int statusCode, String content) {
								AbLogUtil.i("ATG我的课程",content);
								JSONObject resultJsonObject = JSONObject.parseObject(content);
								// In this branch lit is emptied before success is checked, so a
								// failure reply also shows the empty panel. The enterprise and
								// recent branches clear only on success.
								if(lit.size()!=0){
									lit.clear();
								}
								if ("true".equals(resultJsonObject.getString("success"))) {
									JSONArray jsonArray = resultJsonObject.getJSONArray("data");
									// lit now refers to the parsed list. An empty data array shows
									// the "no data" panel instead of the rows.
									lit= JSON.parseArray(jsonArray.toJSONString(), MyLessons.class);
									if(lit.size()==0){
										mList.setVisibility(View.GONE);
										rl_no_data.setVisibility(View.VISIBLE);
										iv_default.setBackgroundResource(R.mipmap.default_z);
										tv_default.setText("一条数据也没有了");
									}else{
										rl_no_data.setVisibility(View.GONE);
										mList.setVisibility(View.VISIBLE);
										adapter.setDatas(lit);
									}
								}else{
									mList.setVisibility(View.GONE);
									rl_no_data.setVisibility(View.VISIBLE);
									iv_default.setBackgroundResource(R.mipmap.default_z);
									tv_default.setText("一条数据也没有了");
									// Only the exact msg "TOKEN失效" opens the login screen. This
									// activity is not finished, so it stays on the back stack
									// beneath it.
									if ("TOKEN失效".equals(resultJsonObject.getString("msg"))){
										AbToastUtil.showToast(MyLessonsActivity.this, "账号失效，请重新登录");
										Intent intent=new Intent(MyLessonsActivity.this,LoginActivity.class);
										startActivity(intent);
									}
								}
							}

						});
				break;
			case 3:
				page=1;
				api.enterpriseCurriculum(MyPreference.getInstance(
								getApplicationContext()).getUserId(), page,10,
						new MyAbStringHttpResponseListener(this) {
							@Override
							public void onSuccess(int statusCode, String content) {
								AbLogUtil.i("ATG企业课程",content);
								JSONObject resultJsonObject = JSONObject.parseObject(content);
								if ("true".equals(resultJsonObject.getString("success"))) {
									if(lit.size()!=0){
										lit.clear();
									}
									JSONArray jsonArray = resultJsonObject.getJSONArray("data");
									lit= JSON.parseArray(jsonArray.toJSONString(), MyLessons.class);
									if(lit.size()==0){
										mList.setVisibility(View.GONE);
										rl_no_data.setVisibility(View.VISIBLE);
										iv_default.setBackgroundResource(R.mipmap.default_z);
										tv_default.setText("一条数据也没有了");
									}else{
										rl_no_data.setVisibility(View.GONE);
										mList.setVisibility(View.VISIBLE);
										adapter.setDatas(lit);
									}
								}else{
									// This list and the recent records keep their current rows, and
									// the rows' click list, on a server failure; only "TOKEN失效"
									// acts, by opening the login screen.
									if("TOKEN失效".equals(resultJsonObject.getString("msg"))){
										AbToastUtil.showToast(MyLessonsActivity.this, "账号失效，请重新登录");
										Intent intent=new Intent(MyLessonsActivity.this,LoginActivity.class);
										startActivity(intent);
									}
								}
							}
						});
				break;
			case 5:
				page=1;
				// Same flow as code 3, but against the recent-records call.
				api.RecentLearningRecords(MyPreference.getInstance(getApplicationContext()).getUserId(), page,10, new MyAbStringHttpResponseListener(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						AbLogUtil.i("ATG最近学习记录",content);
						JSONObject resultJsonObject = JSONObject.parseObject(content);
						if("true".equals(resultJsonObject.getString("success"))){
							if(lit.size()!=0){
								lit.clear();
							}
							JSONArray jsonArray=resultJsonObject.getJSONArray("data");
							lit=JSON.parseArray(jsonArray.toJSONString(),MyLessons.class);
							if(lit.size()==0){
								mList.setVisibility(View.GONE);
								rl_no_data.setVisibility(View.VISIBLE);
								iv_default.setBackgroundResource(R.mipmap.default_z);
								tv_default.setText("一条数据也没有了");
							}else{
								rl_no_data.setVisibility(View.GONE);
								mList.setVisibility(View.VISIBLE);
								adapter.setDatas(lit);
							}
						}else{
							if("TOKEN失效".equals(resultJsonObject.getString("msg"))){
								AbToastUtil.showToast(MyLessonsActivity.this, "账号失效，请重新登录");
								Intent intent=new Intent(MyLessonsActivity.this,LoginActivity.class);
								startActivity(intent);
							}
						}
					}
				});
				break;
			// Next-page fetch. An empty data array leaves the rows as they are and shows "没有更多了".
			case 2:   //加载数据
				page++;
				api.queryusersuGject(MyPreference.getInstance(
								getApplicationContext()).getUserId(),page,10,
						new AbStringHttpResponseListener() {
							@Override
							public void onSuccess(int statusCode, String content) {
								AbLogUtil.i("ATG我的课程加载",content);
								JSONObject resultJsonObject = JSONObject.parseObject(content);
								// A reply whose success is not "true" changes nothing, and page
								// keeps its raised value.
								if ("true".equals(resultJsonObject.getString("success"))) {
									JSONArray jsonArray = resultJsonObject.getJSONArray("data");
									// The data array is parsed three times: once for lit, once for
									// the adapter and once for the size check. lit and the adapter
									// therefore get separate lists holding the same rows.
									lit.addAll(JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class));
									adapter.addDatas(JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class));
									List<MyLessons> as=JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class);
									if(as.size()==0){
										AbToastUtil.showToast(getApplicationContext(),
												"没有更多了");
									}
								}
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onFinish() {
								// Clears the load footer whether the request succeeded or not.
								myRefreshListView.setLoading(false);
							}

							@Override
							public void onFailure(int statusCode, String content,
												  Throwable error) {
								// Undoes the page++ above so the next load asks for the same page
								// again. For example, a failed fetch of page 2 puts page back to
								// 1, and the next load asks for 2 again.
								page--;
							}
						});
				break;
			case 4:
				// Same as code 2, against the enterprise call.
				page++;
				api.enterpriseCurriculum(MyPreference.getInstance(
								getApplicationContext()).getUserId(),page,10,
						new AbStringHttpResponseListener() {
							@Override
							public void onSuccess(int statusCode, String content) {
								AbLogUtil.i("ATG企业课程加载",content);
								JSONObject resultJsonObject = JSONObject.parseObject(content);
								if ("true".equals(resultJsonObject.getString("success"))) {
									JSONArray jsonArray = resultJsonObject.getJSONArray("data");
									lit.addAll(JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class));
									adapter.addDatas(JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class));
									List<MyLessons> as=JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class);
									if(as.size()==0){
										AbToastUtil.showToast(getApplicationContext(),
												"没有更多了");
									}
								}
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onFinish() {
								myRefreshListView.setLoading(false);
							}

							@Override
							public void onFailure(int statusCode, String content,
												  Throwable error) {
								page--;
							}
						});
				break;
			case 6:
				// Same as code 2, against the recent-records call.
				page++;
				api.RecentLearningRecords(MyPreference.getInstance(getApplicationContext()).getUserId(), page,10, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						AbLogUtil.i("ATG最近学习记录加载",content);
						JSONObject resultJsonObject = JSONObject.parseObject(content);
						if("true".equals(resultJsonObject.getString("success"))){
							JSONArray jsonArray=resultJsonObject.getJSONArray("data");
							lit.addAll(JSONObject.parseArray(jsonArray.toJSONString(),MyLessons.class));
							adapter.addDatas(JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class));
							List<MyLessons> as=JSONObject.parseArray(jsonArray.toJSONString(), MyLessons.class);
							if(as.size()==0){
								AbToastUtil.showToast(getApplicationContext(),
										"没有更多了");
							}
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						myRefreshListView.setLoading(false);
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						page--;
					}
				});
				break;
			default:
				break;
		}
	}
}
