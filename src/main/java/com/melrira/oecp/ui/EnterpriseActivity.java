/*
 * Shows a paged list of recruitment entries that the user filters through three drop-down tabs:
 * position, monthly salary and city. `initView` builds the three popup views and wires their
 * listeners. When the network is up it requests the navigation data (`HttpData(0)`) and the first
 * page (`HttpData(1)`). The filter ids `positionId`, `moneyId` and `cityId` are shared state:
 * every selection updates one of them and reloads page 1, and every page request sends all three.
 * Position choices made inside the category fragment arrive through a content observer, while
 * pull-to-refresh reloads page 1 and load-more appends the next page.
 */
package com.melrira.oecp.ui;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.yyydjk.library.DropDownMenu;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.EnterpriseNavBean;
import com.melrira.oecp.bean.RecruitBean;
import com.melrira.oecp.bean.SortModel;
import com.melrira.oecp.ui.adapter.EnterpriseAdapter;
import com.melrira.oecp.ui.adapter.EnterpriseLeftNavAdapter;
import com.melrira.oecp.ui.adapter.ListDropDownAdapter;
import com.melrira.oecp.ui.adapter.SortAdapter;
import com.melrira.oecp.ui.fragment.EnterpriseNavFragment;
import com.melrira.oecp.utils.CharacterParser;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.PinyinComparator;
import com.melrira.oecp.view.RefreshLayout;
import com.melrira.oecp.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 描述：企业招聘
 */
@SuppressLint("ResourceAsColor")
public class EnterpriseActivity extends ParentActivity {

	/**
	 * Hosts three tabs whose popups are `popupViews` in the order position, salary, city; a tab's
	 * index matches its `headers` index, so `setTabText(headers[1])` or `setTabText(headers[2])`
	 * restores the salary or city title.
	 */
	private DropDownMenu mDropDownMenu;
	private List<View> popupViews = new ArrayList<>();
	private RelativeLayout rl_no_data;
	private ImageView iv_default;
	private TextView tv_default;
	private RefreshLayout myRefreshListView;
	private ListView salaryView;
	private ListView lv_position;
	private ListView lv_recruit;
	private RecruitBean recruitBean;
	private View viewEnterprise;
	private EnterpriseNavBean enterpriseNavBean;
	private EnterpriseLeftNavAdapter enterpriseLeftNavAdapter;
	EnterpriseNavBean.Menu1Bean menu1Bean;
	private EnterpriseNavFragment mEnterpriseNavFragment;
	private ContentObserver navObserver; // 职位导航的选择，销毁时注销
	/**
	 * Index of the chosen category in the left list. It is static, so all instances share it and
	 * it outlives an instance; `enterpriseNavParseJson` reads it to pick the first fragment, and
	 * `onDestroy` puts it back to 0.
	 */
	public static int mPosition = 0;
	private String headers[] = {"职位", "月薪", "工作地点 "};
	private ListDropDownAdapter salaryAdapter;
	private ListView lv_address;
	private EnterpriseAdapter adapter;
	/**
	 * An empty string means no filter on that dimension; all three ids are sent with every page
	 * request.
	 */
	private String positionId = "";
	private String moneyId = "";
	private String cityId = "";
	/**
	 * Index 0 holds the "all" entry and index i holds `monthPay` entry i-1, so list positions sit
	 * one above bean indexes.
	 */
	private String salary[];
	/**
	 * `address` and `idArray` are parallel: the same index gives a city's name and its id.
	 */
	private String address[];
	private int idArray[];
	private TextView tv_all_position;
	private SideBar sideBar;
	private SortAdapter addressAdapter;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	/**
	 * Sorted with `pinyinComparator` before its adapter is built, so click positions index this
	 * sorted list.
	 */
	private List<SortModel> addressList;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_enterprise);
		MyApplication.activities.add(this);
	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName("企业招聘");
	}

	@Override
	protected void initView() {
		// The `Handler` binds to the looper of the thread running `initView`, so `onChange` runs
		// there. Because descendants are included, any change notified on this URI or below it
		// makes `setmDropDownMenu` read the fragment's current selection.
		Uri uri = Uri.parse("content://NavData");
		getContentResolver().registerContentObserver(uri,
				true, navObserver = new ContentObserver(new Handler()) {
					@Override
					public void onChange(boolean selfChange) {
						super.onChange(selfChange);
						setmDropDownMenu();
					}
				});

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		View positionView = getLayoutInflater().inflate(R.layout.position_layout, null);

		FrameLayout fragment_container = (FrameLayout) positionView.findViewById(R.id.fragment_container);

		if(MyApplication.SCREEN_WIDTH == 480){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)fragment_container.getLayoutParams();
			params.weight = 230;
			fragment_container.setLayoutParams(params);
		}

		lv_position = (ListView) positionView.findViewById(R.id.lv_position);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)lv_position.getLayoutParams();
		params.weight = -1;
		// The category list gets two thirds of the screen height; for example, a height of 1920
		// gives 1280.
		params.height = (int)(MyApplication.SCREEN_HEIGHT/1.5);
		params.setMargins(0, 15, 0, 0);
		lv_position.setLayoutParams(params);

		salaryView = new ListView(this);
		salaryView.setDividerHeight(0);


		View addressView = getLayoutInflater().inflate(R.layout.city_layout, null);
		lv_address = (ListView) addressView.findViewById(R.id.lv_address);
		sideBar = (SideBar) addressView.findViewById(R.id.sidrbar);
		tv_all_position = (TextView) addressView.findViewById(R.id.tv_all_position);
		
		lv_address.setDividerHeight(0);
		
		popupViews.add(positionView);
		popupViews.add(salaryView);
		popupViews.add(addressView);

		salaryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is "all": it restores the tab title and clears `moneyId`. Position 3,
				// for example, shows `salary[3]` and takes the id of `monthPay` index 2.
				salaryAdapter.setCheckItem(position);
				mDropDownMenu.setTabText(position == 0 ? headers[1] : salary[position]);
				mDropDownMenu.closeMenu();
				if (position == 0){
					moneyId = "";
				}else {
					moneyId = enterpriseNavBean.getMonthPay().get(position -1).getId()+ "";
				}
				HttpData(1);
			}
		});

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Until the cities have arrived there is no adapter, and the list stays put.
				if (addressAdapter == null) {
					return;
				}
				//该字母首次出现的位置
				int position = addressAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					lv_address.setSelection(position);
				}
			}
		});
		tv_all_position.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "All cities" clears `cityId` and puts back the city header as the tab text.
				mDropDownMenu.setTabText(headers[2]);
				mDropDownMenu.closeMenu();
				cityId = "";
				HttpData(1);
			}
		});
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes `addressList` directly, because the adapter was built from
				// that same sorted list.
				mDropDownMenu.setTabText(addressList.get(position).getName());
				mDropDownMenu.closeMenu();
				cityId = addressList.get(position).getId()+"";
				HttpData(1);
			}
		});
		viewEnterprise = View.inflate(this, R.layout.enterprise_activity, null);
		rl_no_data = (RelativeLayout) viewEnterprise.findViewById(R.id.rl_no_data);
		iv_default = (ImageView) viewEnterprise.findViewById(R.id.iv_default);
		tv_default = (TextView) viewEnterprise.findViewById(R.id.tv_default);
		lv_recruit = (ListView) viewEnterprise.findViewById(R.id.list);
		myRefreshListView = (RefreshLayout) viewEnterprise.findViewById(R.id.swipe_layout);

		// Pairs `headers` with `popupViews` by index and places `viewEnterprise` as the content
		// below the tabs.
		mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, viewEnterprise);

		// The navigation response and the list response come back independently, in either order.
		if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
			HttpData(0);
			HttpData(1);
		} else {
			lv_recruit.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.GONE);
			iv_default.setBackgroundResource(R.mipmap.default_a);
			tv_default.setText("咦?网络去哪里了呢~");
			AbToastUtil.showToast(EnterpriseActivity.this,"暂无网络，请检查网络");
		}
		// Tapping the placeholder image retries through `onClick`.
		iv_default.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_default:
			if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
				HttpData(0);
				HttpData(1);
			} else {
				lv_recruit.setVisibility(View.GONE);
				rl_no_data.setVisibility(View.VISIBLE);
				sideBar.setVisibility(View.GONE);
				iv_default.setBackgroundResource(R.mipmap.default_a);
				tv_default.setText("咦?网络去哪里了呢~");
				AbToastUtil.showToast(EnterpriseActivity.this,"暂无网络，请检查网络");
			}
			break;
		}
	}

	/**
	 * Called by the observer. It acts only when the fragment, its adapter and a selected name all
	 * exist, then adopts `select_id` as `positionId` and reloads page 1. `mEnterpriseNavFragment`
	 * is replaced on each category switch, so this reads the fragment currently shown.
	 */
	public void setmDropDownMenu(){
		if(mEnterpriseNavFragment != null){
			if(mEnterpriseNavFragment.adapter != null ){
				if(mEnterpriseNavFragment.adapter.select_type_name != null){
					mDropDownMenu.setTabText(mEnterpriseNavFragment.adapter.select_type_name);
					mDropDownMenu.closeMenu();
					positionId = mEnterpriseNavFragment.adapter.select_id;
					HttpData(1);
				}
			}
		}

	}

	/**
	 * `i` selects the request: 0 for navigation data, 1 for the first page with the current
	 * filters, 2 for the next page. A response is handled only when its body is non-empty and its
	 * `success` field is the string "true"; otherwise it is dropped without a message.
	 */
	private void HttpData(final int i) {
		HttpApi httpApi = new HttpApi(ContextUtil.getContext());
		switch (i) {
		case 0:
			//导航
			httpApi.queryEnterpriseRecruitNav(new AbStringHttpResponseListener() {
				@Override
				public void onStart() {

				}
				@Override
				public void onFinish() {
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("ATG招聘导航" + content);
					if (content != null && !content.equals("")) {
						if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
							enterpriseNavParseJson(content);
						}
					}
				}
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					AbToastUtil.showToast(EnterpriseActivity.this, "网络请求失败，请稍后重试");
				}
			});
			break;
		case 1:
			//列表
			page = 1;
			httpApi.queryEnterpriseRecruitList("" + page, pageSize,positionId,moneyId,cityId, new AbStringHttpResponseListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void onFinish() {
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("ATG招聘列表" + content);
					if (content != null && !content.equals("")) {
						if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
							recruitParseJson(content);
						}
					}
				}
				// The rows of the old filter go; the placeholder's image asks again.
				@Override
				public void onFailure(int statusCode, String content,Throwable error) {
					lv_recruit.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
					iv_default.setBackgroundResource(R.mipmap.default_a);
					tv_default.setText("咦?网络去哪里了呢~");
					AbToastUtil.showToast(EnterpriseActivity.this, "网络请求失败，请稍后重试");
				}
			});
			break;
		case 2:
			//列表加载
			page++;
			httpApi.queryEnterpriseRecruitList("" + page, pageSize,positionId,moneyId,cityId, new AbStringHttpResponseListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void onFinish() {
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("ATG招聘列表加载" + content);
					if (content != null && !content.equals("")) {
						if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
							recruitBean = GsonUtil.jsonToObject(content,RecruitBean.class);
							if (recruitBean != null && recruitBean.getData().size() > 0) {
								// Appends to the adapter that a page-1 success created in
								// `recruitParseJson`.
								adapter.addDatas(recruitBean.getData());
							}else {
								AbToastUtil.showToast(getApplicationContext(),"没有更多了");
							}
						}
					}

				}
				@Override
				public void onFailure(int statusCode, String content,Throwable error) {
					page--;
				}
			});
			break;
		}
	}
	/**
	 * Builds the salary and city menus and, when categories exist, the left category list and its
	 * fragment.
	 */
	private void enterpriseNavParseJson(String content) {
		enterpriseNavBean = GsonUtil.jsonToObject(content,EnterpriseNavBean.class);
		if (null != enterpriseNavBean) {
			// Three `monthPay` entries, for example, give `salary` a length of 4: "all" followed
			// by three names.
			salary = new String[enterpriseNavBean.getMonthPay().size()+1];
			address = new String[enterpriseNavBean.getWordAddress().size()];
			idArray = new int[enterpriseNavBean.getWordAddress().size()];

			salary[0] = "全部";
			for(int i = 0; i< enterpriseNavBean.getMonthPay().size(); i++){
				salary[i + 1] = enterpriseNavBean.getMonthPay().get(i).getDict_name();
			}
			for(int i = 0; i< enterpriseNavBean.getWordAddress().size(); i++){
				address[i] = enterpriseNavBean.getWordAddress().get(i).getName();
				idArray[i] = enterpriseNavBean.getWordAddress().get(i).getId();
			}
			// Built from the parallel `address` and `idArray` arrays with `characterParser`.
			addressList = MyApplication.filledData(address,idArray,characterParser);
			// Without position categories the salary and city menus are still built.
			if(null != enterpriseNavBean.getMenu1() && enterpriseNavBean.getMenu1().size() > 0){
				enterpriseLeftNavAdapter = new EnterpriseLeftNavAdapter(this, enterpriseNavBean.getMenu1());
				lv_position.setAdapter(enterpriseLeftNavAdapter);
				// `mPosition` picks the category that is shown first. The fragment argument is 0
				// for index 0 and the category id otherwise; `Integer.parseInt` throws
				// `NumberFormatException` on an id that is not numeric.
				menu1Bean = enterpriseNavBean.getMenu1().get(mPosition);
				mEnterpriseNavFragment = new EnterpriseNavFragment(menu1Bean);
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// `replace` removes whatever fragment was in `fragment_container` before.
				fragmentTransaction.replace(R.id.fragment_container, mEnterpriseNavFragment);
				Bundle bundle = new Bundle();
				if (mPosition == 0){
					bundle.putInt("mClassificationNavFragment", 0);
					mEnterpriseNavFragment.setArguments(bundle);
				}else {
					bundle.putInt("mClassificationNavFragment", Integer.parseInt(enterpriseNavBean.getMenu1().get(mPosition).getId()));
					mEnterpriseNavFragment.setArguments(bundle);

				}
				fragmentTransaction.commit();
			}

		}
		// salary and addressList are only assigned inside the block above, when the bean was
		// parsed. The adapters below depend on them.
		salaryAdapter = new ListDropDownAdapter(this, Arrays.asList(salary));
		salaryView.setAdapter(salaryAdapter);
		Collections.sort(addressList, pinyinComparator);
		addressAdapter = new SortAdapter(this, addressList);
		lv_address.setAdapter(addressAdapter);

	}
	private void recruitParseJson(String content) {
		recruitBean = GsonUtil.jsonToObject(content,RecruitBean.class);
		if (null != recruitBean){
			// An empty page shows a different image and text than a network failure. The previous
			// adapter stays bound but its list is hidden.
			if (recruitBean.getData().size() == 0){
				recruitBean.getData().clear();
				lv_recruit.setVisibility(View.GONE);
				rl_no_data.setVisibility(View.VISIBLE);
				iv_default.setBackgroundResource(R.mipmap.default_z);
				tv_default.setText("一条数据也没有了");
			}else {
				rl_no_data.setVisibility(View.GONE);
				lv_recruit.setVisibility(View.VISIBLE);
				sideBar.setVisibility(View.VISIBLE);
				// A new adapter on each page-1 load discards the previous rows; load-more then
				// appends to this adapter.
				adapter = new EnterpriseAdapter(EnterpriseActivity.this,recruitBean.getData(),R.layout.item_enterprise);
				lv_recruit.setAdapter(adapter);
			}

		}
	}
	@Override
	protected void iniData() {
		// Uses views found in `initView`, so it must run after it.
		lv_recruit.setFocusable(false);
		Listener();
		myRefreshListView.setColorSchemeResources(R.color.blues, R.color.blues, R.color.blues, R.color.blues);
	}

	private void Listener(){
		lv_position.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Stores the choice in the shared `mPosition`, highlights it in the left adapter
				// and shows a new fragment for that category. Index 0 also clears `positionId`,
				// restores the tab title and reloads page 1. A non-empty id becomes the parsed
				// fragment argument.
				mPosition = position;
				enterpriseLeftNavAdapter.setPosition(mPosition);
				for(int i = 0; i< enterpriseNavBean.getMenu1().size(); i++){
					menu1Bean = enterpriseNavBean.getMenu1().get(mPosition);
					mEnterpriseNavFragment = new EnterpriseNavFragment(menu1Bean);
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.fragment_container, mEnterpriseNavFragment);
					Bundle bundle = new Bundle();
					if (mPosition == 0){
						bundle.putInt("mClassificationNavFragment", 0);
						mEnterpriseNavFragment.setArguments(bundle);

						mDropDownMenu.setTabText("职位");
						mDropDownMenu.closeMenu();
						positionId = "";
						HttpData(1);

					}
					if(!enterpriseNavBean.getMenu1().get(mPosition).getId().equals("")){
						bundle.putInt("mClassificationNavFragment", Integer.parseInt(enterpriseNavBean.getMenu1().get(mPosition).getId()));
						mEnterpriseNavFragment.setArguments(bundle);
					}
					fragmentTransaction.commit();
				}


			}
		});

		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Runs after 1000 ms. The spinner is cleared as soon as the request has been
				// started, since `HttpData` returns before the response arrives.
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(AbAppUtil.isNetworkAvailable(getApplicationContext())){
							//刷新主页内容
							HttpData(1);
						}else {
							lv_recruit.setVisibility(View.GONE);
							rl_no_data.setVisibility(View.VISIBLE);
							iv_default.setBackgroundResource(R.mipmap.default_a);
							tv_default.setText("咦?网络去哪里了呢~");
							AbToastUtil.showToast(getApplicationContext(),"暂无网络，请检查网络");
						}
						myRefreshListView.setRefreshing(false);
					}
				}, 1000);
			}
		});
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Same pattern as refresh: `setLoading(false)` follows the start of the next-page
				// request or the offline placeholder.
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(AbAppUtil.isNetworkAvailable(getApplicationContext())){
							//加载主页内容
							HttpData(2);
						}else {
							lv_recruit.setVisibility(View.GONE);
							rl_no_data.setVisibility(View.VISIBLE);
							iv_default.setBackgroundResource(R.mipmap.default_a);
							tv_default.setText("咦?网络去哪里了呢~");
							AbToastUtil.showToast(getApplicationContext(),"暂无网络，请检查网络");
						}
						myRefreshListView.setLoading(false);
					}
				}, 1000);
			}
		});



	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the observer registered in `initView` and resets `mPosition`, so the next
		// opening starts at the first category.
		getContentResolver().unregisterContentObserver(navObserver);
		mPosition = 0;
	}

	/**
	 * The last page number requested; `pageSize` is sent as the string "10".
	 */
	private int page = 1;
	private String pageSize = "10";

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
