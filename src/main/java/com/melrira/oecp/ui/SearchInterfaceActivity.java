/*
 * Searches courses by the typed keyword and lists the matches, loading further pages when the list
 * is scrolled to its end. The keyboard's search action, the search button, or a tap on the
 * empty-state image calls HttpDatas(1). That call resets page to 1, replaces the shared data list
 * and shows the header with the row count. The RefreshLayout load listener calls HttpDatas(2),
 * which moves page forward and appends rows. Each path that needs the network checks connectivity
 * first, and when offline it swaps the list for the no-data view. Tapping a row opens
 * VideoPlayActivity with that row's subject name, id and icon.
 */
package com.melrira.oecp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseActivity;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbLogUtil;
import com.andbase.library.util.AbStrUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.SearchInterface;
import com.melrira.oecp.ui.adapter.SearchInterfaceAdapter;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;
import com.melrira.oecp.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索界面
 * */
public class SearchInterfaceActivity extends AbBaseActivity implements View.OnClickListener {

    private ListView lv_search;
    private EditText mEd_name;
    private TextView mImg_search;
    /**
     * Pull-down refresh is switched off in iniView, so this layout only serves the load-more
     * gesture at the list's end.
     */
    private RefreshLayout myRefreshListView;
    private RelativeLayout rl_no_data;
    private ImageView iv_default,mImage;
    private TextView tv_default, tv_num;
    private View headView;
    SearchInterfaceAdapter adapter;
    /**
     * The rows behind the list, shared by the click handler, the count and both request paths.
     * HttpDatas(1) replaces this reference with a newly parsed list, and HttpDatas(2) appends to
     * it.
     */
    private List<SearchInterface> data = new ArrayList<>();
    /**
     * The server page last requested, at 10 rows per page. It is reset to 1 for a new search and
     * raised before each load-more request. It drops back by one if that request fails, so page 3
     * failing returns it to 2 and the next load asks for 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_interface_activity);
        // iniView must run first because iniData and Listener use the views it finds. iniData must
        // also build the adapter and header before any search result can fill them.
        iniView();// 初始化控件
        iniData();//初始化数据
        Listener();//各种监听器
    }

    private void iniView() {
        lv_search = (ListView) findViewById(R.id.lv_search);
        //下拉刷新加载
        myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
        //禁用下拉刷新
        myRefreshListView.setEnabled(false);
        myRefreshListView.setColorSchemeResources(R.color.blues, R.color.blues, R.color.blues, R.color.blues);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        iv_default = (ImageView) findViewById(R.id.iv_default);
        tv_default = (TextView) findViewById(R.id.tv_default);
        mEd_name = (EditText) findViewById(R.id.ed_name);
        mImg_search = (TextView) findViewById(R.id.img_search);
        mImage = (ImageView) findViewById(R.id.image);
        //弹起键盘
        final Timer timer = new Timer();
        // The 300 ms delay lets the field get attached and focused before the keyboard is
        // requested. The TimerTask runs on the Timer's own thread, not the UI thread, and ends
        // that thread when done.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEd_name.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEd_name, 0);
                timer.cancel();
            }
        }, 300);
    }

    private void iniData() {
        adapter = new SearchInterfaceAdapter(this, data);
        lv_search.setAdapter(adapter);
        //设置头布局
        headView = View.inflate(SearchInterfaceActivity.this, R.layout.search_interface_head, null);
        tv_num = (TextView) headView.findViewById(R.id.tv_num);
        lv_search.addHeaderView(headView);
        // The header stays hidden until a search returns at least one row, but it still takes list
        // position 0 either way.
        headView.setVisibility(View.GONE);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //头布局占第0项，只处理数据项
                if (position < 1 || position > data.size()) {
                    return;
                }
                Intent intent = new Intent(SearchInterfaceActivity.this, VideoPlayActivity.class);
                // Rows are offset by the header, so tapping position 3 opens data[2]. The id is
                // turned into a string by appending an empty string before it goes into the
                // intent.
                String subjectName = data.get(position - 1).getSubject_name();
                String subjectId = data.get(position - 1).getId() + "";
                intent.putExtra("subjectName", subjectName);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("subjectIcon", data.get(position - 1).getSubject_icon());
                startActivity(intent);
            }
        });
    }

    private void Listener() {
        mImg_search.setOnClickListener(this);
        mImage.setOnClickListener(this);
        //软键盘事件监听
        mEd_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击搜索按钮时隐藏键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 在这里写搜索的操作,一般都是网络请求数据
                    if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                        // Trimming means input made only of spaces counts as empty, so it shows a
                        // toast instead of sending a request.
                        if (!AbStrUtil.isEmpty(mEd_name.getText().toString().trim())) {
                            HttpDatas(1);
                        } else {
                            AbToastUtil.showToast(getApplicationContext(), "您还没有输入搜索内容");
                        }
                    } else {
                        // Offline, the list is hidden and the no-data view shows the network
                        // message with the default_a image. Tapping that image later retries the
                        // search.
                        lv_search.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        iv_default.setBackgroundResource(R.mipmap.default_a);
                        tv_default.setText("咦?网络去哪里了呢~");
                        AbToastUtil.showToast(getApplicationContext(), "暂无网络，请先检查");
                    }
                    // Returning true consumes the search action. Any other editor action returns
                    // false and gets the default handling.
                    return true;
                }
                return false;
            }
        });
        // The empty-state image doubles as a retry button. When online it brings the list back and
        // reruns the page-1 search with the current text, and unlike the search button it does not
        // check for empty input first.
        iv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbAppUtil.isNetworkAvailable(SearchInterfaceActivity.this)) {
                    rl_no_data.setVisibility(View.GONE);
                    lv_search.setVisibility(View.VISIBLE);
                    HttpDatas(1);
                } else {
                    iv_default.setBackgroundResource(R.mipmap.default_a);
                    tv_default.setText("咦?网络去哪里了呢~");
                    AbToastUtil.showToast(SearchInterfaceActivity.this, "暂无网络，请检查网络");
                }
            }
        });
        //RefreshLayout的OnLoadListener()监听，即上滑加载更多的代码
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // The load runs one second after the gesture, and connectivity is checked when the
                // delay ends, not when the gesture starts.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AbAppUtil.isNetworkAvailable(SearchInterfaceActivity.this)) {
                            // HttpDatas(2) clears the loading state in its listener's onFinish.
                            HttpDatas(2);
                        } else {
                            lv_search.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            iv_default.setBackgroundResource(R.mipmap.default_a);
                            tv_default.setText("咦?网络去哪里了呢~");
                            AbToastUtil.showToast(SearchInterfaceActivity.this, "暂无网络，请检查网络");
                            // Offline the loading state is cleared here; a request clears it when
                            // its reply arrives, so no second load starts before that.
                            myRefreshListView.setLoading(false);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * The img_search branch repeats the editor search-action logic. The image view closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                // 在这里写搜索的操作,一般都是网络请求数据
                if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                    if (!AbStrUtil.isEmpty(mEd_name.getText().toString().trim())) {
                        HttpDatas(1);
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "您还没有输入搜索内容");
                    }
                } else {
                    lv_search.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_default.setBackgroundResource(R.mipmap.default_a);
                    tv_default.setText("咦?网络去哪里了呢~");
                    AbToastUtil.showToast(getApplicationContext(), "暂无网络，请先检查");
                }
                break;
            case R.id.image:
                finish();
                break;
        }
    }

    /****************************************************访问网络****************************************************************/
    //访问接口
    private void HttpDatas(int loadType) {
        // A new HttpApi is built for each request from the application context.
        HttpApi api = new HttpApi(getApplicationContext());
        switch (loadType) {
            case 1:
                page = 1;//点击搜索请求第一页的数据
                // Asks for page 1 with 10 rows, using the trimmed text as the keyword.
                api.searchCourse(page, 10, mEd_name.getText().toString().trim(), new
                        MyAbStringHttpResponseListener(SearchInterfaceActivity.this) {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                AbLogUtil.i("ATG搜索", content);
                                // The success field is read as a string, so both a JSON boolean
                                // true and the text "true" pass the check below.
                                JSONObject resultJsonObject = JSONObject.parseObject(content);
                                // Old rows are dropped before success is checked, so no rows from
                                // an earlier keyword remain after a new search.
                                if (data.size() != 0) {
                                    data.clear();
                                }
                                if ("true".equals(resultJsonObject.getString("success"))) {
                                    JSONArray jsonArray = resultJsonObject.getJSONArray("data");//获取数据的节点data的值
                                    // data now points to the list the parser built, not the one
                                    // given to the adapter at creation. That is why the adapter
                                    // receives it through setDatas.
                                    data = JSON.parseArray(jsonArray.toJSONString(), SearchInterface.class);
                                    if (data.size() != 0) {
                                        headView.setVisibility(View.VISIBLE);
                                        rl_no_data.setVisibility(View.GONE);
                                        lv_search.setVisibility(View.VISIBLE);
                                        // The count shows how many rows are loaded so far. A first
                                        // page of 10 shows "10", and a later load-more of 4 rows
                                        // raises it to "14".
                                        tv_num.setText(data.size() + "");
                                        adapter.setDatas(data);
                                    } else {
                                        // With no matches, the adapter is refreshed and the
                                        // no-data view shows the default_z image with the
                                        // empty-result text, not the network image.
                                        data.clear();
                                        headView.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                        lv_search.setVisibility(View.GONE);
                                        rl_no_data.setVisibility(View.VISIBLE);
                                        iv_default.setBackgroundResource(R.mipmap.default_z);
                                        tv_default.setText("一条数据也没有了");
                                    }
                                } else {
                                    // When success is not "true", the old rows go from the list
                                    // too and the empty-state view is shown.
                                    headView.setVisibility(View.GONE);
                                    adapter.setDatas(data);
                                    lv_search.setVisibility(View.GONE);
                                    rl_no_data.setVisibility(View.VISIBLE);
                                    iv_default.setBackgroundResource(R.mipmap.default_z);
                                    tv_default.setText("一条数据也没有了");
                                }
                            }
                        });
                break;

            case 2:
                // page rises before the request, so the first load-more after a search asks for
                // page 2.
                page++;
                // This path uses a plain listener whose onFinish clears the RefreshLayout loading
                // state, allowing the next load-more.
                api.searchCourse(page, 10, mEd_name.getText().toString().trim(), new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        myRefreshListView.setLoading(false);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        AbLogUtil.i("MyLessonsActivity", content);
                        JSONObject resultJsonObject = JSONObject.parseObject(content);
                        if ("true".equals(resultJsonObject.getString("success"))) {
                            JSONArray jsonArray = resultJsonObject.getJSONArray("data");
                            // New rows go into data, which drives the click mapping and the count,
                            // and are also passed to the adapter.
                            data.addAll(JSONObject.parseArray(jsonArray.toJSONString(), SearchInterface.class));
                            adapter.addDatas(JSONObject.parseArray(jsonArray.toJSONString(), SearchInterface.class));
                            tv_num.setText(data.size() + "");
                            // A page with no rows shows the "no more" toast. The list and the
                            // count are left as they were.
                            if (JSONObject.parseArray(jsonArray.toJSONString(), SearchInterface.class).size() == 0) {
                                AbToastUtil.showToast(getApplicationContext(), "没有更多了");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // Undoes the increment above so the failed page is requested again next
                        // time.
                        page--;
                    }
                });
                break;
        }
    }
}
