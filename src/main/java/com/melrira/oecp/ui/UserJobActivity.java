/*
 * Shows a list of job seekers that the user narrows with three drop-down tabs: position category,
 * monthly salary and work location. initView builds the three popup views and the list area and
 * registers a ContentObserver whose onChange calls setmDropDownMenu. It then calls HttpData(0),
 * whose reply enterpriseNavParseJson turns into the salary rows, the sorted city rows and the
 * position fragment, and HttpData(1), whose reply recruitParseJson shows page 1. Every filter
 * choice writes positionId, moneyId or cityId and calls HttpData(1) again, and pulling up calls
 * HttpData(2) to append the next page. The static mPosition carries the chosen position category
 * between instances until onDestroy sets it back to 0.
 */
package com.melrira.oecp.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.EnterpriseNavBean;
import com.melrira.oecp.bean.SortModel;
import com.melrira.oecp.bean.UserJobBean;
import com.melrira.oecp.ui.adapter.EnterpriseLeftNavAdapter;
import com.melrira.oecp.ui.adapter.ListDropDownAdapter;
import com.melrira.oecp.ui.adapter.SortAdapter;
import com.melrira.oecp.ui.adapter.UserJobAdapter;
import com.melrira.oecp.ui.fragment.UserJobNavFragment;
import com.melrira.oecp.utils.CharacterParser;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.PinyinComparator;
import com.melrira.oecp.view.RefreshLayout;
import com.melrira.oecp.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ParentActivity's hooks are overridden here: setContentLayout, loadHeadData, initView, iniData
 * and onClick. iniData reads lv_recruit and myRefreshListView, so it needs the views that initView
 * assigns.
 */
public class UserJobActivity extends ParentActivity {
    private UserJobNavFragment mUserJobNavFragment;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Index into getMenu1() of the chosen position category, read when the nav data arrives and
     * when a category row is clicked. Being static, it keeps its value across instances until
     * onDestroy resets it to 0.
     */
    public static int mPosition = 0;
    private ContentObserver navObserver; // 职位导航的选择，销毁时注销
    private RefreshLayout myRefreshListView;
    private UserJobBean userJobBean;
    private UserJobAdapter adapter;
    private ImageView iv_default;
    private TextView tv_default;
    private RelativeLayout rl_no_data;
    private DropDownMenu mDropDownMenu;
    private ListView salaryView;
    /**
     * Filled in initView in the same order as headers (position, salary, city), and both lists go
     * to setDropDownMenu together, so the entry at index i of each belongs to the same tab.
     */
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter salaryAdapter;

    private EnterpriseNavBean enterpriseNavBean;
    EnterpriseNavBean.Menu1Bean menu1Bean;
    /**
     * Salary row labels: index 0 is "全部", and index i > 0 is getMonthPay().get(i - 1). With 3 pay
     * ranges the array has 4 entries, and clicking row 2 sends the id of monthPay(1).
     */
    private String[] salary;
    /**
     * Also restored as tab text when a filter is cleared: headers[1] for salary, headers[2] for
     * location.
     */
    private String[] headers = {"职位", "月薪", "工作地点 "};
    private ListView lv_position;
    private EnterpriseLeftNavAdapter enterpriseLeftNavAdapter;
    private TextView tv_all_position;
    private SortAdapter addressAdapter;
    private ListView lv_recruit;
    private List<SortModel> addressList;
    private SideBar sideBar;
    private ListView lv_address;
    /**
     * address and idArray are parallel arrays, one slot per getWordAddress() entry, so index i
     * holds the name and id of the same city.
     */
    private String[] address;
    private int[] idArray;
    /**
     * The three filter ids are sent unchanged to queryUserJobList; an empty string means no filter
     * on that dimension.
     */
    private String positionId = "";
    private String moneyId = "";
    private String cityId = "";
    /**
     * Last page that loaded: HttpData(1) sets it to 1, and HttpData(2) increments it before
     * asking, then steps it back when that page fails or comes back empty.
     */
    private int page = 1;
    private String pageSize = "10";


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_user_job);
        MyApplication.activities.add(this);
    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("个人求职");
    }

    @Override
    protected void initView() {
        Uri uri = Uri.parse("content://UserNavData");
        getContentResolver().registerContentObserver(uri, true, navObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                setmDropDownMenu();
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        View positionView = getLayoutInflater().inflate(R.layout.position_layout, null);
        FrameLayout frameLayout = (FrameLayout) positionView.findViewById(R.id.fragment_container);
        // Only at a screen width of exactly 480 does the fragment container get layout weight 230;
        // other widths keep the weight from position_layout.
        if (MyApplication.SCREEN_WIDTH == 480) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.weight = 230;
            frameLayout.setLayoutParams(layoutParams);
        }
        lv_position = (ListView) positionView.findViewById(R.id.lv_position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lv_position.getLayoutParams();
        // The category list gets weight -1 and a fixed height of two thirds of the screen height;
        // a 1920 px screen gives (int)(1920 / 1.5) = 1280 px, with a 15 px top margin.
        layoutParams.weight = -1;
        layoutParams.height = (int) (MyApplication.SCREEN_HEIGHT / 1.5);
        layoutParams.setMargins(0, 15, 0, 0);
        lv_position.setLayoutParams(layoutParams);

        salaryView = new ListView(this);
        salaryView.setDividerHeight(0);
        //地区
        View cityView = getLayoutInflater().inflate(R.layout.city_layout, null);
        lv_address = (ListView) cityView.findViewById(R.id.lv_address);
        sideBar = (SideBar) cityView.findViewById(R.id.sidrbar);
        tv_all_position = (TextView) cityView.findViewById(R.id.tv_all_position);
        lv_address.setDividerHeight(0);

        //init popViews
        popupViews.add(positionView);
        popupViews.add(salaryView);
        popupViews.add(cityView);

        salaryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after enterpriseNavParseJson has set salaryAdapter and salary,
                // so both are present when a click arrives.
                salaryAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : salary[position]);
                mDropDownMenu.closeMenu();
                // Row 0 clears the salary filter, and row n maps to monthPay(n - 1) because salary
                // is shifted by the "全部" entry; either way the list reloads from page 1.
                if (position == 0) {
                    moneyId = "";
                } else {
                    moneyId = enterpriseNavBean.getMonthPay().get(position - 1).getId() + "";
                }
                HttpData(1);
            }
        });

        //右边索引的字母
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Until the cities have arrived there is no adapter, and the list stays put.
                if (addressAdapter == null) {
                    return;
                }
                // getPositionForSection returns -1 when no city starts with the touched letter,
                // and then the list is not scrolled.
                int position = addressAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_address.setSelection(position);
                }
            }
        });

        tv_all_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" entry of the city popup drops the location filter and restores the
                // default tab text before reloading page 1.
                mDropDownMenu.setTabText(headers[2]);
                mDropDownMenu.closeMenu();
                cityId = "";
                HttpData(1);
            }
        });

        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // addressList is sorted in place before addressAdapter is built on it, so the
                // clicked row position is also the index of that city in addressList.
                mDropDownMenu.setTabText(addressList.get(position).getName());
                mDropDownMenu.closeMenu();
                cityId = addressList.get(position).getId() + "";
                HttpData(1);
            }
        });

        // The content area under the tabs is inflated separately and handed to setDropDownMenu;
        // the list, its placeholder and the refresh layout all live inside it.
        View view = View.inflate(this, R.layout.enterprise_activity, null);
        lv_recruit = (ListView) view.findViewById(R.id.list);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        tv_default = (TextView) view.findViewById(R.id.tv_default);
        // The placeholder image is clickable and goes through onClick to retry both requests.
        iv_default.setOnClickListener(this);
        myRefreshListView = (RefreshLayout) view.findViewById(R.id.swipe_layout);


        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);

        // The nav request and the first-page request go out together; recruitParseJson does not
        // read the nav data, and page 1 uses the still-empty filter ids.
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            HttpData(0);
            HttpData(1);
        } else {
            lv_recruit.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            // With no network at start the letter index is hidden as well, since there are no
            // cities to jump between.
            sideBar.setVisibility(View.GONE);
            iv_default.setBackgroundResource(R.mipmap.default_a);
            tv_default.setText("咦?网络去哪里了呢~");
            AbToastUtil.showToast(this, "暂无网络，请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_default:
                // Retrying repeats the start-up requests; when still offline it shows the same
                // placeholder but leaves the side bar as it is.
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    HttpData(0);
                    HttpData(1);
                } else {
                    lv_recruit.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_default.setBackgroundResource(R.mipmap.default_a);
                    tv_default.setText("咦?网络去哪里了呢~");
                    AbToastUtil.showToast(this, "暂无网络，请检查网络");
                }
                break;
        }
    }

    /**
     * 接收数据装换并显示
     */

    public void setmDropDownMenu() {
        // Reached from the ContentObserver. It does nothing until the position fragment and its
        // adapter exist; after that it takes the fragment's chosen name as tab text and its
        // select_id as positionId, then reloads page 1.
        if (mUserJobNavFragment != null) {
            if (mUserJobNavFragment.adapter != null) {
                mDropDownMenu.setTabText(mUserJobNavFragment.adapter.select_type_name);
                mDropDownMenu.closeMenu();
                positionId = mUserJobNavFragment.adapter.select_id;
                HttpData(1);
            }
        }
    }


    /**
     * type 0 loads the filter menus, 1 reloads the first page for the current filters, and 2
     * appends the next page; any other value sends nothing. Each call builds a new HttpApi.
     */
    private void HttpData(int type) {
        final HttpApi api = new HttpApi(ContextUtil.getContext());
        switch (type) {
            case 0://用户求职导航
                api.queryEnterpriseRecruitNav(new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG求职导航" + content);
                        // A null or empty reply is ignored, so the salary and city menus stay
                        // without adapters.
                        if (content != null && !content.equals("")) {
                            enterpriseNavParseJson(content);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(UserJobActivity.this, "网络请求失败，请稍后重试");
                    }
                });
                break;
            case 1://用户求职列表
                // Resetting page here means a later load-more continues from page 2 under the new
                // filters.
                page = 1;
                api.queryUserJobList("" + page, pageSize, positionId, moneyId, cityId, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        myRefreshListView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG求职列表" + content);
                        if (content != null && !content.equals("")) {
                            // Only a reply whose success field reads as "true" replaces the list;
                            // any other reply leaves the current rows and placeholder as they are.
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                recruitParseJson(content);
                            }
                        }
                    }

                    // The rows of the old filter go; the placeholder's image asks again.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        lv_recruit.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        iv_default.setBackgroundResource(R.mipmap.default_a);
                        tv_default.setText("咦?网络去哪里了呢~");
                        AbToastUtil.showToast(UserJobActivity.this, "网络请求失败，请稍后重试");
                    }
                });
                break;
            case 2: // 用户求职列表加载
                // page is raised before the request, so from page 1 the call asks for "2"; a
                // failed or empty answer puts it back to 1.
                page++;
                api.queryUserJobList("" + page, pageSize, positionId, moneyId, cityId, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        myRefreshListView.setLoading(false);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG求职列表加载" + content);
                        if (content != null && !content.equals("")) {
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                // Appending relies on the adapter that recruitParseJson created on
                                // an earlier page-1 load.
                                userJobBean = GsonUtil.jsonToObject(content, UserJobBean.class);
                                // An empty or missing page means the end of the results; a toast
                                // is shown, the rows already loaded stay and the page goes back,
                                // so the next load-more asks for it again.
                                if (userJobBean.getData() != null && userJobBean.getData().size() > 0) {
                                    adapter.addDatas(userJobBean.getData());
                                } else {
                                    page--;
                                    AbToastUtil.showToast(getApplicationContext(), "没有更多了");
                                }
                            } else {
                                // A reply without success "true" also steps page back, leaving the
                                // shown rows untouched.
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // On a failed request only the page counter steps back, with no toast and
                        // no change to the list.
                        page--;
                    }
                });
                break;
        }
    }

    /**
     * 解析导航
     *
     * @param content
     */
    private void enterpriseNavParseJson(String content) {
        enterpriseNavBean = GsonUtil.jsonToObject(content, EnterpriseNavBean.class);
        if (enterpriseNavBean != null) {
            // salary is one slot longer than getMonthPay() to hold "全部" at index 0; with 5 pay
            // ranges it has 6 entries. The city arrays match getWordAddress() exactly.
            salary = new String[enterpriseNavBean.getMonthPay().size() + 1];
            address = new String[enterpriseNavBean.getWordAddress().size()];
            idArray = new int[enterpriseNavBean.getWordAddress().size()];
            salary[0] = "全部";
            for (int i = 0; i < enterpriseNavBean.getMonthPay().size(); i++) {
                salary[i + 1] = enterpriseNavBean.getMonthPay().get(i).getDict_name();
            }
            for (int i = 0; i < enterpriseNavBean.getWordAddress().size(); i++) {
                address[i] = enterpriseNavBean.getWordAddress().get(i).getName();
                idArray[i] = enterpriseNavBean.getWordAddress().get(i).getId();
            }

            // The names, ids and characterParser are handed to MyApplication.filledData, whose
            // result becomes the city list later sorted and shown.
            addressList = MyApplication.filledData(address, idArray, characterParser);

            // Without position categories the salary and city menus are still built.
            if (enterpriseNavBean.getMenu1() != null && enterpriseNavBean.getMenu1().size() > 0) {
                //职位
                enterpriseLeftNavAdapter = new EnterpriseLeftNavAdapter(this, enterpriseNavBean.getMenu1());
                lv_position.setAdapter(enterpriseLeftNavAdapter);
                // Opens on the category at mPosition, which is 0 unless a category row was clicked
                // since the last onDestroy.
                menu1Bean = enterpriseNavBean.getMenu1().get(mPosition);
                mUserJobNavFragment = new UserJobNavFragment(menu1Bean);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, mUserJobNavFragment);
                Bundle bundle = new Bundle();
                // The fragment receives 0 under "mClassificationNavFragment" for the first
                // category, and otherwise that category's id parsed as an int (id "12" gives 12).
                // The arguments are set before commit.
                if (mPosition == 0) {
                    bundle.putInt("mClassificationNavFragment", 0);
                    mUserJobNavFragment.setArguments(bundle);
                } else {
                    bundle.putInt("mClassificationNavFragment", Integer.parseInt(enterpriseNavBean.getMenu1().get(mPosition).getId()));
                    mUserJobNavFragment.setArguments(bundle);
                }
                fragmentTransaction.commit();
            }
        }

        // Built after the null check, so the salary and city popups are filled from whatever
        // arrays the parse left.
        salaryAdapter = new ListDropDownAdapter(this, Arrays.asList(salary));
        salaryView.setAdapter(salaryAdapter);

        // Sorting with pinyinComparator before building SortAdapter keeps rows grouped by initial
        // letter, which getPositionForSection in the side bar listener relies on. Creating
        // addressAdapter here also lets the side bar start scrolling.
        Collections.sort(addressList, pinyinComparator);
        addressAdapter = new SortAdapter(this, addressList);
        lv_address.setAdapter(addressAdapter);
    }

    /**
     * 解析职位列表
     *
     * @param content
     */
    private void recruitParseJson(String content) {
        userJobBean = GsonUtil.jsonToObject(content, UserJobBean.class);
        if (userJobBean != null) {
            // Each page-1 load builds a fresh adapter, so rows from the previous filter are
            // dropped rather than merged.
            adapter = new UserJobAdapter(this, userJobBean.getData(), R.layout.item_userjob);
            // An empty result shows the "no data" placeholder with image default_z instead of the
            // no-network image, and leaves the list view on its old adapter.
            if (userJobBean.getData().size() == 0) {
                userJobBean.getData().clear();
                adapter.notifyDataSetChanged();
                lv_recruit.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                iv_default.setBackgroundResource(R.mipmap.default_z);
                tv_default.setText("一条数据也没有了");
            } else {
                rl_no_data.setVisibility(View.GONE);
                lv_recruit.setVisibility(View.VISIBLE);
                lv_recruit.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void iniData() {
        lv_recruit.setFocusable(false);
        Listener();
        // The same colour given four times makes the refresh spinner a single colour.
        myRefreshListView.setColorSchemeResources(R.color.blues, R.color.blues, R.color.blues, R.color.blues);
    }

    private void Listener() {
        lv_position.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a category records it in mPosition, highlights it and swaps in a new
                // UserJobNavFragment for it. Only the first row also clears positionId, resets the
                // tab text and reloads page 1. For other rows the list changes later, when the
                // fragment's choice reaches the ContentObserver.
                mPosition = position;
                enterpriseLeftNavAdapter.setPosition(mPosition);
                for (int i = 0; i < enterpriseNavBean.getMenu1().size(); i++) {
                    menu1Bean = enterpriseNavBean.getMenu1().get(mPosition);
                    mUserJobNavFragment = new UserJobNavFragment(menu1Bean);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, mUserJobNavFragment);
                    Bundle bundle = new Bundle();
                    if (mPosition == 0) {
                        bundle.putInt("mClassificationNavFragment", 0);
                        mUserJobNavFragment.setArguments(bundle);
                        mDropDownMenu.setTabText("职位");
                        mDropDownMenu.closeMenu();
                        positionId = "";
                        HttpData(1);
                    }
                    // The category id is parsed as an int only when it is not empty; otherwise the
                    // bundle keeps what was put before, if anything.
                    if (!enterpriseNavBean.getMenu1().get(mPosition).getId().equals("")) {
                        bundle.putInt("mClassificationNavFragment", Integer.parseInt(enterpriseNavBean.getMenu1().get(mPosition).getId()));
                        mUserJobNavFragment.setArguments(bundle);
                    }
                    fragmentTransaction.commit();
                }
            }
        });

        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The network check and request run 1000 ms after the pull, and the spinner stays
                // up until onFinish of HttpData(1) stops it.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                            HttpData(1);
                        } else {
                            lv_recruit.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            iv_default.setBackgroundResource(R.mipmap.default_a);
                            tv_default.setText("咦?网络去哪里了呢~");
                            AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                        }
                    }
                }, 1000);
            }
        });

        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more also waits 1000 ms, then asks for page + 1 through HttpData(2), whose
                // onFinish ends the footer's loading state.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                            HttpData(2);
                        } else {
                            lv_recruit.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            iv_default.setBackgroundResource(R.mipmap.default_a);
                            tv_default.setText("咦?网络去哪里了呢~");
                            AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(navObserver);
        mPosition = 0;
    }

    /**
     * onCreate, onStart and onStop add nothing beyond the superclass; the setup runs through the
     * ParentActivity hooks above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
