/*
 * Builds a home screen with a banner carousel and three course grids, filled from two server
 * requests, plus pull-to-refresh, a placeholder for no network or no data, and taps that open
 * other screens. onCreateView binds the views in iniView, sends the advert and subject requests
 * through HttpData when a network is available, then wires every listener in Listener. The advert
 * response rebuilds the carousel pages and the subject response builds the grid adapters; both
 * keep the parsed bean in a field that click handlers read later. The same pair of requests is
 * sent again on pull-to-refresh and on a tap of the placeholder image. The scroll callbacks pause
 * Glide loading during a fling.
 */
package com.melrira.oecp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseFragment;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.andbase.library.view.listener.AbOnItemClickListener;
import com.andbase.library.view.sample.AbPlayView;
import com.bumptech.glide.Glide;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.AdvertListBean;
import com.melrira.oecp.bean.HomeCurriculumBean;
import com.melrira.oecp.ui.ClassificationInterfaceActivity;
import com.melrira.oecp.ui.CommonWebViewActivity;
import com.melrira.oecp.ui.CurriculumClassificationActivity;
import com.melrira.oecp.ui.SearchInterfaceActivity;
import com.melrira.oecp.ui.VideoPlayActivity;
import com.melrira.oecp.ui.adapter.HomeGridViewAdapter;
import com.melrira.oecp.ui.adapter.HomeGridViewAdapter1;
import com.melrira.oecp.ui.adapter.HomeGridViewAdapter2;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;
import com.melrira.oecp.view.MyGridView;
import com.melrira.oecp.view.RefreshLayout;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class HomeFragment extends AbBaseFragment implements View.OnClickListener,
	AbsListView.OnScrollListener{


	private RefreshLayout myRefreshListView;
	private ImageView mImage;
	private LinearLayout ll_main;
	private LinearLayout heme_but;
	private LinearLayout mClick_search;
	/**
	 * Latest parsed banner response; the carousel click listener reads it at tap time, so a page
	 * position indexes whatever list the last successful response held.
	 */
	private AdvertListBean advertListBean;
	/**
	 * Placeholder panel, image and caption, shown instead of ll_main when there is no network or
	 * the subject request reports failure; the image also serves as a retry button.
	 */
	private RelativeLayout rl_no_data;
	private ImageView iv_default;
	private TextView tv_default;

	//轮播图
	private AbPlayView MyAbPlayView;
	// 分类
	private MyGridView myGrid_hot;
	private MyGridView myGrid_employ;
	private MyGridView myGrid_entrep;
	private HomeGridViewAdapter adapter1;
	private HomeGridViewAdapter1 adapter2;
	private HomeGridViewAdapter2 adapter3;
	
	//热搜
	private LinearLayout ll_hot;
	private LinearLayout ll_employ;
	private LinearLayout ll_entrep;
	// 课程bean
	private HomeCurriculumBean homeCurriculumBean;
	/**
	 * Scratch values overwritten by every grid tap and only passed on as intent extras; subjectId
	 * is the item's id made a String by concatenation, e.g. id 42 becomes "42".
	 */
	private String subjectName;
	private String subjectId;
	private String subjectIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, null);
		// Views must be bound before the requests start and before Listener runs, because both the
		// response callbacks and the listeners dereference these fields.
		iniView(view);
		//判断网络是否连接
		if (AbAppUtil.isNetworkAvailable(getContext())) {
			// Each response fills its own part of the layout, so the two calls do not depend on
			// each other's order.
			HttpData(1);
			HttpData(2);	
		}else {
			// Offline at creation no request is sent, and the placeholder stays until a tap on
			// iv_default or a pull-to-refresh finds a network.
			ll_main.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			iv_default.setBackgroundResource(R.mipmap.default_a);
			tv_default.setText("咦?网络去哪里了呢~");
			AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
		}
		// Listeners are wired on both branches so the retry tap and pull-to-refresh work even when
		// the first load was skipped.
		Listener();
		return view;
	}


	private void iniView(View view) {
		rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		tv_default = (TextView) view.findViewById(R.id.tv_default);
		ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
		myRefreshListView = (RefreshLayout) view.findViewById(R.id.swipe_layout);
		mClick_search = (LinearLayout) view.findViewById(R.id.click_search);
		mImage = (ImageView) view.findViewById(R.id.image);
		
		// 轮播图控件
		MyAbPlayView = (AbPlayView) view.findViewById(R.id.abplaview);
		// 导航图标靠右
		MyAbPlayView.setNavHorizontalGravity(Gravity.RIGHT);
		// 设置默认导航图标  
		MyAbPlayView.setNavPageResources(R.mipmap.icon_p_nor, R.mipmap.icon_p_over);  
		// 开始播放  
		MyAbPlayView.startPlay();
		// 转型 控件
		heme_but = (LinearLayout) view.findViewById(R.id.heme_but);
		// The carousel above is started before it has any pages; advertListParseJson adds them
		// once the advert response arrives. This container is routed to onClick, which opens the
		// classification screen with sType "3".
		heme_but.setOnClickListener(this);
		// 分类 控件
		myGrid_hot = (MyGridView) view.findViewById(R.id.myGrid_hot);
		myGrid_employ = (MyGridView) view.findViewById(R.id.myGrid_employ);
		myGrid_entrep = (MyGridView) view.findViewById(R.id.myGrid_entrep);
		
		myGrid_hot.setFocusable(false);
		myGrid_employ.setFocusable(false);
		myGrid_entrep.setFocusable(false);
		
		ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot);
		ll_employ = (LinearLayout) view.findViewById(R.id.ll_employ);
		ll_entrep = (LinearLayout) view.findViewById(R.id.ll_entrep);
		
	}

	/**
	 * Sends one request per call: type 1 fetches the banner adverts, type 2 the course subjects,
	 * and any other value sends nothing. A new HttpApi is built for each call.
	 */
	private void HttpData(int type) {
		final HttpApi api = new HttpApi(getContext());
		switch (type) {
		case 1:
			//轮播图
			api.queryAdvert(new MyAbStringHttpResponseListener(getActivity()) {

				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("DBG广告"+content);
					// A null or empty body is dropped without any change to the screen.
					if (content != null && !content.equals("")) {
						JSONObject object=JSONObject.parseObject(content);
						// The banner only changes when the server says "true"; a body without
						// "success" is ignored.
						if ("true".equals(object.getString("success"))) {
							advertListParseJson(content);
						}
					}
				}
			});
			break;
		case 2:
			//热搜
			api.querySubject(new MyAbStringHttpResponseListener(getActivity()) {
				
				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("DBG推荐"+content);
					if (content != null && !content.equals("")) {
						JSONObject object=JSONObject.parseObject(content);
						if ("true".equals(object.getString("success"))) {
							// On success only the grids change; ll_main is not made visible here,
							// and only the iv_default tap in onClick restores it.
							homeCurriculumParseJson(content);
						}else {
							// Any success value other than "true" swaps the content for the
							// empty-data placeholder with the default_z image.
							ll_main.setVisibility(View.GONE);
							rl_no_data.setVisibility(View.VISIBLE);
							iv_default.setBackgroundResource(R.mipmap.default_z);
							tv_default.setText("一条数据也没有了");
						}
					}
				}
			});
			break;
		}
		
	}
	/**
	 * 解析 轮播图
	 */
	private void advertListParseJson(String content) {
		// Existing pages are cleared first so a refresh replaces the carousel rather than
		// appending to it; if parsing yields null the carousel is left with no pages.
		advertListBean = GsonUtil.jsonToObject(content, AdvertListBean.class);
		MyAbPlayView.removeAllViews();
		if (advertListBean != null) {
				if (advertListBean.getAdvertList().size() != 0) {
					// One page per advert, loaded from its file path. Example: three adverts give
					// three pages, and tapping the page at position 2 opens the web view with the
					// third advert's getFp() as the "content" extra.
					for (int i = 0; i < advertListBean.getAdvertList().size(); i++) {
						View mPlayView = View.inflate(getActivity(), R.layout.play_view_item,null);
						ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
						MyApplication.setImageUrlBitmap(mPlayImage, advertListBean.getAdvertList().get(i).getFilePath());
						MyAbPlayView.addView(mPlayView);
						// The listener is set again on every pass; the last one set serves all
						// pages, and because it reads advertListBean at tap time, the position
						// maps into the most recently parsed list.
						MyAbPlayView.setOnItemClickListener(new AbOnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
								intent.putExtra("WebViewTitle", "");
								intent.putExtra("content", advertListBean.getAdvertList().get(position).getFp());
								startActivity(intent);
							}
						});
					}
				}else {
					// With an empty advert list a single placeholder page is added so the carousel
					// still shows an image.
					View mPlayView = View.inflate(getActivity(), R.layout.play_view_item,null);
					ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
					mPlayImage.setImageResource(R.mipmap.nornal_small);
					MyAbPlayView.addView(mPlayView);
				}
		}
	}
	/**
	 * 解析 热搜等
	 */
	private void homeCurriculumParseJson(String content) {
		// 推荐bean解析
		homeCurriculumBean = GsonUtil.jsonToObject(content, HomeCurriculumBean.class);
		if (homeCurriculumBean != null) {
			// Each grid gets a fresh adapter only when its list has items; e.g. hot with 4
			// subjects and employ with none rebuilds the hot grid while the employ grid keeps its
			// previous adapter, or has none on first load.
			if (homeCurriculumBean.getHot().size() > 0) {
					adapter1 = new HomeGridViewAdapter(getActivity(), homeCurriculumBean.getHot());
					myGrid_hot.setAdapter(adapter1);
			}
			if (homeCurriculumBean.getEmploy().size() > 0) {
				adapter2 = new HomeGridViewAdapter1(getActivity(), homeCurriculumBean.getEmploy());
				myGrid_employ.setAdapter(adapter2);
			}
			if (homeCurriculumBean.getEntrep().size() > 0) {
				adapter3 = new HomeGridViewAdapter2(getActivity(), homeCurriculumBean.getEntrep());
				myGrid_entrep.setAdapter(adapter3);
			}
		}
	}
	/**
	 * 监听
	 */
	private void Listener() {
		// Sets the refresh spinner colours, then the item taps of the three grids, the section
		// taps and the refresh callback.
		myRefreshListView.setColorSchemeResources(
			R.color.blues,
			R.color.blues,
			R.color.blues,
			R.color.blues);
		// All three grid listeners open VideoPlayActivity with the tapped subject's icon, name and
		// id as string extras; they differ only in which adapter they read.
		myGrid_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
				// Reads from the grid's own adapter, which an empty later list leaves in place, so
				// the position indexes the rows the grid shows.
				subjectName = adapter1.getItem(position).getSubjectName();
				subjectId = "" + adapter1.getItem(position).getId();
				subjectIcon = adapter1.getItem(position).getSubjectIcon();
				intent.putExtra("subjectIcon", subjectIcon);
				intent.putExtra("subjectName", subjectName);
				intent.putExtra("subjectId", subjectId);
				startActivity(intent);
			}
		});
		myGrid_employ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
				subjectName = adapter2.getItem(position).getSubjectName();
				subjectId = "" + adapter2.getItem(position).getId();
				subjectIcon = adapter2.getItem(position).getSubjectIcon();
				intent.putExtra("subjectIcon", subjectIcon);
				intent.putExtra("subjectName", subjectName);
				intent.putExtra("subjectId", subjectId);
				startActivity(intent);
			}
		});
		myGrid_entrep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
				subjectName = adapter3.getItem(position).getSubjectName();
				subjectId = "" + adapter3.getItem(position).getId();
				subjectIcon = adapter3.getItem(position).getSubjectIcon();
				intent.putExtra("subjectIcon", subjectIcon);
				intent.putExtra("subjectName", subjectName);
				intent.putExtra("subjectId", subjectId);
				startActivity(intent);
			}
		});
		//所有的点击事件
		ll_hot.setOnClickListener(this);
		ll_employ.setOnClickListener(this);
		ll_entrep.setOnClickListener(this);
		mImage.setOnClickListener(this);
		mClick_search.setOnClickListener(this);
		iv_default.setOnClickListener(this);
		
		//下拉刷新
		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			//刷新数据
			@Override
			public void onRefresh() {
				// Pull-to-refresh sends the same two requests as onCreateView; offline it only
				// shows a toast and leaves the current content in place.
				if (AbAppUtil.isNetworkAvailable(getContext())) {
					HttpData(1);
					HttpData(2);	
				}else {
					AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
				}
				// The spinner is stopped in the same call that starts the requests, not in the
				// response callbacks.
				myRefreshListView.setRefreshing(false);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		Intent intent ;
		// Dispatches by view id; ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.image:
			intent = new Intent(getContext(), ClassificationInterfaceActivity.class);
			startActivity(intent);  
			break;
		case R.id.iv_default:
			// Retry from the placeholder image: with a network the main content is shown again
			// before the requests are sent, otherwise the no-network state is redrawn.
			if (AbAppUtil.isNetworkAvailable(getContext())) {
				rl_no_data.setVisibility(View.GONE);
				ll_main.setVisibility(View.VISIBLE);
				HttpData(1);
				HttpData(2);	
			}else {
				ll_main.setVisibility(View.GONE);
				rl_no_data.setVisibility(View.VISIBLE);
				iv_default.setBackgroundResource(R.mipmap.default_a);
				tv_default.setText("咦?网络去哪里了呢~");
				AbToastUtil.showToast(getContext(), "暂无网络，请检查网络");
			}
			break;
		case R.id.click_search:// 搜索点击事件
			intent = new Intent(getContext(), SearchInterfaceActivity.class);
			startActivity(intent);  
			break;
		case R.id.ll_hot://所有分类
			// The three section headers and heme_but open the same classification screen,
			// differing only in sType: "0" for hot, "1" for employ, "2" for entrep and "3" for
			// heme_but.
			Intent intent4 = new Intent(getActivity(),CurriculumClassificationActivity.class);
			intent4.putExtra("sType", "0");
			startActivity(intent4);
			break;
		case R.id.ll_employ://所有分类
			Intent intent5 = new Intent(getActivity(),CurriculumClassificationActivity.class);
			intent5.putExtra("sType", "1");
			startActivity(intent5);
			break;
		case R.id.ll_entrep://所有分类
			Intent intent6 = new Intent(getActivity(),CurriculumClassificationActivity.class);
			intent6.putExtra("sType", "2");
			startActivity(intent6);
			break;
		case R.id.heme_but: // 转型专区
			Intent intent3 = new Intent(getContext(), CurriculumClassificationActivity.class);
			intent3.putExtra("sType", "3");
			startActivity(intent3);
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Glide loading is paused only while a fling is in progress and resumed once the view is
		// idle or under the finger; any other state changes nothing.
		switch (scrollState) {
		 //当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
			Log.i("Main", "视图已经停止滑动");
			Glide.with(getActivity() ).resumeRequests();
			break;
			//当用户手指没有离开屏幕，视图正在滑动
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Log.i("Main", "手指没有离开屏幕，视图正在滑动");
			Glide.with(getActivity() ).resumeRequests();
			break;
			//用户在手指离开屏幕之前，由于滑了一下，视图仍然依靠惯性继续滑动
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			Log.i("Main", "用户在手指离开屏幕之前，由于滑了一下，视图仍然依靠惯性继续滑动");
			Glide.with(getActivity() ).pauseRequests();
			break;
		}
	}
	/**
	 * No per-item work is done while scrolling; only the state changes above act on image loading.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {
	}
}
