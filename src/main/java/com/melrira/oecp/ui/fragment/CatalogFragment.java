/*
 * Shows a course's sections and their periods as an always-open two-level list inside
 * VideoPlayActivity, and drives that activity's player from it. On the first view build it
 * requests the catalog for the subject id, turns it into section and period name lists plus an
 * adapter, and preloads the first period into the player; later view rebuilds reuse the adapter.
 * Tapping a period marks it alone as selected. For a logged-in, enrolled user the tap then saves
 * the current period's watch time and fetches the tapped period's saved position to start it. A
 * content observer on the playData URI refreshes the rows when playback changes.
 */
package com.melrira.oecp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseFragment;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.CatalogBean;
import com.melrira.oecp.bean.PeriodLookDuration;
import com.melrira.oecp.ui.VideoPlayActivity;
import com.melrira.oecp.ui.adapter.CatalogAdapter;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CatalogFragment extends AbBaseFragment {
    private Context mContext;
    private VideoPlayActivity videoPlayActivity;
    private ExpandableListView elv_catalog;
    public List<String> category;
    public List<List<String>> subcategory;
    /**
     * Three rows of four entries, all the same icon, handed to the adapter when it is built in
     * catalogParseJson.
     */
    public int[][] sublogos = new int[][]{{R.mipmap.icon_p_over, R.mipmap.icon_p_over, R.mipmap.icon_p_over, R.mipmap.icon_p_over},
            {R.mipmap.icon_p_over, R.mipmap.icon_p_over, R.mipmap.icon_p_over, R.mipmap.icon_p_over},
            {R.mipmap.icon_p_over, R.mipmap.icon_p_over, R.mipmap.icon_p_over, R.mipmap.icon_p_over}};
    private CatalogAdapter adapter;
    /**
     * Parsed catalog; its per-period select flags are the selection state that the click handler
     * rewrites and the adapter is built from.
     */
    public CatalogBean catalogBean;
    /**
     * Seconds watched of the current period as a decimal string, filled in just before the save
     * request is sent.
     */
    public String lookDuration;
    /**
     * Id of the period the player holds. Static, so it outlives the fragment and is shared by
     * every instance; it stays null until a catalog with a first period arrives, and while it is
     * null a period tap changes no playback.
     */
    public static String periodId;
    /**
     * Subject id sent with the catalog request; empty until a constructor or onCreateView sets it.
     */
    private String pid = "";
    private PeriodLookDuration periodLookDuration;
    /**
     * Static playing flag, set true on each period tap and overwritten with the player's state
     * whenever the playData observer fires.
     */
    public static boolean isPlaying = true;
    private ContentObserver playObserver; // 播放状态的变化，视图销毁时注销

    public CatalogFragment() {

    }

    /**
     * The context must be a VideoPlayActivity, since it is cast here and its player is used
     * throughout. The no-arg one, which the system uses to recreate the page, leaves them to
     * onCreateView, which takes them from the activity.
     */
    public CatalogFragment(Context context, String subjectId) {
        this.mContext = context;
        videoPlayActivity = (VideoPlayActivity) context;
        pid = subjectId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.catalog_fragment, null);
        // A null context means the no-arg constructor ran, so the activity, its player and the
        // subject id in its intent are taken here instead.
        if (mContext == null) {
            mContext = getActivity();
            videoPlayActivity = (VideoPlayActivity) getActivity();
            pid = getActivity().getIntent().getStringExtra("subjectId");
        }
        iniView(view);
        // 切回本页时视图重建：保留已加载的目录和所选课时
        if (adapter != null) {
            iniData();
        } else if (AbAppUtil.isNetworkAvailable(getContext())) {
            HttpData(1);
        } else {
            AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
        }
        // Registered on every view build and unregistered in onDestroyView, so each live view
        // holds one observer; the no-arg Handler binds the callbacks to the looper of the thread
        // running onCreateView.
        Uri uri = Uri.parse("content://playData");
        mContext.getContentResolver().registerContentObserver(uri, true, playObserver = new ContentObserver(new Handler()) {

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                isPlaying =videoPlayActivity.player.isPlaying();
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Listeners are attached after iniView so elv_catalog exists; they read adapter and
        // catalogBean, which catalogParseJson sets once the catalog has loaded.
        Listener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.getContentResolver().unregisterContentObserver(playObserver);
    }

    private void iniView(View view) {
        elv_catalog = (ExpandableListView) view.findViewById(R.id.elv_catalog);
    }

    /**
     * Builds the name lists, preloads the player and creates the adapter. A response with an empty
     * data list leaves both lists empty and still creates an adapter with no groups.
     */
    private void catalogParseJson(String json) {
        catalogBean = GsonUtil.jsonToObject(json, CatalogBean.class);
        // Records the first period's id as text as the current one, so an id of 12 becomes "12".
        if (catalogBean.getData() != null && catalogBean.getData().size() > 0) {
            if (catalogBean.getData().get(0).getPeriod().size() > 0) {
                periodId = catalogBean.getData().get(0).getPeriod().get(0).getId() + "";
            }
        }
        // The two lists run in parallel: subcategory.get(i) holds the period names of the section
        // named category.get(i).
        category = new ArrayList<String>();
        subcategory = new ArrayList<List<String>>();
        if (catalogBean != null) {
            for (int i = 0; i < catalogBean.getData().size(); i++) {
                category.add(catalogBean.getData().get(i).getSectionName());
                List<String> str = new ArrayList<String>();
                for (int j = 0; j < catalogBean.getData().get(i).getPeriod().size(); j++) {
                    str.add(catalogBean.getData().get(i).getPeriod().get(j).getPeriod_name());
                }
                subcategory.add(str);
            }
            // Preloads the first period of the first section into the player: its URL, its title
            // and a resume position in milliseconds (a saved 30 seconds gives 30000), and marks it
            // selected. A first section without periods preloads nothing.
            if (catalogBean.getData().size() > 0 && catalogBean.getData().get(0).getPeriod().size() > 0) {
                periodId = catalogBean.getData().get(0).getPeriod().get(0).getId() + "";
                videoPlayActivity.url = catalogBean.getData().get(0).getPeriod().get(0).getPeriod_url();
                videoPlayActivity.currentPosition = catalogBean.getData().get(0).getPeriod().get(0).getPeriod_look_duration() * 1000;
                videoPlayActivity.player.setTitle(catalogBean.getData().get(0).getPeriod().get(0).getPeriod_name());
                catalogBean.getData().get(0).getPeriod().get(0).setSelect(true);
            }
            adapter = new CatalogAdapter(getActivity(), catalogBean, sublogos);
            iniData();
        }
    }

    /**
     * Binds the adapter, opens every group and hides the group arrow; because group taps are
     * consumed, the groups stay open.
     */
    private void iniData() {
        elv_catalog.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elv_catalog.expandGroup(i);
        }
        elv_catalog.setGroupIndicator(null);
    }

    private void Listener() {
        // Clears the flag on every child the adapter reports, then sets it on the tapped period,
        // so only that row stays marked; this happens even when the user is not enrolled.
        elv_catalog.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                isPlaying = true;
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                        catalogBean.getData().get(i).getPeriod().get(j).setSelect(false);
                    }
                }
                catalogBean.getData().get(groupPosition).getPeriod().get(childPosition).setSelect(true);

                // Playback changes only for a logged-in user whose isSignUp flag is set; anyone
                // else gets a toast.
                if (MyPreference.getInstance(getActivity()).getHasLogin()
                        && MyPreference.getInstance(getActivity()).isSignUp) {

                    if (periodId != null) {
                        if (AbAppUtil.isNetworkAvailable(getContext())) {
                            // The player position in milliseconds goes through integer division by
                            // 1000, so 45900 becomes "45". Anything under 1000 gives "0", and then
                            // no save is sent.
                            lookDuration = videoPlayActivity.player.getCurrentPosition() / 1000 + "";
                            if (!lookDuration.equals("0")) {
                                HttpData(2);
                            }
                            // The save call above has already taken the old periodId as its
                            // argument, so the id is switched only afterwards; the fetch that
                            // follows asks for the tapped period.
                            periodId = catalogBean.getData().get(groupPosition).getPeriod().get(childPosition).getId() + "";
                            HttpData(3);
                        } else {
                            AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
                        }
                    }

                } else {
                    AbToastUtil.showToast(mContext, "您还没有报名该课程");
                }

                // Redraws the rows so the changed select flags show; returning true marks the tap
                // as handled.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        elv_catalog.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consumes every group tap, so a section is never collapsed or expanded by the
                // list.
                return true;
            }
        });

    }

    /**
     * Sends one of three requests by code: 1 loads the catalog for pid, 2 saves lookDuration for
     * periodId, 3 asks for periodId's saved position. Any other code sends nothing. Results are
     * handled in each listener's onSuccess, and failures are ignored.
     */
    private void HttpData(int num) {
        HttpApi httpApi = new HttpApi(getContext());
        switch (num) {
            case 1:
                Log.i("ATG", "视频课程pid" + pid);
                httpApi.queryCourseCatalogue(new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int i, String s) {
                        System.out.println("ATG课程目录" + s);
                        // A body without a "success" field is skipped.
                        if ("true".equals(JSONObject.parseObject(s).getString("success"))) {
                            catalogParseJson(s);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                }, MyPreference.getInstance(getActivity()).getUserId(), pid);
                break;
            case 2:

                httpApi.savSubjectDuration(MyPreference.getInstance(getActivity()).getUserId() + "", periodId, lookDuration, new MyAbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int i, String s) {
                        System.out.println("ATG保存上一个视频的观看进度" + s);
                        if ("true".equals(JSONObject.parseObject(s).getString("success"))) {

                        }
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                });
                break;
            case 3:

                httpApi.queryPeriodDuration(MyPreference.getInstance(getActivity()).getUserId() + "", periodId, new MyAbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int i, String s) {
                        System.out.println("ATG查看课时观看时长" + s);
                        if ("true".equals(JSONObject.parseObject(s).getString("success"))) {
                            periodLookDurationParseJson(s);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Hides the activity's adapter_player_control view, sets the period's title and starts its URL
     * at the saved position: 30 saved seconds become 30000 ms, passed as 30004.
     */
    private void periodLookDurationParseJson(String json) {
        periodLookDuration = GsonUtil.jsonToObject(json, PeriodLookDuration.class);
        if (periodLookDuration != null) {
            videoPlayActivity.adapter_player_control.setVisibility(View.GONE);
            videoPlayActivity.player.setTitle(periodLookDuration.getData().getPeriod_name());
            int currentPosition = periodLookDuration.getData().getPeriod_look_duration() * 1000;
            videoPlayActivity.player.play(periodLookDuration.getData().getPeriod_url(), currentPosition + 4);
        }
    }
}
