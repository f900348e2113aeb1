/*
 * Lists the user's delivery records in a paged ListView with pull-to-refresh and load-more.
 * initView requests the first page or shows an offline placeholder whose image retries. Both swipe
 * gestures wait 1000 ms and then call HttpData with type 1 (refresh) or 2 (next page). The shared
 * page field ties the two together: type 1 resets it and rebuilds the adapter through
 * deliveryRecordBeanParseJson, and type 2 advances it, appends the results to that adapter, and
 * steps back if the request fails. Requests carry the stored user id and a page size of 10.
 */
package com.melrira.oecp.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.DeliveryRecordBean;
import com.melrira.oecp.ui.adapter.DeliveryRecordAdapter;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.view.RefreshLayout;

public class DeliveryRecordActivity extends ParentActivity {

    private ListView lv_delivery_record;
    private DeliveryRecordBean deliveryRecordBean;
    private DeliveryRecordAdapter adapter;
    private RefreshLayout myRefreshListView;
    /**
     * Number of the last page requested; type 1 sets it back to 1 and type 2 moves it forward.
     */
    private int page = 1;
    /**
     * Kept as a String because queryUserResume takes the page arguments as strings; page is turned
     * into a string by concatenation.
     */
    private String pageSize = "10";

    private RelativeLayout rl_no_data;

    private ImageView iv_default;
    private TextView tv_default;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_delivery_record);
        MyApplication.activities.add(this);
    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("投递记录");
    }

    @Override
    protected void initView() {
        lv_delivery_record = (ListView) findViewById(R.id.lv_delivery_record);
        myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);

        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

        iv_default = (ImageView) findViewById(R.id.iv_default);
        tv_default = (TextView) findViewById(R.id.tv_default);

        // The activity itself handles the click, and onClick treats the placeholder image as a
        // retry button.
        iv_default.setOnClickListener(this);
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            HttpData(1);
        } else {
            lv_delivery_record.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_default.setBackgroundResource(R.mipmap.default_a);
            tv_default.setText("咦?网络去哪里了呢~");
            AbToastUtil.showToast(DeliveryRecordActivity.this, "暂无网络，请检查网络");
        }

    }

    @Override
    public void onClick(View view) {
        // ParentActivity sees the click first, then this switch handles only the placeholder
        // image.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_default:
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    HttpData(1);
                } else {
                    lv_delivery_record.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_default.setBackgroundResource(R.mipmap.default_a);
                    tv_default.setText("咦?网络去哪里了呢~");
                    AbToastUtil.showToast(DeliveryRecordActivity.this, "暂无网络，请检查网络");
                }
                break;
        }
    }

    /**
     * @param type 1是默认 2是加载更多
     */
    private void HttpData(final int type) {
        HttpApi httpApi = new HttpApi(ContextUtil.getContext());
        switch (type) {
            case 1:
                // Resetting before the request makes a later load-more ask for page 2 of a fresh
                // list.
                page = 1;
                httpApi.queryUserResume(MyPreference.getInstance(this).getUserId(), "" + page, pageSize, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG投递列表" + content);
                        if (content != null && !content.equals("")) {
                            // Only a body whose success field reads "true" is parsed; any other
                            // reply leaves the list as it was.
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                deliveryRecordBeanParseJson(content);
                            }
                        }
                    }

                    // A failed refresh shows the placeholder, whose image asks again.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        lv_delivery_record.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        iv_default.setBackgroundResource(R.mipmap.default_a);
                        tv_default.setText("咦?网络去哪里了呢~");
                        AbToastUtil.showToast(DeliveryRecordActivity.this, "网络请求失败，请稍后重试");
                    }
                });
                break;
            case 2:
                // Advanced before the request. For example, after a refresh page is 1, a load asks
                // for page 2, and a failure at the decrement puts it back to 1 so the next load
                // asks for page 2 again.
                page++;
                httpApi.queryUserResume(MyPreference.getInstance(this).getUserId(), "" + page, pageSize, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG招聘列表加载" + content);
                        if (content != null && !content.equals("")) {
                            if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                                deliveryRecordBean = GsonUtil.jsonToObject(content, DeliveryRecordBean.class);
                                // A non-empty page is appended to the adapter built by the last
                                // successful refresh; an empty page only shows a toast.
                                if (deliveryRecordBean != null && deliveryRecordBean.getData().size() > 0) {
                                    adapter.addDatas(deliveryRecordBean.getData());
                                } else {
                                    AbToastUtil.showToast(getApplicationContext(), "没有更多了");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        page--;
                    }
                });
                break;
        }

    }

    /**
     * 投递记录解析
     */
    private void deliveryRecordBeanParseJson(String content) {
        // Each successful refresh parses the whole response into a new adapter, so earlier
        // appended pages are dropped.
        deliveryRecordBean = GsonUtil.jsonToObject(content, DeliveryRecordBean.class);
        if (deliveryRecordBean != null) {
            adapter = new DeliveryRecordAdapter(this, deliveryRecordBean.getData());
            // An empty first page shows the placeholder with its own image and text in place of
            // the no-network ones.
            if (deliveryRecordBean.getData().size() == 0) {
                deliveryRecordBean.getData().clear();
                adapter.notifyDataSetChanged();

                lv_delivery_record.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                iv_default.setBackgroundResource(R.mipmap.default_z);
                tv_default.setText("一条数据也没有了");
            } else {
                rl_no_data.setVisibility(View.GONE);
                lv_delivery_record.setVisibility(View.VISIBLE);
                // Setting the new adapter replaces the one the list had before.
                lv_delivery_record.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void iniData() {
        // Uses myRefreshListView, which initView finds, so this has to run after initView.
        Listener();
        // All four spinner colours are the same.
        myRefreshListView.setColorSchemeResources(R.color.blues, R.color.blues, R.color.blues, R.color.blues);
    }

    private void Listener() {
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After the 1000 ms delay the refresh request is started; setRefreshing(false)
                // runs right after the request starts, not when the response arrives.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                            HttpData(1);
                        } else {
                            lv_delivery_record.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            iv_default.setBackgroundResource(R.mipmap.default_a);
                            tv_default.setText("咦?网络去哪里了呢~");
                            AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                        }

                        myRefreshListView.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        // 设置加载的监听事件
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more follows the same pattern with type 2, and setLoading(false) is
                        // likewise called as soon as the request starts.
                        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                            HttpData(2);
                        } else {
                            lv_delivery_record.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            iv_default.setBackgroundResource(R.mipmap.default_a);
                            tv_default.setText("咦?网络去哪里了呢~");
                            AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                        }
                        myRefreshListView.setLoading(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * These lifecycle overrides only defer to ParentActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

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
