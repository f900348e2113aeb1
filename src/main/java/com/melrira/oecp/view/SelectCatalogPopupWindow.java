/*
 * Shows a course catalog as a popup over the playing video, with groups and their periods always
 * expanded. The constructor builds the list from the given CatalogBean and heads it with the
 * subject and teacher of its first data entry. Tapping a period makes it the only selected one.
 * When the user is logged in and signed up, a period id is set and the network is up, the tap
 * saves the playback position of the old period (request 2), points the static
 * CatalogFragment.periodId at the tapped period and queries its stored duration (request 3). The
 * query's reply closes the popup and restarts the host activity's player from that position, so
 * the context must be a VideoPlayActivity.
 */
package com.melrira.oecp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.CatalogBean;
import com.melrira.oecp.bean.PeriodLookDuration;
import com.melrira.oecp.ui.VideoPlayActivity;
import com.melrira.oecp.ui.adapter.CatalogHAdapter;
import com.melrira.oecp.ui.fragment.CatalogFragment;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;

/**
 * 课程目录PopWindow
 */
public class SelectCatalogPopupWindow extends PopupWindow {
    /**
     * Created only when a CatalogBean is given; the child click listener reads group and child
     * counts from it.
     */
    private CatalogHAdapter adapter;                //课程目录Adapter
    private TextView tv_subjectName;                //课程名称
    private TextView tv_teacherName;                //主讲老师
    private Context mContext;
    private View mMenuView;
    private ExpandableListView elv_catalog_h;
    /**
     * Whole seconds of the current playback position as a string, set just before request 2 sends
     * it.
     */
    public String lookDuration;                     //当前正在看的课程目录，当前的观察时长
    /**
     * The constructor's context cast to the activity; any other context type makes that cast throw
     * ClassCastException.
     */
    private VideoPlayActivity videoPlayActivity;
    /**
     * Last parsed reply of the duration query, whose name, URL and stored seconds drive the
     * replay.
     */
    private PeriodLookDuration periodLookDuration;

    public SelectCatalogPopupWindow(Context context, final CatalogBean catalogBean, int[][] sublogos) {
        super();
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_dialog_catalog, null);
        // Kept so the reply handlers can reach the activity's player and control overlay.
        videoPlayActivity = (VideoPlayActivity) context;

        elv_catalog_h = mMenuView.findViewById(R.id.elv_catalog_h);
        tv_subjectName = (TextView) mMenuView.findViewById(R.id.tv_subjectName);
        tv_teacherName = (TextView) mMenuView.findViewById(R.id.tv_teacherName);

        // With a null bean the list gets no adapter and the two header texts keep their layout
        // values; otherwise getData() must hold at least one entry, since entry 0 supplies both
        // headers.
        if (catalogBean != null) {
            tv_subjectName.setText(catalogBean.getData().get(0).getSubjectName());              //课程目录名
            tv_teacherName.setText("主讲：" + catalogBean.getData().get(0).getTeacherName());    //主讲老师
            adapter = new CatalogHAdapter(context, catalogBean, sublogos);  //课程目录适配器
            elv_catalog_h.setAdapter(adapter);
            // Expands every group; with the group click listener consuming clicks, none can be
            // collapsed again.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                elv_catalog_h.expandGroup(i);
            }
            elv_catalog_h.setGroupIndicator(null);              //不要自带的图片
        }

        elv_catalog_h.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Set on every child tap, before the login and network checks.
                CatalogFragment.isPlaying = true;

                // Clears the flag on every period, indexing catalogBean's lists with the adapter's
                // counts, so both must have the same sizes.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                        catalogBean.getData().get(i).getPeriod().get(j).setSelect(false);
                    }
                }
                // The tapped period stays selected even when the login, period id or network
                // checks below fail.
                catalogBean.getData().get(groupPosition).getPeriod().get(childPosition).setSelect(true);

                //判断是否登录并报名,已登录并报名才能听课
                if (MyPreference.getInstance(mContext).getHasLogin() && MyPreference.getInstance(mContext).isSignUp) {
                    // When no period id has been set yet, the tap only moves the selection
                    // highlight.
                    if (CatalogFragment.periodId != null) {
                        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                            //保存当前视频的观看进度
                            lookDuration = videoPlayActivity.player.getCurrentPosition() / 1000 + "";

                            // The position is divided by 1000 with integer division, so 59999
                            // gives "59" and anything under 1000 gives "0", which skips saving.
                            if (!lookDuration.equals("0")) {
                                // Must run before periodId is reassigned, so the position is saved
                                // under the period that was playing.
                                HttpData(2);
                            }

                            //重新赋值课时ID，用于网络请求
                            CatalogFragment.periodId = catalogBean.getData().get(groupPosition).getPeriod().get(childPosition).getId() + "";

                            //查询所选课时的观看时长并开始播放
                            HttpData(3);

                        } else {
                            AbToastUtil.showToast(mContext, "暂无网络，请检查网络");
                        }
                    }
                } else {
                    // Also shown to a logged-in user who has not signed up.
                    AbToastUtil.showToast(mContext, "您还没有报名该课程");
                }
                // Redraws the rows so the new selection shows whatever branch was taken.
                adapter.notifyDataSetChanged();
                // Returning true marks the click as handled.
                return true;
            }
        });

        elv_catalog_h.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long
                    id) {
                //消费点击事件，组不可收起
                return true;
            }
        });
        // The inflated layout becomes the popup's whole content.
        this.setContentView(mMenuView);

        // Full screen width, height sized to the catalog content.
        this.setWidth(LayoutParams.MATCH_PARENT);

        this.setHeight(LayoutParams.WRAP_CONTENT);

        // A focusable popup takes input focus while shown.
        this.setFocusable(true);

        this.setAnimationStyle(R.style.PopupAnimation);
        // Zero alpha, so the background adds no visible color.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        //点击PopWindow左侧外部区域，PopWindow消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The left edge of pop_layout inside the root view; a release with x below it,
                // e.g. left 200 and x 150, closes the popup, while a release at x 250 does not.
                int left = mMenuView.findViewById(R.id.pop_layout).getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < left) {
                        dismiss();
                    }
                }
                // Every touch reaching the root view is consumed, whether or not it dismisses.
                return true;
            }
        });

    }

    //数据请求类，用于不同请求功能的判断
    private void HttpData(int dataStatus) {
        // Each call builds a new HttpApi on the application context.
        HttpApi httpApi = new HttpApi(ContextUtil.getContext());
        // 2 saves the position of the current period, 3 queries the stored duration of the current
        // period; other values do nothing.
        switch (dataStatus) {
            case 2: //保存观看时长
                // Sends the user id, the periodId still holding the old period, and lookDuration
                // in seconds.
                httpApi.savSubjectDuration("" + MyPreference.getInstance(mContext).getUserId(), CatalogFragment.periodId, lookDuration, new MyAbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG保存上一个视频的观看进度" + content);

                        // A response without a "success" field is skipped.
                        if ("true".equals(JSONObject.parseObject(content).getString("success"))) {

                        }

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }
                });
                break;

            case 3: //查看课时观看时长
                httpApi.queryPeriodDuration("" + MyPreference.getInstance(mContext).getUserId(), CatalogFragment.periodId, new MyAbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG查看课时观看时长" + content);

                        // Only a reply whose "success" field is the string "true" is parsed and
                        // acted on.
                        if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                            periodLookDurationParseJson(content);
                        }

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    // A failed query leaves the popup open and the old video playing.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }
                });
                break;
        }
    }

    //查看课时观察时长，Json数据解析
    private void periodLookDurationParseJson(String content) {
        // A null parse result leaves the popup open and playback unchanged.
        periodLookDuration = GsonUtil.jsonToObject(content, PeriodLookDuration.class);
        if (periodLookDuration != null) {
            // The popup closes before the player switches to the new period.
            dismiss();
            // Hides the activity's control overlay along with the popup.
            videoPlayActivity.adapter_player_control.setVisibility(View.GONE);              //PopWindow消失，播放控制界面消失
            videoPlayActivity.player.setTitle(periodLookDuration.getData().getPeriod_name());//重新设置播放界面顶部的标题
            //获取秒数，然后将秒数转换为毫秒数，即为之前看到的的进度
            int startTime = periodLookDuration.getData().getPeriod_look_duration() * 1000;
            // Stored seconds times 1000 plus 4 is the start argument, so 125 stored seconds gives
            // 125004.
            videoPlayActivity.player.play(periodLookDuration.getData().getPeriod_url(), startTime + 4);//播放视频
        }
    }

}
