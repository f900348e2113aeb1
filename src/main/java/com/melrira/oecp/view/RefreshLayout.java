/*
 * Adds pull-up loading to SwipeRefreshLayout's pull-down refresh. At layout it takes its first
 * child ListView and listens to that list's scrolls, and it records the finger's raw y. When the
 * list shows its last item and the finger has moved up by at least the touch slop, it calls
 * setLoading(true), which adds a footer, and then onLoad. The caller must call setLoading(false)
 * when the load ends to allow the next one.
 */
package com.melrira.oecp.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新，并在里面的ListView上拉到底时加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /** 加载更多的监听 */
    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private ListView listView;
    private TextView footerView;
    private OnLoadListener onLoadListener;
    private boolean isLoading;
    /**
     * These are the raw screen y of the press and of the latest move. yDown - lastY is positive
     * when the finger went up, e.g. 800 - 600 = 200.
     */
    private float yDown;
    private float lastY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** support-v4 19.1.0只有setColorScheme(四个颜色资源) */
    public void setColorSchemeResources(int... colorResIds) {
        // Needs at least four ids; any ids after the fourth are ignored.
        setColorScheme(colorResIds[0], colorResIds[1], colorResIds[2], colorResIds[3]);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first child is checked, and only once. With any other kind of child, listView
        // stays null and canLoad never passes.
        if (listView == null && getChildAt(0) instanceof ListView) {
            listView = (ListView) getChildAt(0);
            listView.setOnScrollListener(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            yDown = event.getRawY();
            lastY = yDown;
            break;
        case MotionEvent.ACTION_MOVE:
            lastY = event.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            lastY = event.getRawY();
            // Also checked on release, since a list already at its end may not scroll and so may
            // give no onScroll call.
            if (canLoad()) {
                loadData();
            }
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** 列表最后一项已显示、用户在上拉、且没有正在加载 */
    private boolean canLoad() {
        return onLoadListener != null && !isLoading && listView != null
                && listView.getAdapter() != null
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                && yDown - lastY >= touchSlop;
    }

    private void loadData() {
        setLoading(true);
        onLoadListener.onLoad();
    }

    /** true：显示底部"正在加载"，不再触发加载；false：去掉它，可以再次加载 */
    public void setLoading(boolean loading) {
        if (isLoading == loading) {
            return;
        }
        isLoading = loading;
        if (loading) {
            if (footerView == null) {
                footerView = new TextView(getContext());
                footerView.setText("正在加载...");
                footerView.setGravity(Gravity.CENTER);
                // Converts 12dp to pixels, e.g. 24px at density 2.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                footerView.setPadding(0, padding, 0, padding);
            }
            listView.addFooterView(footerView, null, false);
        } else {
            listView.removeFooterView(footerView);
            // Clearing the drag stops a stale upward distance from starting another load as new
            // rows arrive.
            yDown = 0;
            lastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        onLoadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad()) {
            loadData();
        }
    }
}
