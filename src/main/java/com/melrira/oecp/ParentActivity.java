/*
 * Base activity that builds a shared header bar and fixes the order of screen setup. onCreate
 * tints the status bar on API 19 and later, then calls the subclass hooks setContentLayout and
 * loadHeadData, binds the header views, draws the header from the fields the hooks set, and
 * finally calls initView and iniData. The setHead setters only take effect when called inside
 * loadHeadData, since the header is drawn right after it; later title changes go through
 * setTitleName or setHeadChangeTitle. Header clicks pass through onClick to overridable handlers,
 * and by default the left one finishes the screen.
 */
package com.melrira.oecp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andbase.library.app.base.AbBaseActivity;
import com.melrira.oecp.utils.DensityUtil;
import com.melrira.oecp.utils.SystemBarTintManagers;

/**
 * activity父类 描述：
 */
public abstract class ParentActivity extends AbBaseActivity implements View.OnClickListener {

    private ImageView header_left, header_right_one, header_right_two;
    private RelativeLayout header_center;
    private boolean isLeftGone = false;
    private String titleName = "";
    private int leftResource, rightOneResource, rightTwoResource;
    protected Context context; //上下文
    private SystemBarTintManagers tintManager;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status needs API 19; below it tintManager stays null, which setColor checks
        // before use.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManagers(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.blues);//通知栏所需颜色
            tintManager.setStatusBarDarkMode(true, this);
        }
        context = this;
        // The layout must be set before initHeadView, because findViewById finds the header views
        // only after that. loadHeadData must run before loadHeadViewLayout so the icons and title
        // it stores are drawn.
        setContentLayout(); //绑定layout布局
        loadHeadData();
        initHeadView();
        loadHeadViewLayout();
        initView(); //初始化控件
        iniData();  //实现业务逻辑
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that put itself in MyApplication.activities leaves it when destroyed.
        MyApplication.activities.remove(this);
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared; all other window flags keep their
        // values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置标题
     *
     * @param titleName 标题名称
     */
    protected void setHeadTitleName(String titleName) {
        // Only stores the title; it is drawn when loadHeadViewLayout runs, so it must be called
        // from loadHeadData.
        this.titleName = titleName;
    }

    /**
     * The title view now in the header, or null while the header shows the back image; setTv
     * colours it.
     */
    TextView tv;

    public void setTitleName(String titleName) {
        this.titleName = titleName;
        // The old title, or the back image shown for an empty one, is removed before rebuilding so
        // the header keeps a single title.
        header_center.removeAllViews();
        tv = null;
        loadHeadViewLayout();
    }

    /**
     * 设置左边图标
     */
    protected void setHeadLeftResource(int leftResource) {
        this.leftResource = leftResource;
    }

    /**
     * 设置右上方第一个图标
     */
    protected void setHeadRightOneResource(int rightOneResource) {
        this.rightOneResource = rightOneResource;
    }

    /**
     * 设置右上方第二个图标
     */
    protected void setHeadRightTwoResource(int rightTwoResource) {
        this.rightTwoResource = rightTwoResource;
    }

    /**
     * 隐藏左边图标
     */
    protected void setHeadLeftGone() {
        isLeftGone = true;
    }

    private void initHeadView() {
        header_left = (ImageView) findViewById(R.id.header_left);
        header_center = (RelativeLayout) findViewById(R.id.header_center);
        header_right_one = (ImageView) findViewById(R.id.header_right_one);
        header_right_two = (ImageView) findViewById(R.id.header_right_two);
        // Only the left icon gets its listener here; the right icons get theirs in
        // loadHeadViewLayout once a resource is set.
        header_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left: {
                setHeadLeftClick();
            }
            break;
            case R.id.header_right_one: {
                setHeadRightOneClick();
            }
            break;
            case R.id.header_right_two: {
                setHeadRightTwoClick();
            }
            break;

        }
    }

    /**
     * 右上角第二个图标的点击事件
     */
    protected void setHeadRightTwoClick() {
    }

    ;

    /**
     * 右上角第一个图标的点击事件
     */
    protected void setHeadRightOneClick() {
    }

    ;

    /**
     * 左上角图标的点击事件
     */
    protected void setHeadLeftClick() {
        // Default left-icon action closes the screen; subclasses override this to change it.
        finish();

    }

    ;

    /**
     * 加载标题
     */
    private void loadHeadViewLayout() {
        // Hidden when setHeadLeftGone was called, otherwise replaced only by a non-zero resource,
        // so a zero id keeps the layout's own image.
        if (false == isLeftGone) {
            if (leftResource != 0)
                header_left.setImageResource(leftResource);
        } else {
            header_left.setVisibility(View.GONE);
        }
        // An empty title shows the back mipmap in the centre instead of text.
        if ("".equals(titleName)) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.mipmap.back);
            header_center.addView(iv);
        } else {
            tv = new TextView(this);
            tv.setText(titleName);
            // Text size follows MyApplication.SCREEN_WIDTH, so 720 gives px2dip(this, 35). Widths
            // other than the four listed leave the TextView at its default size.
            switch (MyApplication.SCREEN_WIDTH) {
                case 480:
                    tv.setTextSize(DensityUtil.px2dip(this, 25));
                    break;
                case 720:
                    tv.setTextSize(DensityUtil.px2dip(this, 35));
                    break;
                case 1080:
                    tv.setTextSize(DensityUtil.px2dip(this, 50));
                    break;
                case 1440:
                    tv.setTextSize(DensityUtil.px2dip(this, 65));
                    break;
            }
            tv.setTextColor(0xffffffff);
            header_center.addView(tv);
            // The stored title is cleared once drawn, so a later redraw without a new title shows
            // the back image.
            titleName = "";
        }
        // Right icons appear and become clickable only when a non-zero resource was set; otherwise
        // they keep their layout visibility.
        if (rightOneResource != 0) {
            header_right_one.setImageResource(rightOneResource);
            header_right_one.setOnClickListener(this);
            header_right_one.setVisibility(View.VISIBLE);
        }
        if (rightTwoResource != 0) {
            header_right_two.setImageResource(rightTwoResource);
            header_right_two.setOnClickListener(this);
            header_right_two.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新设定标题
     *
     * @param titleName 标题名称
     */
    protected void setHeadChangeTitle(String titleName) {
        // Unlike setTitleName, this reads the current display width instead of
        // MyApplication.SCREEN_WIDTH: 1440 gives px2dip(this, 65) and any other width px2dip(this,
        // 36). It leaves titleName and the icons untouched.
        header_center.removeAllViews();
        tv = new TextView(this);
        tv.setText(titleName);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        if (screenWidth == 1440) {
            tv.setTextSize(DensityUtil.px2dip(this, 65));
        } else {
            tv.setTextSize(DensityUtil.px2dip(this, 36));
        }
        tv.setTextColor(0xffffffff);
        header_center.addView(tv);
    }

    // 初始化头部数据
    protected abstract void loadHeadData();

    // 初始化界面布局
    protected abstract void setContentLayout();

    // 初始化组件
    protected abstract void initView();

    // 初始化业务逻辑
    protected abstract void iniData();

    /**
     * Empty hooks that subclasses may override to load data.
     */
    protected void loadHttpData() {
    }

    protected void loadHttpData(int state) {
    }

    protected void nextActivity(Class<?> next, Bundle b) {
        Intent intent = new Intent();
        // The target is resolved against the application context. The activity itself starts it,
        // and the extras are copied only when a bundle is given.
        intent.setClass(getApplicationContext(), next);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }

    protected void setColor(int color) {
        // The argument is a color resource id, not a color value. Below API 19 there is no tint
        // manager, and the status bar keeps its color.
        if (tintManager != null) {
            tintManager.setStatusBarTintResource(color);
        }
    }

    protected void setTv(String color) {
        // The argument is a color string such as "#ffffff", parsed by Color.parseColor. A header
        // that shows the back image has no title to colour.
        if (tv != null) {
            tv.setTextColor(Color.parseColor(color));
        }
    }
}
