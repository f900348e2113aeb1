/*
 * Plays a subject's course video above three tabs holding its catalogue, details and handout.
 * onCreate reads the subject name, id and icon from the intent, wires the views, builds the tab
 * fragments and configures the player. If the user is logged in, it then asks the server whether
 * this user has already signed up. Sign-up state lives in the shared MyPreference singleton: the
 * query or sign-up response sets it, tapping the player overlay checks it before playing, and
 * onDestroy clears it after reporting watch time. The public url and currentPosition fields give
 * the stream and start point used when the overlay is tapped.
 */
package com.melrira.oecp.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.andbase.library.view.tabpager.AbTabPagerView;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.ui.fragment.CatalogFragment;
import com.melrira.oecp.ui.fragment.DetailsFragment;
import com.melrira.oecp.ui.fragment.HandoutFragment;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;
import com.melrira.oecp.view.SelectCatalogPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes network-type callbacks from the player through OnNetChangeListener, and handles clicks on
 * its own views in one onClick switch keyed by view id.
 */
public class VideoPlayActivity extends FragmentActivity implements
        SuperPlayer.OnNetChangeListener, View.OnClickListener {
    private ImageView app_video;
    private ImageView view_jky_player_iv_share;
    /**
     * Overlay over the player; tapping it starts playback for a signed-up user, and it is then
     * hidden for the rest of the screen's life.
     */
    public RelativeLayout adapter_player_control;
    public SuperPlayer player;
    private AbTabPagerView tab_video_pager;
    private CatalogFragment page1;
    private DetailsFragment page2;
    private HandoutFragment page3;
    private ImageView iv_video_logo;
    private ImageView iv_p_back;// 返回
    public TextView tv_video_name;
    private Button btn_signup;// 报名科目
    /**
     * Stream address used when the overlay is tapped; it is never assigned in this class, so
     * nothing plays until it is set from elsewhere.
     */
    public String url;
    private String periodId; // 课时id
    private String periodLookDuration; // 课时观看时长
    /**
     * Start point passed to player.play; 0 plays from the beginning, and any other value has 4
     * added first.
     */
    public int currentPosition = 0; // 课时观看起始位置
    /**
     * Read once in onCreate; the Wi-Fi observer later updates the preference but not this field,
     * so onMobile always sees the value from creation time.
     */
    private boolean isWifi; // 是否已选已WiFi网络播放
    private boolean isLive; // 是否是直播
    private SelectCatalogPopupWindow menuWindow;// 自定义弹出框类
    private String subjectName = ""; // 科目名称
    private String subjectId = ""; // 科目id
    private String subjectIcon = ""; // 科目封面
    /**
     * Kept so onDestroy can unregister the same observer instance.
     */
    private ContentObserver wifiObserver; // 选择WiFi播放，销毁时注销

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // getStringExtra returns null for a missing extra, which replaces the "" defaults on these
        // fields.
        subjectName = getIntent().getStringExtra("subjectName");
        subjectId = getIntent().getStringExtra("subjectId");
        subjectIcon = getIntent().getStringExtra("subjectIcon");
        isWifi = MyPreference.getInstance(getApplicationContext()).isWifi();
        // Order matters: initView looks up tab_video_pager, which iniData fills with fragments,
        // and initPlayer binds the player that setShowNavIcon below uses.
        initView();
        iniData();
        initPlayer();
        // Users who are not logged in are never checked, so their sign-up flag stays as
        // MyPreference holds it.
        if (MyPreference.getInstance(getApplicationContext()).getHasLogin()) {
            HttpData(1);
        }
        player.setShowNavIcon(true);
    }

    @SuppressWarnings("deprecation")
    protected void initView() {
        /**
         * 注册内容监听者
         */
        Uri uri = Uri.parse("content://checkWiFi");
        getContentResolver().registerContentObserver(uri, true,
                wifiObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        MyPreference.getInstance(VideoPlayActivity.this)
                                .setWifi(true);
                    }
                });

        tab_video_pager = (AbTabPagerView) findViewById(R.id.tab_video_pager);
        iv_video_logo = (ImageView) findViewById(R.id.iv_video_logo);
        MyApplication.setImageUrlBitmap(iv_video_logo, subjectIcon);
        app_video = (ImageView) findViewById(R.id.app_video);
        app_video.setOnClickListener(this);
        // Keeps one page on each side of the visible tab alive instead of recreating it on every
        // swipe.
        tab_video_pager.getViewPager().setOffscreenPageLimit(1);
        view_jky_player_iv_share = (ImageView) findViewById(R.id.view_jky_player_iv_share);
        adapter_player_control = (RelativeLayout) findViewById(R.id.adapter_player_control);
        iv_p_back = (ImageView) findViewById(R.id.iv_p_back);
        view_jky_player_iv_share.setOnClickListener(this);
        adapter_player_control.setOnClickListener(this);
        iv_p_back.setOnClickListener(this);
        tv_video_name = (TextView) findViewById(R.id.tv_video_name);
        tv_video_name.setText(subjectName);
        btn_signup = (Button) findViewById(R.id.btn_signup);

        btn_signup.setOnClickListener(this);

    }

    protected void iniData() {
        // Read here so the flag is set before initPlayer checks it.
        isLive = getIntent().getBooleanExtra("isLive", false);
        // The catalogue fragment is given this activity; its catalogBean and sublogos are read
        // later to build the popup behind the share icon.
        page1 = new CatalogFragment(this, subjectId);
        page2 = new DetailsFragment(subjectId);
        page3 = new HandoutFragment();
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(page1);
        fragmentList.add(page2);
        fragmentList.add(page3);
        // Titles pair with fragmentList by index: catalogue, details, handout.
        String[] tabTexts = { "课程目录", "课程详情", "课程讲义" };
        tab_video_pager.setOffscreenPageLimit(1);
        tab_video_pager.setTabTextSize(14);
        int[] colors = { Color.parseColor("#000000"),
                Color.parseColor("#0099FF") };
        tab_video_pager.setTabTextColors(colors);
        tab_video_pager.setTabBackgroundResource(R.color.white);
        tab_video_pager.setTabs(tabTexts, fragmentList);

    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        player = (SuperPlayer) this.findViewById(R.id.view_super_player);
        player.showCenterControl(true);
        // Live mode is only ever switched on; a false flag leaves the player's default untouched.
        if (isLive) {
            player.setLive(true);
        }
        // Net-change reporting is enabled so the player calls onWifi, onMobile, onDisConnect and
        // onNoAvailable; the prepared, complete, info and error callbacks are registered with
        // empty bodies.
        player.setNetChangeListener(true)
                .setOnNetChangeListener(this)
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                    }
                })
                // 当前播放完成回调
                .onComplete(new Runnable() {
                    @Override
                    public void run() {

                    }
                })
                // 播放信息回调
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {

                    }
                })
                // 播放错误回调
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {

                    }
                });
        player.setScaleType("fitXY");
        player.setPlayerWH(0, player.getMeasuredHeight()); // 竖屏模式下非全屏，播放器高度

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.adapter_player_control:
            // isSignUp is set true by a successful response to HttpData(1) or HttpData(2), and
            // cleared in onDestroy.
            if (MyPreference.getInstance(getApplicationContext()).isSignUp) {
                player.showCenterControl(false); // 控制视频中间部分控件的可见性
                player.showCenterControl(false);
                adapter_player_control.setVisibility(View.GONE);
                // Without a url the overlay is still hidden but nothing plays. A zero position
                // plays from the start; otherwise 4 is added, so a currentPosition of 120 is
                // passed as 124.
                if (url != null && !url.equals("")) {
                    if (currentPosition == 0) {
                        player.play(url, currentPosition);
                    } else {
                        player.play(url, currentPosition + 4);
                    }
                    player.showCenterControl(true); // 控制视频中间部分控件的可见性
                }
            } else {
                // The center controls are hidden so an unsigned user sees only the toast.
                player.showCenterControl(false); // 控制视频中间部分控件的可见性
                AbToastUtil.showToast(getApplicationContext(), "您还没有报名该课程");
            }
            break;
        case R.id.iv_p_back:
            finish();
            break;
        case R.id.btn_signup:
            // Sign-up sends the stored user id, so a user who is not logged in only gets a toast.
            if (MyPreference.getInstance(getApplicationContext()).getHasLogin()) {
                HttpData(2);
            } else {
                AbToastUtil.showToast(this, "您还没有登录，请先登录");
            }
            break;
        case R.id.app_video:
            finish();
            break;
        case R.id.view_jky_player_iv_share:
            // A new popup is built on every tap from whatever catalogue data page1 holds at that
            // moment.
            menuWindow = new SelectCatalogPopupWindow(this,
                    page1.catalogBean, page1.sublogos);
            // 显示窗口
            menuWindow.showAtLocation(
                    (View) findViewById(R.id.app_video_box),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

            break;
        default:
            break;
        }

    }

    @Override
    public void onWifi() {

    }

    @Override
    public void onMobile() {
        // With the Wi-Fi preference true at creation, the center controls are hidden, playback
        // goes on through player.sta() and a data-usage toast is shown; otherwise playback stops
        // and a status message with a continue label is shown instead.
        if (isWifi) {
            findViewById(R.id.view_jky_player_center_control).setVisibility(
                    View.GONE);
            findViewById(R.id.view_jky_player_center_play).setVisibility(
                    View.GONE);
            player.sta();
            Toast.makeText(this, "当前网络环境是手机网络,请注意您的流量！", Toast.LENGTH_SHORT)
                    .show(); // 提示用户
        } else {
            player.stop();
            findViewById(R.id.view_jky_player_tv_continue).setVisibility(
                    View.VISIBLE);
            player.showStatus(getResources().getString(R.string.player_not_wifi), "继续");
        }

    }

    @Override
    public void onDisConnect() {

    }

    @Override
    public void onNoAvailable() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity's pause to the player; the null check covers a player that was
        // never bound.
        if (player != null)
            player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the player under the same null check as onPause.
        if (player != null)
            player.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Watch time is reported only for a logged-in, signed-up user with a bound player, and
        // only when CatalogFragment's static periodId names a selected period.
        if (MyPreference.getInstance(getApplicationContext()).getHasLogin()
                && MyPreference.getInstance(getApplicationContext())
                .isSignUp && player != null) {
            periodId = CatalogFragment.periodId;
            if (periodId != null) {
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    // Integer division by 1000, so 65432 becomes "65"; any position under 1000
                    // becomes "0", which is skipped so no zero-length record is sent.
                    periodLookDuration = player.getCurrentPosition() / 1000
                            + "";
                    if (!periodLookDuration.equals("0")) {
                        HttpData(3);
                    }
                } else {// 如果没有网络
                    AbToastUtil.showToast(this, "暂无网络，请检查网络");
                }
            }
        }
        // Runs on every exit, so the next video screen starts unsigned until its own query or
        // sign-up succeeds.
        MyPreference.getInstance(getApplicationContext()).setSignUp(false);
        player.onDestroy();
        // Unregisters the observer registered in initView, which the resolver would otherwise keep
        // referencing after the activity is gone.
        getContentResolver().unregisterContentObserver(wifiObserver);
    }

    /**
     * Sends one of three requests chosen by type: 1 checks whether the user is signed up for
     * subjectId, 2 signs the user up, 3 saves periodLookDuration for periodId. Any other value
     * sends nothing.
     */
    private void HttpData(int type) {
        HttpApi api = new HttpApi(ContextUtil.getContext());
        switch (type) {
        case 1:
            api.queryUserExist(
                    MyPreference.getInstance(getApplicationContext())
                            .getUserId() + "", subjectId,
                    new MyAbStringHttpResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            System.out.println("ATG是否已经报名" + content);
                            JSONObject resultJsonObject = JSONObject
                                    .parseObject(content);
                            // An empty body parses to null and leaves the sign-up state as it is.
                            if (resultJsonObject == null) {
                                return;
                            }
                            // fastjson's getString turns a JSON boolean true into "true", so both
                            // a boolean and the text "true" count as success; a missing key gives
                            // null and fails the check.
                            if ("true".equals(resultJsonObject.getString("success"))) {
                                MyPreference.getInstance(
                                        getApplicationContext())
                                        .setSignUp(true);
                                // A confirmed sign-up hides the button so the user cannot sign up
                                // twice from this screen.
                                btn_signup.setVisibility(View.GONE);
                            } else if ("TOKEN失效".equals(resultJsonObject.getString("msg"))) {
                                AbToastUtil.showToast(VideoPlayActivity.this,
                                        "账号失效，请重新登录");
                                MyPreference.getInstance(VideoPlayActivity.this)
                                        .setUserId("");
                                MyPreference.getInstance(VideoPlayActivity.this)
                                        .setHasLogin(false);
                                Intent intent = new Intent(
                                        VideoPlayActivity.this,
                                        LoginActivity.class);
                                VideoPlayActivity.this.startActivity(intent);
                                Uri uri = Uri
                                        .parse("content://checkData");
                                VideoPlayActivity.this
                                        .getContentResolver().notifyChange(
                                        uri, null);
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
                    });
            break;
        case 2:// 报名
            api.addUserSubject(
                    new AbStringHttpResponseListener() {

                        @Override
                        public void onSuccess(int statusCode,
                                              String content) {
                            System.out.println("ATG报名" + content);
                            // A null or empty body skips parsing; otherwise the same success and
                            // expired-token checks as in the query apply, plus a centered toast on
                            // success.
                            if (content != null && !content.equals("")) {
                                JSONObject resultJsonObject = JSONObject
                                        .parseObject(content);
                                if ("true".equals(resultJsonObject.getString("success"))) {
                                    MyPreference.getInstance(
                                            getApplicationContext()).setSignUp(
                                            true);
                                    Toast toast = Toast.makeText(
                                            getApplicationContext(), "报名成功",
                                            Toast.LENGTH_SHORT);
                                    // Centers the toast on screen instead of the default bottom
                                    // position.
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    btn_signup.setVisibility(View.GONE);
                                } else if ("TOKEN失效".equals(resultJsonObject.getString("msg"))) {
                                    AbToastUtil.showToast(VideoPlayActivity.this,
                                            "账号失效，请重新登录");
                                    MyPreference
                                            .getInstance(VideoPlayActivity.this)
                                            .setUserId("");
                                    MyPreference
                                            .getInstance(VideoPlayActivity.this)
                                            .setHasLogin(false);
                                    Intent intent = new Intent(
                                            VideoPlayActivity.this,
                                            LoginActivity.class);
                                    VideoPlayActivity.this
                                            .startActivity(intent);
                                    Uri uri = Uri
                                            .parse("content://checkData");
                                    VideoPlayActivity.this
                                            .getContentResolver()
                                            .notifyChange(uri, null);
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
                        public void onFailure(int statusCode,
                                              String content, Throwable error) {
                        }
                    }, MyPreference.getInstance(getApplicationContext())
                            .getUserId(), subjectId);
            break;
        case 3:// 保存线上课程观看记录
            // Sends the user id, the period taken from CatalogFragment and the whole-second
            // duration computed in onDestroy.
            api.savSubjectDuration(
                    MyPreference.getInstance(getApplicationContext())
                            .getUserId()
                            + "", periodId, periodLookDuration,
                    new MyAbStringHttpResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            System.out.println("ATG保存观看记录" + content);
                            JSONObject resultJsonObject = JSONObject
                                    .parseObject(content);
                            if ("true".equals(resultJsonObject.getString("success"))) {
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
                    });
            break;
        }

    }

    /**
     * 当设备配置改变时
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the player so it can adjust its layout; the activity
        // does nothing else with it.
        if (player != null)
            player.onConfigurationChanged(newConfig);
    }

    /**
     * 点击返回
     */
    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it only when there is no
        // player or player.onBackPressed returns false.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }


}
