/*
 * Shows a recent-study record as an expandable list, one group per date in category, with course
 * titles from subcategory and images from sublogos. These fixed arrays are handed to
 * StudyRecordAdapter. ParentActivity's hooks do the setup, and initView must build the adapter
 * before iniData attaches it. Pull-to-refresh and load-more only clear their spinners after one
 * second, and refresh shows a toast when offline.
 */
package com.melrira.oecp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.ui.adapter.StudyRecordAdapter;
import com.melrira.oecp.view.RefreshLayout;

public class StudyRecordActivity extends ParentActivity {

	// 声明自定义适配器    
	private StudyRecordAdapter adapter;
	private ExpandableListView elv_sr;
	private RefreshLayout myRefreshListView;

	// 分组列表    
	public String category[] = { "2016-10-26", "2016-10-25", "2016-10-24" };
	// 子列表    
	public String subcategory[][] = {
			{ "产品经理入门课程教程", "产品经理入门课程教程", "产品经理入门课程教程" },
			{ "产品经理入门课程教程", "产品经理入门课程教程", "产品经理入门课程教程" },
			{ "产品经理入门课程教程", "产品经理入门课程教程", "产品经理入门课程教程" } };

	// 子列表图片    
	public int[][] sublogos = new int[][] {
			{ R.mipmap.lunb,R.mipmap.tup,R.mipmap.tup, R.mipmap.tup },
			{ R.mipmap.tup, R.mipmap.tup, R.mipmap.tup, R.mipmap.tup },
			{ R.mipmap.tup, R.mipmap.tup, R.mipmap.tup, R.mipmap.tup } };

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_study_record);
		MyApplication.activities.add(this);  //将activity添加到集合中用来销毁activity
	}


	@Override
	protected void loadHeadData() {
		setHeadTitleName("最近学习记录");
	}

	@Override
	protected void initView() {
		elv_sr = (ExpandableListView) findViewById(R.id.elv_sr);
		// The adapter takes groups from category and children from subcategory and sublogos,
		// indexed by group and child position.
		adapter = new StudyRecordAdapter(this, category, subcategory, sublogos);
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);

		//拦截分组点击，使分组不能收起
		elv_sr.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	protected void iniData() {

		elv_sr.setAdapter(adapter);   //设置适配器

		myRefreshListView.setColorSchemeResources(R.color.blues, R.color.blues, R.color.blues, R.color.blues);

		// Groups can only be expanded once the adapter is attached, since the count comes from it.
		// With three dates, groups 0 to 2 open, and the group click handler keeps them open.
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			elv_sr.expandGroup(i);
		}

		// 将箭头去掉
		elv_sr.setGroupIndicator(null);

		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The spinner is cleared one second after the pull, whether or not the network is
				// available.
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {

						if (!AbAppUtil.isNetworkAvailable(getApplicationContext()))
						{
							AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
						}
						//刷新后，恢复状态
						myRefreshListView.setRefreshing(false);

					}
				}, 1000);
			}
		});


		//RefreshLayout的OnLoadListener()监听，即上滑加载更多的代码
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {


						// Clearing the loading flag lets the next load-more gesture fire.
						myRefreshListView.setLoading(false);

					}
				}, 1000);
			}
		});
	}

}
