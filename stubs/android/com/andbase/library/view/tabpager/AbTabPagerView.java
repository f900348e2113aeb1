// Replacement of the andbase library's AbTabPagerView for this app: a row of text tabs over a ViewPager of support
// Fragments; a tab click shows its page and a swipe marks its tab.
package com.andbase.library.view.tabpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AbTabPagerView extends LinearLayout {

	/** The pager's id: FragmentPagerAdapter puts its fragments into the view of this id. */
	private static final int PAGER_ID = 0x00ab7001;

	private final HorizontalScrollView tabScroll;
	private final LinearLayout tabStrip;
	private final ViewPager pager;
	private int tabTextSize = 14;
	private ColorStateList tabTextColors = ColorStateList.valueOf(0xff333333);
	private int tabMode = TabLayout.MODE_FIXED;

	public AbTabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabScroll = new HorizontalScrollView(context);
		tabScroll.setFillViewport(true);
		tabScroll.setHorizontalScrollBarEnabled(false);
		tabStrip = new LinearLayout(context);
		tabScroll.addView(tabStrip);
		addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pager = new ViewPager(context);
		pager.setId(PAGER_ID);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public ViewPager getViewPager() {
		return pager;
	}

	public void setOffscreenPageLimit(int limit) {
		pager.setOffscreenPageLimit(limit);
	}

	/** The tab text size, in sp, of the tabs that setTabs makes. */
	public void setTabTextSize(int size) {
		tabTextSize = size;
	}

	/** colors[0] is the text colour of a tab, colors[1] that of the selected tab. */
	public void setTabTextColors(int[] colors) {
		tabTextColors = new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { colors[1], colors[0] });
	}

	/** TabLayout.MODE_FIXED shares the width among the tabs; TabLayout.MODE_SCROLLABLE lets the row scroll. */
	public void setTabMode(int mode) {
		tabMode = mode;
	}

	public void setTabBackgroundResource(int resId) {
		tabScroll.setBackgroundResource(resId);
	}

	public void setTabs(String[] titles, final List<Fragment> fragments) {
		pager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		tabStrip.removeAllViews();
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.length; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setPadding(pad, pad, pad, pad);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
			tab.setTextColor(tabTextColors);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabStrip.addView(tab, tabMode == TabLayout.MODE_SCROLLABLE
					? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
					: new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		selectTab(pager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == position);
		}
		View tab = tabStrip.getChildAt(position);
		tabScroll.smoothScrollTo(tab.getLeft() - (tabScroll.getWidth() - tab.getWidth()) / 2, 0);
	}
}
