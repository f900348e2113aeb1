// Replacement of the andbase library's AbPlayView for this app: a banner whose pages (added with addView) turn on a
// timer in a ViewPager, with a row of indicator dots and item clicks.
package com.andbase.library.view.sample;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andbase.library.view.listener.AbOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AbPlayView extends FrameLayout {

	private static final int PLAY_DELAY = 3000;

	private final List<View> pages = new ArrayList<View>();
	private final ViewPager pager;
	private final LinearLayout nav;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int navNormalRes, navSelectedRes;
	private AbOnItemClickListener onItemClickListener;

	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
			}
			handler.postDelayed(this, PLAY_DELAY);
		}
	};

	public AbPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateNav();
			}
		});
		super.addView(pager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		nav = new LinearLayout(context);
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		nav.setPadding(pad, pad, pad, pad);
		super.addView(nav, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	/** Adds one page. */
	@Override
	public void addView(View page) {
		final int position = pages.size();
		pages.add(page);
		page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, position);
				}
			}
		});
		pagesChanged();
	}

	/** Removes the pages. */
	@Override
	public void removeAllViews() {
		pager.setCurrentItem(0, false);
		pages.clear();
		pagesChanged();
	}

	private void pagesChanged() {
		adapter.notifyDataSetChanged();
		nav.removeAllViews();
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(nav.getPaddingLeft() / 2, 0, nav.getPaddingLeft() / 2, 0);
			nav.addView(dot);
		}
		updateNav();
	}

	private void updateNav() {
		for (int i = 0; i < nav.getChildCount(); i++) {
			((ImageView) nav.getChildAt(i)).setImageResource(i == pager.getCurrentItem() ? navSelectedRes : navNormalRes);
		}
	}

	public void setNavHorizontalGravity(int gravity) {
		((LayoutParams) nav.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
		nav.requestLayout();
	}

	public void setNavPageResources(int normalRes, int selectedRes) {
		navNormalRes = normalRes;
		navSelectedRes = selectedRes;
		updateNav();
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** Turns the pages every few seconds; with fewer than two pages it waits for more. */
	public void startPlay() {
		handler.removeCallbacks(next);
		handler.postDelayed(next, PLAY_DELAY);
	}
}
