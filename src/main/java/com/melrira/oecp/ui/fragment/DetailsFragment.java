/*
 * Shows a course's rich-text description. It requests the course details for a subject id and, on
 * a successful reply, loads the returned HTML content into a WebView. The subject id comes from
 * the constructor or, when that left it empty, from the host activity's intent. Links tapped in
 * the page open in the same WebView.
 */
package com.melrira.oecp.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.melrira.oecp.bean.DetailsBean;
import com.melrira.oecp.utils.GsonUtil;

@SuppressLint("ValidFragment")
public class DetailsFragment extends AbBaseFragment {
    /**
     * Root view, kept in a field and also passed to iniView.
     */
    private View view;
    private WebView wv_details;
    private DetailsBean detailsBean;
    /**
     * The empty string marks that no id was given, so onCreateView reads it from the intent.
     */
    private String subjectId = "";

    /**
     * Used by the system to recreate the page: onCreateView takes subjectId from the activity.
     */
    public DetailsFragment() {

    }

    public DetailsFragment(String subjectId) {
        this.subjectId = subjectId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.details_fragment, null);
        // getStringExtra returns null when the extra is absent, and that null is what the request
        // then carries.
        if ("".equals(subjectId)) {
            subjectId = getActivity().getIntent().getStringExtra("subjectId");
        }
        iniView(view);
        // Without a network only a toast is shown, and the WebView stays empty.
        if (AbAppUtil.isNetworkAvailable(getContext())) {
            HttpData();
        } else {
            AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
        }
        Listener();
        return view;
    }

    private void iniView(View view) {
        wv_details = (WebView) view.findViewById(R.id.wv_details);
    }

    private void HttpData() {
        HttpApi api = new HttpApi(getContext());
        api.queryCourseDetails(new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                System.out.println("ATG课程详情" + s);
                // Empty bodies, and bodies whose success field is not "true", are skipped.
                if (s != null && !s.equals("")) {
                    if ("true".equals(JSONObject.parseObject(s).getString("success"))) {
                        detailsBeanParseJson(s);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        }, subjectId);
    }

    private void detailsBeanParseJson(String json) {
        detailsBean = GsonUtil.jsonToObject(json, DetailsBean.class);
        // Only a non-null data object is rendered; its content string is treated as HTML.
        if (detailsBean.getData() != null) {
            loadingWeb(detailsBean.getData().getContent());
        }
    }

    /**
     * Configures the WebView's settings, loads the string as text/html in UTF-8 with a null base
     * URL and no history URL, and then installs a client that keeps link navigation inside this
     * view.
     */
    private void loadingWeb(String condent) {
        WebSettings settings = wv_details.getSettings();
        settings.setJavaScriptEnabled(true);//设置WebView是否支持 JavaScript
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setSupportZoom(true);//设置WebView是否支持手势或JS进行缩放
        wv_details.setInitialScale(0);// webview初始化缩处
        settings.setBuiltInZoomControls(false);//设置WebView是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用
        settings.setUseWideViewPort(true); // 需要把HTML中的viewport设置生效
        // Size 20 applies wherever the HTML sets no font size of its own.
        settings.setDefaultFontSize(20);
        settings.setDefaultTextEncodingName("utf-8"); // 文本编码
        settings.setAppCacheEnabled(true); // 启用或禁用缓存。
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true); // 加载Overview模式
        wv_details.loadDataWithBaseURL(null, condent, "text/html", "utf-8", null);
        wv_details.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写shouldOverrideUrlLoading方法，
                // 使点击链接后不使用其他的浏览器打开。
                wv_details.loadUrl(url);
                // Returning true tells the WebView the navigation was handled here, since loadUrl
                // has already started it in this same view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);
            }

            ;

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            ;
        });
    }

    private void Listener() {

    }
}
