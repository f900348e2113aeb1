/*
 * Shows the lecture handout for the period whose id is held in the static
 * CatalogFragment.periodId. When the view is created, it checks the network and the id, then
 * HttpData asks HttpApi for the handouts of that period. onSuccess checks the "success" flag with
 * fastjson, and handoutBeanParseJson then maps the same text to a HandoutBean with Gson. The
 * period_word field is passed to loadingWeb, which sets up the WebView and loads it as a URL.
 * CatalogFragment.periodId must be set before this view is created, because it is read both for
 * the check and as the request argument.
 */
package com.melrira.oecp.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseFragment;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.HandoutBean;
import com.melrira.oecp.utils.GsonUtil;

/**
 * 讲义
 */

@SuppressLint("ValidFragment")
public class HandoutFragment extends AbBaseFragment {
    private WebView wv_handout;
    private HandoutBean handoutBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.handout_fragment, null);
        iniView(view);
        // The network is checked only once, at view creation; if it comes back later, nothing is
        // fetched until the view is created again.
        if (AbAppUtil.isNetworkAvailable(getContext())) {//网络处于可用的状态
            Log.i("ATG课时ID", CatalogFragment.periodId + "");
            // A null or empty period id skips the request entirely, so the WebView stays blank and
            // no message is shown.
            if (CatalogFragment.periodId != null && !CatalogFragment.periodId.equals("")) {
                HttpData();
            }
        } else {
            AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
        }
        Listener();
        return view;

    }

    private void iniView(View view) {
        wv_handout = (WebView) view.findViewById(R.id.wv_handout);
    }


    private void HttpData() {
        HttpApi httpApi = new HttpApi(getContext());
        httpApi.queryCourseHandouts(new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // An empty or null body is dropped and the WebView stays blank; a failed request is
            // told to the user.
            @Override
            public void onSuccess(int statusCode, String content) {
                System.out.println("ATG课程讲义" + content);
                if (content != null && !content.equals("")) {
                    // Any value other than "true", or none, is ignored.
                    if ("true".equals(JSONObject.parseObject(content).getString("success"))) {
                        //请求数据成功
                        handoutBeanParseJson(content);
                    }
                }
            }

            @Override

            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(wv_handout.getContext(), "网络请求失败，请稍后重试");
            }
        }, CatalogFragment.periodId);
    }

    private void handoutBeanParseJson(String content) {
        // The response is parsed a second time, here into a typed bean; a null bean, null data or
        // null period_word ends the chain with no page and no message.
        handoutBean = GsonUtil.jsonToObject(content, HandoutBean.class);

        if (handoutBean != null) {
            if (handoutBean.getData() != null) {
                if (handoutBean.getData().getPeriod_word() != null) {
                    //加载网页
                    loadingWeb(handoutBean.getData().getPeriod_word());
                }
            }
        }
    }

    /**
     * 加载网页
     */

    private void loadingWeb(String url) {

        // The settings are applied before loadUrl so that the first page already loads with them.
        WebSettings settings = wv_handout.getSettings();
        //缩小内容以适应WebView的宽度
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        //是否使用webview内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
        settings.setBuiltInZoomControls(true);
        //排版适应屏幕
        settings.setUseWideViewPort(true);

        // 允许访问文件
        settings.setAllowFileAccess(true);

        // 设置默认字体大小
        settings.setDefaultFontSize(20);

        //设置编码
        settings.setDefaultTextEncodingName("utf-8");

        // 是否开启H5(HTML5)本地缓存功能
        settings.setAppCacheEnabled(true);
        // 默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 是否允许缩放
        settings.setSupportZoom(true);

        // An initial scale of 0 leaves scaling to the WebView's default, so the overview mode and
        // wide viewport settings above decide the zoom.
        wv_handout.setInitialScale(0);


        //地址传递过来
        wv_handout.loadUrl(url);
        // The client is set after loadUrl is called, and it governs navigation started from inside
        // the loaded page.
        wv_handout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView内打开链接
                wv_handout.loadUrl(url);
                // Returning true tells the WebView that this callback has handled the URL itself,
                // because it reloads the URL here, so the WebView does not hand it to another app.
                return true;
            }

            // This override and the three below only call super, so page start, finish, resource
            // loading and errors keep the default WebViewClient behavior.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 当WebView开始载入(load)页面时,该方法被调用
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 当页面加载完成时,该方法被调用
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // 当WebView载入(load)一个资源的时候,该方法被调用
                super.onLoadResource(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 当加载出错时,该方法被调用
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

    }

    private void Listener() {
    }
}
