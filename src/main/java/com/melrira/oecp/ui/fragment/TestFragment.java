/*
 * Shows one paged news list for a tag id passed through newInstance, with pull-to-refresh and
 * pull-up loading from RefreshLayout. HttpData(1) resets page to 1 and rebuilds the adapter from
 * the first page via entreprParseJson. HttpData(2) advances page, appends the next page to that
 * adapter, and steps page back if the request fails. With no network or no rows, the list is
 * hidden and rl_no_data shows a picture and a message; tapping the picture retries.
 */
package com.melrira.oecp.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseFragment;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.EntreprBean;
import com.melrira.oecp.ui.adapter.EntreprAdapter;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.view.RefreshLayout;

/**
 * 企业资讯
 */
public class TestFragment extends AbBaseFragment {

	// 数据
	private EntreprBean entreprBean;
	// 适配器
	private EntreprAdapter adapter;
	// 分页
	private int page = 1;
	// 每页显示数量
	private String pageSize = "10";
	// 上拉刷新
	private RefreshLayout myRefreshListView;
	private ListView lv_entrepr;
	// 无数据时的默认提示
	private TextView tv_default;
	private ImageView iv_default;
	private RelativeLayout rl_no_data;
	

	private View view;
	// 标签ID
	private int tagId;

	/**
	 * onCreateView reads the tag id back from the arguments under the key tagId, so the fragment
	 * must be created through this factory.
	 */
	public static TestFragment newInstance(int tagIds) {
		TestFragment newFragment = new TestFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("tagId", tagIds);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	/**
	 * The tag id is read before iniView because iniView already sends the first page request that
	 * uses it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_entrepr_fragment, null);
		// The int was autoboxed to Integer when stored as Serializable, so the cast back to
		// Integer matches.
		tagId = (Integer) getArguments().getSerializable("tagId");
		iniView(view);

		iniData();
		Listener();
		return view;
	}

	private void iniView(View view) {
		rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		tv_default = (TextView) view.findViewById(R.id.tv_default);
		lv_entrepr = (ListView) view.findViewById(R.id.lv_entrepr);
		myRefreshListView = (RefreshLayout) view.findViewById(R.id.swipe_layout);
		
		// The first page is requested as soon as the views are bound; without a network, the
		// empty-state panel replaces the list.
		if(AbAppUtil.isNetworkAvailable(getContext())){
			HttpData(1);
		}else{
			lv_entrepr.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			iv_default.setBackgroundResource(R.mipmap.default_a);
			tv_default.setText("咦?网络去哪里了呢~");
		}
		
	}

	// 数据获取
	private void HttpData(int i) {
		HttpApi api = new HttpApi(getContext());
		switch (i) {
		case 1:// 下拉刷新
			// Reset before sending, so a refresh always asks for page 1 and the next load
			// continues from page 2.
			page=1;
			api.queryInfo((new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("ATG资讯列表" + content);
					if (content != null) {
						if (!content.equals("")) {
							JSONObject resultJsonObject = JSONObject.parseObject(content);
							if("true".equals(resultJsonObject.getString("success"))){
								
								// Only first-page responses go through entreprParseJson, which
								// replaces the adapter.
								entreprParseJson(content);
							}
						}
					}
					
				}
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onFinish() {
					
				}
				
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					
				}
			}),page+"", pageSize, tagId+"");
			break;

		case 2:// 上拉加载
			// Incremented before sending: with page at 3, the request asks for page 4. A failure
			// sets it back to 3, so the next pull retries the same page, but a success with no
			// rows keeps 4.
			page++;
			api.queryInfo((new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("ATG资讯列表加载" + content);
					if (content != null) {
						if (!content.equals("")) {
							JSONObject resultJsonObject = JSONObject.parseObject(content);
							if("true".equals(resultJsonObject.getString("success"))){
								entreprBean = GsonUtil.jsonToObject(content,
										EntreprBean.class);
								if (entreprBean != null
										&& entreprBean.getData().size() > 0) {
									adapter.addDatas(entreprBean.getData());
								} else {
									AbToastUtil.showToast(getActivity(), "没有更多了");
								}
							}
						}
					}
				}
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onFinish() {
					
				}
				
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					page--;
				}
			}),page+"", pageSize, tagId+"");
			break;

		default:
			break;
		}
	}
	//解析
	private void entreprParseJson(String content) {
		// 解析
		entreprBean = GsonUtil.jsonToObject(content, EntreprBean.class);
		// A new adapter is built on every first-page load, so rows appended by earlier loads are
		// dropped.
		if (entreprBean != null) {
			adapter = new EntreprAdapter(
					getContext(), entreprBean.getData(),
					R.layout.item_entrepr);
			// With zero rows the list is hidden and the empty message shown, and the new adapter
			// is not attached to the list.
			if (entreprBean.getData().size() == 0) {
				entreprBean.getData().clear();
				adapter.notifyDataSetChanged();

				lv_entrepr.setVisibility(View.GONE);
				rl_no_data.setVisibility(View.VISIBLE);
				iv_default.setBackgroundResource(R.mipmap.default_z);
				tv_default.setText("一条数据也没有了");
			} else {
				// 之前没数据或断网时列表被隐藏，有数据了再显示出来
				rl_no_data.setVisibility(View.GONE);
				lv_entrepr.setVisibility(View.VISIBLE);
				lv_entrepr.setAdapter(adapter);
			}
		}
	}

	/**
	 * All four arcs of the refresh spinner use the same colour.
	 */
	private void iniData() {
		// 刷新图标颜色
		myRefreshListView.setColorSchemeResources(R.color.blues,
				R.color.blues, R.color.blues, R.color.blues);
	}

	private void Listener() {
		// Retrying hides the empty panel and reloads the first page, but only when a network is
		// present; otherwise the no-network picture and text are set again.
		iv_default.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AbAppUtil.isNetworkAvailable(getContext())){
					rl_no_data.setVisibility(View.GONE);
					lv_entrepr.setVisibility(View.VISIBLE);
					HttpData(0);
					HttpData(1);
				}else{
					iv_default.setBackgroundResource(R.mipmap.default_a);
					tv_default.setText("咦?网络去哪里了呢~");
					AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
				}
			}
		});

		// 刷新
		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 此方法将会在下拉刷新时被调用,完成下拉刷新功能
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(AbAppUtil.isNetworkAvailable(getActivity())){
							HttpData(1);
						}else{
							lv_entrepr.setVisibility(View.GONE);
							rl_no_data.setVisibility(View.VISIBLE);
							iv_default.setBackgroundResource(R.mipmap.default_a);
							tv_default.setText("咦?网络去哪里了呢~");
							AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
						}
						myRefreshListView.setRefreshing(false);
					}
				}, 1000);

			}
		});
		// 加载
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {

				// Same pattern as refresh: after 1000 ms the next page is requested, and the
				// loading indicator is cleared once the request is sent.
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(AbAppUtil.isNetworkAvailable(getActivity())){
							HttpData(2);
						}else{
							lv_entrepr.setVisibility(View.GONE);
							rl_no_data.setVisibility(View.VISIBLE);
							iv_default.setBackgroundResource(R.mipmap.default_a);
							tv_default.setText("咦?网络去哪里了呢~");
							AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
						}
						myRefreshListView.setLoading(false);

					}
				}, 1000);

			}
		});
	}
}
