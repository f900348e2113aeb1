/*
 * Shows news categories as tabs fetched from the server, with a placeholder shown instead whenever
 * there is no network, the request fails or the server returns no categories. initView checks the
 * network and either starts HttpData or shows the placeholder. A successful response is handed to
 * navigationParseJson, which builds one leading tab plus one TestFragment tab per category.
 * Tapping the placeholder image runs the network check and request again through onClick. The
 * pager and placeholder views are shared fields, so whichever branch ran last decides which of the
 * two is visible.
 */
package com.melrira.oecp.ui;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.andbase.library.view.tabpager.AbTabPagerView;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.NavigationBean;
import com.melrira.oecp.ui.fragment.TestFragment;
import com.melrira.oecp.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 创业资讯
 */
public class EntreprActivity extends ParentActivity {

    private AbTabPagerView tab_pager;
    private String[] tabTexts;

    private TextView tv_default;
    private ImageView iv_default;
    private RelativeLayout rl_no_data;//无网络展位图
    private NavigationBean navigationBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_entrepr);
        // Adds this instance to the static activities list held by MyApplication.
        MyApplication.activities.add(this);

    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("创业资讯");
    }

    @Override
    protected void initView() {

        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        iv_default = (ImageView) findViewById(R.id.iv_default);
        tv_default = (TextView) findViewById(R.id.tv_default);

        tab_pager = (AbTabPagerView) findViewById(R.id.tab_pager);
        // Keeps one page on each side of the current one alive; pages farther away are destroyed
        // and rebuilt when swiped back to.
        tab_pager.getViewPager().setOffscreenPageLimit(1);

        //判断网络加载
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            HttpData();
        } else {
            // With no network the request is never sent; the placeholder stands in for the pager
            // until its image is tapped.
            tab_pager.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_default.setBackgroundResource(R.mipmap.default_a);
            tv_default.setText("咦?网络去哪里了呢~");
            AbToastUtil.showToast(EntreprActivity.this, "暂无网络，请检查网络");
        }
        // Set in both branches so the placeholder can retry later, even if the first attempt went
        // through the network branch and then failed.
        iv_default.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Lets ParentActivity handle its own views before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_default:
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    // The pager is shown again before the reply arrives; onFailure hides it again
                    // if the request fails.
                    rl_no_data.setVisibility(View.GONE);
                    tab_pager.setVisibility(View.VISIBLE);
                    // 请求网络数据
                    HttpData();
                } else {
                    tab_pager.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_default.setBackgroundResource(R.mipmap.default_a);
                    tv_default.setText("咦?网络去哪里了呢~");
                    AbToastUtil.showToast(ContextUtil.getContext(), "暂无网络，请检查网络");
                }
                break;

        }
    }

    /**
     * Fetches the tab list. A failed request hides the pager and shows the placeholder, whose
     * image asks again; start and finish are ignored.
     */
    private void HttpData() {
        HttpApi httpApi = new HttpApi(ContextUtil.getContext());
        httpApi.queryInfoNav(new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                tab_pager.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                iv_default.setBackgroundResource(R.mipmap.default_a);
                tv_default.setText("咦?网络去哪里了呢~");
                AbToastUtil.showToast(EntreprActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Prints the whole response body to standard output on every success.
                System.out.println("ATG导航" +content);
                // An empty body, or one without a "success" field, is skipped quietly. A body
                // that is not JSON throws here instead.
                if (content != null && !content.equals("")) {
                    String result = JSONObject.parseObject(content).getString("success");
                    if ("true".equals(result)) {
                        // The full body is passed on, not only its data part, because GsonUtil
                        // maps the whole object onto NavigationBean.
                        navigationParseJson(content);
                    }
                }

            }
        });
    }


    /**
     * Builds titles and fragments side by side. Index 0 is the extra leading tab and index i+1 is
     * category i. For example, 3 categories give a tabTexts array of length 4 and 4 fragments, and
     * no switch to scrollable mode.
     */
    private void navigationParseJson(String result) {
        List<Fragment> fragmentList = new ArrayList<>();
        navigationBean = GsonUtil.jsonToObject(result,NavigationBean.class);//GsonUtil工具
        if(navigationBean!=null){
            // An empty category list shows the placeholder with default_z rather than the
            // no-network image, and no tabs are built.
            if(navigationBean.getData().size()==0){
                navigationBean.getData().clear();
                tab_pager.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                iv_default.setBackgroundResource(R.mipmap.default_z);
                tv_default.setText("一条数据也没有了");
            }else {
                //设置标题
                tabTexts = new String[navigationBean.getData().size() + 1];
                tabTexts[0] = "全部";
                // The leading tab's fragment gets 0 in place of a category id.
                TestFragment page1 = TestFragment.newInstance(0);
                fragmentList.add(page1);
                for (int i = 0; i < navigationBean.getData().size(); i++) {
                    tabTexts[i + 1] = navigationBean.getData().get(i).getName();
                    TestFragment pages = TestFragment.newInstance(navigationBean.getData().get(i).getId());
                    fragmentList.add(pages);
                }

                //设置字体大小
                tab_pager.setTabTextSize(14);
                //设置字体颜色
                int colorsSel = 0xff3389ca;
                int colorsUnSel = 0xff333333;
                // Colors are passed unselected first and selected second.
                int[] colors = {colorsUnSel, colorsSel};
                tab_pager.setTabTextColors(colors);
                //设置模式
                if(navigationBean.getData().size()>4){
                    tab_pager.setTabMode(TabLayout.MODE_SCROLLABLE);// 导航模式有两种：MODE_SCROLLABLE|MODE_FIXED
                }

                //设置导航的背景
                tab_pager.setTabBackgroundResource(R.color.white);
                //后面两个是跟随的Fragment
                tab_pager.setTabs(tabTexts, fragmentList);
            }

        }

    }





    /**
     * Nothing to do here; the first request starts from initView.
     */
    @Override
    protected void iniData() {


    }
}
