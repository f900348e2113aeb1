/*
 * Shows a course catalogue screen: a drop-down filter bar with category, price and sort tabs sits
 * above a swipe-refresh list of courses. initView reads the launch extras, registers a content
 * observer, builds the drop-down panels and fires the first requests; iniData then wires the
 * category list, pull-to-refresh and load-more listeners. Every request goes through HttpData,
 * whose mode number picks the category-tree query, the filtered course query or the "more" course
 * query. The course queries share the filter fields sType, priceType and synthesizeType and the
 * page counter. The isOne flag records which course query is current, so later refreshes,
 * load-more and price or sort changes repeat the same query family. A category chosen in the
 * embedded navigation fragment comes back through the observed content URI and switches the list
 * to the filtered query.
 */
package com.melrira.oecp.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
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
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.CurriculumBean;
import com.melrira.oecp.bean.CurriculumTypeBean;
import com.melrira.oecp.ui.adapter.ClassificationInterfaceAdapter;
import com.melrira.oecp.ui.adapter.CourseClassificationAdapter;
import com.melrira.oecp.ui.adapter.ListDropDownAdapter;
import com.melrira.oecp.ui.fragment.ClassificationNavFragment;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.view.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程分类
 *
 */
public class CurriculumClassificationActivity extends ParentActivity {
    /**
     * Launch extra with three outcomes for the first course request: "allClassification" makes it
     * the filtered query with the first tab titled from type_name, any other non-null value skips
     * it, and null requests the "more" list.
     */
    private String pageSign;
    private List<View> popupViews = new ArrayList<>();
    private DropDownMenu dm_curriculum_classification;
    private View allView;
    /**
     * Tab titles in drop-down order; entries 1 and 2 are put back as the tab text when the first
     * row of the price or sort panel is picked.
     */
    private String[] headers = {"全部分类", "价格", "综合排序 "};
    /**
     * Price panel rows; the click handler maps their index to priceType, so reordering them
     * changes what is sent to the server.
     */
    private String[] prices = {"价格不限", "收费", "免费"};
    private String[] sorts = {"综合排序", "最新排序"};
    private ListView priceView;
    private ListView sortView;
    private ListView lv_left;
    private ListView lv_c_c;
    private ListDropDownAdapter priceAdapter;
    private ListDropDownAdapter sortAdapter;
    /**
     * Swipe container around the course list; its refreshing and loading indicators are cleared in
     * the onFinish callbacks of HttpData modes 1 to 4.
     */
    private RefreshLayout myRefreshListView;

    private ClassificationNavFragment mClassificationNavFragment;
    private ClassificationInterfaceAdapter adapter;
    /**
     * Static, so it outlives the instance; onDestroy resets it to 0 so a new screen starts at the
     * first category.
     */
    public static int mPosition = 0;

    private RelativeLayout rl_no_data;
    private ImageView iv_default;
    private TextView tv_default;

    private CurriculumBean curriculumBean;
    private CurriculumTypeBean curriculumTypeBean;
    private CourseClassificationAdapter myAdapter;
    private String type_name;
    /**
     * One-based page of the course list. Modes 0, 1 and 3 reset it to 1; modes 2 and 4 advance it
     * before requesting and step it back on failure.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * Category id from the launch intent; used only together with pageSign to preselect the
     * left-hand row and the fragment argument.
     */
    private String typeId = "";
    /**
     * Course type sent with every course query. It is set from the launch intent, from the
     * navigation fragment's selection, or to "3" when the first left-hand row is tapped.
     */
    private String sType = "";
    /**
     * Empty means no price filter, "0" is sent for the charged row and "1" for the free row, as
     * mapped in the price panel handler.
     */
    private String priceType = "";
    private String synthesizeType = "";
    /**
     * 1 means the current list comes from queryTypeMore (HttpData 3 and 4), and 2 means it comes
     * from querySubjectPage (HttpData 1 and 2). Refresh, load-more and filter changes branch on
     * it.
     */
    private int isOne = 1;
    private ContentObserver navObserver; // 分类导航的选择，销毁时注销

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_curriculum_classification);
        // Adds this activity to the application-wide list and publishes it through a static
        // MyPreference field, so other code can reach this instance.
        MyApplication.activities.add(this);
        // The extras are read here, before initView. initView calls sType.equals, so the launching
        // intent has to supply sType.
        sType = getIntent().getStringExtra("sType");
        typeId = getIntent().getStringExtra("typeId");
        type_name = getIntent().getStringExtra("type_name");
        pageSign = getIntent().getStringExtra("pageSign");
        MyPreference.getInstance(this);
        MyPreference.mClassificationActivity = this;
    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("课程分类");
    }

    @Override
    protected void initView() {
        Uri uri = Uri.parse("content://CNavData");
        // Any change notified on this URI or its descendants reaches onChange. onChange rereads
        // the navigation fragment's selection and reloads the course list. The Handler makes the
        // callback run on the looper of the thread calling initView, and the observer is kept in
        // navObserver so onDestroy can unregister it.
        this.getContentResolver().
                registerContentObserver(uri, true, navObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        setmDropDownMenu();
                    }
                });
        dm_curriculum_classification = (DropDownMenu) findViewById(R.id.dm_curriculum_classification);
        //init inflater the view 初始化全部分类的view
        allView = getLayoutInflater().inflate(R.layout.custom_layout, null);
        //根据屏幕宽度，初始化左侧布局弹性布局比例
        FrameLayout frameLayout = (FrameLayout) allView.findViewById(R.id.fragment_container);
        // On a 480-pixel-wide screen the category container gets a layout weight of 230, which
        // changes its share of the row against its siblings in custom_layout.
        if (MyApplication.SCREEN_WIDTH == 480) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            linearParams.weight = 230;
            frameLayout.setLayoutParams(linearParams);
        }

        //左侧
        lv_left = (ListView) allView.findViewById(R.id.lv_left);
        LinearLayout.LayoutParams left_param = (LinearLayout.LayoutParams) lv_left.getLayoutParams();
        left_param.weight = ViewGroup.LayoutParams.MATCH_PARENT;
        // The left category list is fixed at two thirds of the screen height, e.g. 1280 pixels on
        // a 1920-pixel screen; the int cast drops any fraction.
        left_param.height = (int) (MyApplication.SCREEN_HEIGHT / 1.5);
        left_param.setMargins(0, 0, 0, 0);
        lv_left.setLayoutParams(left_param);

        //init priceView 初始化 价格
        priceView = new ListView(this);
        priceView.setDividerHeight(0);
        priceAdapter = new ListDropDownAdapter(this, Arrays.asList(prices));
        priceView.setAdapter(priceAdapter);

        //init sortView 初始化 综合排序布局
        sortView = new ListView(this);
        sortView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(this, Arrays.asList(sorts));
        sortView.setAdapter(sortAdapter);

        //init popupViews
        popupViews.add(allView);
        popupViews.add(priceView);
        popupViews.add(sortView);

        //add item click event 添加 价格的点击事件
        priceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the picked row, retitles the tab (row 0 restores "价格") and closes the
                // panel, then maps the row to priceType. For example, tapping row 2 ("免费") sends
                // priceType "1".
                priceAdapter.setCheckItem(position);
                dm_curriculum_classification.setTabText(position == 0 ? headers[1] : prices[position]);
                dm_curriculum_classification.closeMenu();
                if (position == 0) {
                    priceType = "";
                } else if (position == 1) {
                    priceType = "0";
                } else if (position == 2) {
                    priceType = "1";
                }
                // The new price filter is applied by rerunning the current query family from page
                // 1: mode 3 when isOne is 1, mode 1 when it is 2.
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    if (isOne == 1) {
                        HttpData(3);
                    } else if (isOne == 2) {
                        HttpData(1);
                    }
                } else {
                    AbToastUtil.showToast(CurriculumClassificationActivity.this, "暂无网络，请检查网络");
                }
            }
        });

        //add item click event 添加 排序的点击事件
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheckItem(position);
                // Same flow as the price panel: row 0 clears synthesizeType and restores the
                // header text, and row 1 ("最新排序") sends "1".
                dm_curriculum_classification.setTabText(position == 0 ? headers[2] : sorts[position]);
                dm_curriculum_classification.closeMenu();
                if (position == 0) {
                    synthesizeType = "";
                } else if (position == 1) {
                    synthesizeType = "1";
                }
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    if (isOne == 1) {
                        HttpData(3);
                    } else if (isOne == 2) {
                        HttpData(1);
                    }
                } else {
                    AbToastUtil.showToast(CurriculumClassificationActivity.this, "暂无网络，请检查网络");
                }
            }
        });

        // The course list, its empty-state placeholder and the swipe container come from a
        // separately inflated layout, which becomes the drop-down menu's content view.
        View view = View.inflate(this, R.layout.c_c_activity, null);
        lv_c_c = (ListView) view.findViewById(R.id.lv_c_c);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        tv_default = (TextView) view.findViewById(R.id.tv_default);
        // The placeholder image doubles as a retry button, handled in onClick.
        iv_default.setOnClickListener(this);
        myRefreshListView = (RefreshLayout) view.findViewById(R.id.swipe_layout_c);

        //init dropdownview  初始化下拉菜单
        dm_curriculum_classification.setDropDownMenu(Arrays.asList(headers), popupViews, view);

        // A non-empty sType from the launch intent retitles the first tab; "0", "1" and "2" each
        // have a fixed title.
        if (!sType.equals("")) {
            dm_curriculum_classification.setCurrent_tab_position(0);
            if (sType.equals("0")) {
                dm_curriculum_classification.setTabText("热门课程");
            } else if (sType.equals("1")) {
                dm_curriculum_classification.setTabText("专业课程");
            } else if (sType.equals("2")) {
                dm_curriculum_classification.setTabText("创业课程");
            } else if (sType.equals("3")) {

            }
            dm_curriculum_classification.closeMenu();
        }

        // When online, the category tree (mode 0) is always requested first; which course query
        // follows depends on pageSign, as described on that field.
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            HttpData(0);
            if (pageSign != null) {
                if (pageSign.equals("allClassification")) {
                    dm_curriculum_classification.setCurrent_tab_position(0);
                    dm_curriculum_classification.setTabText(type_name);
                    dm_curriculum_classification.closeMenu();
                    HttpData(1);
                    // isOne is set after HttpData(1) is issued. HttpData does not read isOne, so
                    // this order only matters for later refresh and load-more.
                    isOne = 2;
                }
            } else {
                HttpData(3);
            }
        } else {
            // Offline start: the course list is hidden and the placeholder shows the no-network
            // image and text instead.
            lv_c_c.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_default.setBackgroundResource(R.mipmap.default_a);
            tv_default.setText("咦?网络去哪里了呢~");
            AbToastUtil.showToast(CurriculumClassificationActivity.this, "暂无网络，请检查网络");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Retry from the placeholder reloads the category tree and the "more" course list,
        // whatever isOne currently is.
        switch (view.getId()) {
            case R.id.iv_default:
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    HttpData(0);
                    HttpData(3);
                } else {
                    lv_c_c.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_default.setBackgroundResource(R.mipmap.default_a);
                    tv_default.setText("咦?网络去哪里了呢~");
                    AbToastUtil.showToast(CurriculumClassificationActivity.this, "暂无网络，请检查网络");
                }
                break;
        }

    }

    /**
     * 内容观察者回调：
     * 用来更新课程相关数据
     */
    public void setmDropDownMenu() {
        // The fragment's adapter holds the user's choice: its name becomes the first tab's text
        // and its id becomes sType. If the fragment or its adapter is not there yet, sType is kept
        // and the reload still runs.
        if (mClassificationNavFragment != null && mClassificationNavFragment.adapter != null) {
            dm_curriculum_classification.setTabText(mClassificationNavFragment.adapter.select_type_name);
            dm_curriculum_classification.closeMenu();
            sType = mClassificationNavFragment.adapter.select_id;
        }
        // From here on the list is in filtered mode, so refresh and load-more use
        // querySubjectPage.
        isOne = 2;
        //获取新的数据
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            HttpData(1);
        } else {
            AbToastUtil.showToast(CurriculumClassificationActivity.this, "暂无网络，请检查网络");
        }
    }

    /**
     * http 请求方法
     */
    private void HttpData(int initType) {
        HttpApi api = new HttpApi(ContextUtil.getContext());
        // Modes: 0 loads the category tree, 1 the first page of the filtered list, 2 its next
        // page, 3 the first page of the "more" list and 4 its next page.
        switch (initType) {
            case 0:
                //获取左边的分类
                page = 1;
                api.querySubjectType(new AbStringHttpResponseListener() {
                    //获取成功
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG课程分类" + content);
                        if (content != null && !content.equals("")) {
                            // A body without "success" is skipped; the same check repeats in each
                            // callback below.
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                curriculumTypeParseJson(content);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    //获取失败
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Only the category request shows a failure toast; the course requests
                        // only clear their indicators when they fail.
                        AbToastUtil.showToast(CurriculumClassificationActivity.this, "网络请求失败，请稍后重试");
                    }
                });
                break;
            case 1:
                //顶部点击请求
                page = 1;
                api.querySubjectPage(new AbStringHttpResponseListener() {
                    //获取成功
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG:课程列表筛选序" + content);
                        if (content != null && !content.equals("")) {
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                curriculumParseJson(content);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // Clears the pull-to-refresh spinner whether the request succeeded or
                        // failed.
                        myRefreshListView.setRefreshing(false);
                    }

                    //获取失败
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                    }
                }, sType, priceType, synthesizeType, page + "", pageSize);
                break;
            case 2:
                //顶部加载
                page++;
                api.querySubjectPage(new AbStringHttpResponseListener() {
                    //获取成功
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG:分类筛选加载" + content);
                        if (content != null && !content.equals("")) {
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                curriculumBean = GsonUtil.jsonToObject(content, CurriculumBean.class);
                                if (curriculumBean.getData() != null && curriculumBean.getData().size() > 0) {
                                    // Appends to the adapter made by the last first-page parse, so
                                    // load-more needs an earlier successful mode 1 or 3 response.
                                    // An empty page shows "没有更多了" and leaves page advanced.
                                    myAdapter.addDatas(curriculumBean.getData());
                                } else {
                                    AbToastUtil.showToast(getApplicationContext(), "没有更多了");
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        myRefreshListView.setLoading(false);
                    }

                    //获取失败
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A failed load rolls page back, so the next load-more asks for the same
                        // page again. For example, a request for page 3 fails, page returns to 2,
                        // and the next attempt sends "3" again.
                        page--;
                    }
                }, sType, priceType, synthesizeType, page + "", pageSize);
                break;
            case 3:
                //顶部更多课程点击
                page = 1;
                api.queryTypeMore(new AbStringHttpResponseListener() {
                    //获取成功
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG:课程更多列表" + content);
                        if (content != null && !content.equals("")) {
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                curriculumParseJson(content);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        myRefreshListView.setRefreshing(false);
                    }

                    //获取失败
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                    }
                }, sType, page + "", priceType, synthesizeType, pageSize);
                break;
            case 4:
                //顶部更多加载
                page++;
                api.queryTypeMore(new AbStringHttpResponseListener() {
                    //获取成功
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG:分类更多加载" + content);
                        if (content != null && !content.equals("")) {
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                curriculumBean = GsonUtil.jsonToObject(content, CurriculumBean.class);
                                if (curriculumBean.getData() != null && curriculumBean.getData().size() > 0) {
                                    myAdapter.addDatas(curriculumBean.getData());
                                } else {
                                    AbToastUtil.showToast(getApplicationContext(), "没有更多了");
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        myRefreshListView.setLoading(false);
                    }

                    //获取失败
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        page--;
                    }
                }, sType, page + "", priceType, synthesizeType, pageSize);
                break;
        }
    }

    /**
     * 课程顶部筛选解析
     */
    private void curriculumParseJson(String content) {
        // Replaces rather than appends: each first-page response gets a new adapter. A null data
        // list leaves the screen as it was.
        curriculumBean = GsonUtil.jsonToObject(content, CurriculumBean.class);
        if (curriculumBean.getData() != null) {
            myAdapter = new CourseClassificationAdapter(this, curriculumBean.getData());
            // With zero courses the list is hidden and the placeholder shows the empty-state image
            // and text; the new adapter is not attached to lv_c_c in this case.
            if (curriculumBean.getData().size() == 0) {
                curriculumBean.getData().clear();
                myAdapter.notifyDataSetChanged();
                lv_c_c.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                iv_default.setBackgroundResource(R.mipmap.default_z);
                tv_default.setText("一条数据也没有了");
            } else {
                rl_no_data.setVisibility(View.GONE);
                lv_c_c.setVisibility(View.VISIBLE);
                lv_c_c.setAdapter(myAdapter);
            }

        }
    }

    /**
     * 左边分类解析
     */
    private void curriculumTypeParseJson(String content) {
        curriculumTypeBean = GsonUtil.jsonToObject(content, CurriculumTypeBean.class);
        if (curriculumTypeBean.getData() != null) {
            // The left list is filled first. Then cposition is worked out: the integer handed to
            // ClassificationNavFragment, taken from a server typeId with Integer.parseInt, so a
            // non-numeric typeId throws NumberFormatException.
            adapter = new ClassificationInterfaceAdapter(this, curriculumTypeBean.getData());
            lv_left.setAdapter(adapter);
            //获取不同类别的TypeId
            int cposition = 0;
            // sType "0" and "3" highlight the first row with cposition 0. "1" and "2" take the
            // typeId of row 1 or row 2 when the list is long enough; e.g. a row-1 typeId of "5"
            // gives cposition 5. The local typeId in these branches shadows the field.
            if (sType != null && !sType.equals("")) {
                if (sType.equals("0")) {
                    cposition = 0;
                    adapter.setPosition(0);
                } else if (sType.equals("1")) {
                    if (curriculumTypeBean.getData().size() > 1) {
                        String typeId = curriculumTypeBean.getData().get(1).getTypeId();
                        cposition = Integer.parseInt(typeId);
                        adapter.setPosition(1);
                    }
                } else if (sType.equals("2")) {
                    if (curriculumTypeBean.getData().size() > 2) {
                        String typeId = curriculumTypeBean.getData().get(2).getTypeId();
                        cposition = Integer.parseInt(typeId);
                        adapter.setPosition(2);
                    }
                } else if (sType.equals("3")) {
                    cposition = 0;
                    adapter.setPosition(0);
                }
            }
            // When launched with a pageSign, the intent's typeId overrides the choice above. For
            // "1", row 1 is highlighted even when the list has a single row; for "2", row 2 is
            // highlighted only when a third row exists.
            if (pageSign != null && typeId != null && !typeId.equals("")) {
                if (typeId.equals("1")) {
                    if (curriculumTypeBean.getData().size() > 1) {
                        String typeID = curriculumTypeBean.getData().get(1).getTypeId();
                        cposition = Integer.parseInt(typeID);
                    }
                    adapter.setPosition(1);
                } else if (typeId.equals("2")) {
                    if (curriculumTypeBean.getData().size() > 2) {
                        String typeID = curriculumTypeBean.getData().get(2).getTypeId();
                        cposition = Integer.parseInt(typeID);
                        adapter.setPosition(2);
                    }
                }
            }
            // The fragment is swapped into the category container with cposition under the key
            // "mClassificationNavFragment"; commit schedules the replace rather than running it at
            // once.
            mClassificationNavFragment = new ClassificationNavFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, mClassificationNavFragment);
            Bundle arguments = new Bundle();
            arguments.putInt("mClassificationNavFragment", cposition);
            mClassificationNavFragment.setArguments(arguments);
            transaction.commit();
        }
    }


    @Override
    protected void iniData() {
        // Uses myRefreshListView and lv_left, both assigned in initView, so it has to run after
        // initView.
        myRefreshListView.setColorSchemeResources(R.color.blues, R.color.blues,
                R.color.blues, R.color.blues);
        Listener();
    }

    private void Listener() {
        /**
         *  //设置条目点击事件,并根据点击的条目碎片，发值更新数据
         */
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored in the static field and pushed to the adapter so the tapped row is drawn
                // as selected.
                mPosition = position;
                adapter.setPosition(mPosition);
                for (int i = 0; i < curriculumTypeBean.getData().size(); i++) {
                    mClassificationNavFragment = new ClassificationNavFragment();
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, mClassificationNavFragment);
                    Bundle arguments = new Bundle();
                    // Tapping the first row shows all courses: the tab reads "全部课程", sType becomes
                    // "3", isOne goes back to 1 and the "more" list is reloaded from page 1.
                    if (mPosition == 0) {//全部课程
                        arguments.putInt("mClassificationNavFragment", 0);
                        mClassificationNavFragment.setArguments(arguments);
                        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                            dm_curriculum_classification.setTabText("全部课程");
                            dm_curriculum_classification.closeMenu();
                            sType = "3";
                            isOne = 1;
                            HttpData(3);
                        } else {
                            AbToastUtil.showToast(CurriculumClassificationActivity.this, "暂无网络，请检查网络");
                        }
                    }
                    // A row with a non-empty typeId passes that id, parsed as an int, to the
                    // fragment. For example, typeId "12" gives argument 12, which replaces the 0
                    // set for the first row.
                    if (!curriculumTypeBean.getData().get(mPosition).getTypeId().equals("")) {
                        int fragmentPosition = Integer.parseInt(curriculumTypeBean.getData().get(mPosition).getTypeId());
                        arguments.putInt("mClassificationNavFragment", fragmentPosition);
                        mClassificationNavFragment.setArguments(arguments);
                    }
                    transaction.commit();
                }
            }
        });
        /**
         * 分类字条目：刷新，加载
         */
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the gesture; the spinner is cleared in onFinish
                // of the request, or here when there is no network.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新当前课程类别数据
                        if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                            // Refresh repeats the current query family from page 1.
                            if (isOne == 1) {
                                HttpData(3);
                            } else if (isOne == 2) {
                                HttpData(1);
                            }
                        } else {
                            lv_c_c.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            iv_default.setBackgroundResource(R.mipmap.default_a);
                            tv_default.setText("咦?网络去哪里了呢~");
                            AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                            myRefreshListView.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more also waits one second. The loading flag is cleared in the request's
                // onFinish, or here when there is no network.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载当前课程类别数据
                        if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                            // Load-more continues the current family: mode 4 for the "more" list,
                            // mode 2 for the filtered list.
                            if (isOne == 1) {//详细条目的加载步骤
                                HttpData(4);
                            } else if (isOne == 2) {//筛选课程的加载步骤
                                HttpData(2);
                            }
                        } else {
                            lv_c_c.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            iv_default.setBackgroundResource(R.mipmap.default_a);
                            tv_default.setText("咦?网络去哪里了呢~");
                            AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                            myRefreshListView.setLoading(false);
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in initView, so change notifications no longer reach this
        // finished activity.
        getContentResolver().unregisterContentObserver(navObserver);
        // The static selection would otherwise carry over to the next instance of this screen.
        mPosition = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
