/*
 * Hosts three fragments in a ViewPager under a row of three tab labels kept in step both ways. A
 * swipe fires onPageSelected, which recolours the tabs through selectTab. A tab tap moves the
 * pager, which then fires that same listener. Pages and tabs are matched by array index, so page i
 * always belongs to tab i.
 */
package com.melrira.oecp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melrira.oecp.ui.fragment.FindFragment;
import com.melrira.oecp.ui.fragment.HomeFragment;
import com.melrira.oecp.ui.fragment.MyFragment;

/**
 * 主界面：首页 / 发现 / 我的
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyApplication.activities.add(this);
		// The adapter returns these same instances by index, so their order must match the tab
		// views in tabs.
		final Fragment[] fragments = {new HomeFragment(), new FindFragment(), new MyFragment()};
		tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home),
				(TextView) findViewById(R.id.main_tab_find), (TextView) findViewById(R.id.main_tab_my)};
		viewPager = (ViewPager) findViewById(R.id.main_pager);
		// 保留三个页面，MyFragment显示前其控件已创建
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Colours tab 0 to match the pager's starting page.
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activities.remove(this);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// Each call recolours every tab, leaving exactly one highlighted; for example
			// selectTab(2) gives tab 2 R.color.blues and tabs 0 and 1 the fixed "#666666" colour.
			tabs[i].setTextColor(i == position ? getResources().getColor(R.color.blues) : Color.parseColor("#666666"));
		}
	}
}
