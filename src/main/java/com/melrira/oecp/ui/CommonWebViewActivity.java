/*
 * Shows a web page in a WebView under its own title bar, taking the page address, title and share
 * details from the launching Intent's extras. onCreate reads the extras, finds the views, sets the
 * title, then loads the page or, with no network, shows a placeholder whose image retries the same
 * check. Listeners are attached in onStart. Sharing goes through a bottom dialog whose entries
 * call Sharell with a platform; Sharell builds a share from the same url and extras and reports
 * through umShareListener, and onActivityResult passes results on so that listener can fire.
 */
package com.melrira.oecp.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andbase.library.app.base.AbBaseActivity;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbDialogUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.Log;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.R;
import com.melrira.oecp.utils.SystemBarTintManagers;

/**
 * description：公共的界面
 * 进入的方式：intent.putExtra("WebViewTitle","区块链");
 * intent.putExtra("content","http://www.baidu.com");
 * intent.putExtra("info_image", imageUrl);
 * intent.putExtra("info_title","我是标题");
 */
public class CommonWebViewActivity extends AbBaseActivity {
    /**
     * The WebView and the placeholder rl_no_data take turns being visible: the offline branches
     * hide the first and show the second, and onPageFinished does the reverse.
     */
    private WebView common_webview;
    private ImageView iv_back;
    private TextView tv_cw_title;
    private ImageView iv_share;
    private RelativeLayout rl_no_data;

    private ImageView iv_default;
    private TextView tv_default;

    /**
     * 获取传递过来的title
     */
    private String webViewTitle = "";

    /**
     * 获取传递过来的url
     */
    private String url = "";

    private LayoutInflater mLayoutInflater;

    private String info_title = "";
    private String info_image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the translucent status bar and its tint
        // are set only on those versions.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManagers tintManager = new SystemBarTintManagers(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.baijingxian2);//通知栏所需颜色
            tintManager.setStatusBarDarkMode(true, this);//设置状态栏字体颜色变色
        }
        setContentView(R.layout.activity_common_web_view);
        // Registers this screen in the app-wide activity list; onDestroy removes it again so the
        // list does not keep a finished activity.
        MyApplication.activities.add(this);
        mLayoutInflater = LayoutInflater.from(this);
        // getStringExtra returns null for a missing extra, so these assignments can replace the
        // empty-string defaults with null.
        webViewTitle = getIntent().getStringExtra("WebViewTitle");
        url = getIntent().getStringExtra("content");
        info_title = getIntent().getStringExtra("info_title");
        info_image = getIntent().getStringExtra("info_image");
        // iniView must run first because setTitle and iniData both use the views it finds.
        iniView();
        setTitle();
        iniData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set on every onStart; setOnClickListener replaces the earlier listener, so
        // returning to the screen does not stack handlers.
        Listener();
    }

    /**
     * 初始化view
     */
    private void iniView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_cw_title = (TextView) findViewById(R.id.tv_cw_title);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        common_webview = (WebView) findViewById(R.id.common_webview);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

        iv_default = (ImageView) findViewById(R.id.iv_default);
        tv_default = (TextView) findViewById(R.id.tv_default);

        // The share icon starts hidden, and its click is the only path into initShare.
        iv_share.setVisibility(View.GONE);
    }

    public void setTitle() {
        // 设置标题
        tv_cw_title.setText(webViewTitle);
    }

    /**
     * 初始化数据
     */
    protected void iniData() {
        // Online, the page loads; offline, the WebView is hidden and the placeholder shows the
        // no-network image, text and a toast, and its image becomes the retry button.
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            loadingWeb(url);
        } else {
            common_webview.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_default.setBackgroundResource(R.mipmap.default_a);
            tv_default.setText("咦?网络去哪里了呢~");
            AbToastUtil.showToast(CommonWebViewActivity.this, "暂无网络，请检查网络");
        }
    }

    /**
     * 初始化listener
     */
    private void Listener() {
        /**
         * 返回
         */
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        /**
         * 分享
         */
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShare();
            }
        });

        // Tapping the placeholder image repeats iniData's network check, so a retry either loads
        // the same url or shows the offline state again.
        iv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
                    loadingWeb(url);
                } else {
                    common_webview.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_default.setBackgroundResource(R.mipmap.default_a);
                    tv_default.setText("咦?网络去哪里了呢~");
                    AbToastUtil.showToast(CommonWebViewActivity.this, "暂无网络，请检查网络");
                }
            }
        });
    }

    /**
     * 初始化分享弹出
     */
    private void initShare() {
        View mView = mLayoutInflater.inflate(R.layout.dialog_share, null);
        // The dialog is shown before its entries are looked up; the lookups search the inflated
        // view, so they find the same children either way.
        AbDialogUtil.showDialog(mView, Gravity.BOTTOM);
        LinearLayout ll_weixin = (LinearLayout) mView.findViewById(R.id.ll_weixin);
        LinearLayout ll_weixinpyq = (LinearLayout) mView.findViewById(R.id.ll_weixinpyq);
        LinearLayout ll_qq = (LinearLayout) mView.findViewById(R.id.ll_qq);
        LinearLayout ll_zone = (LinearLayout) mView.findViewById(R.id.ll_zone);
        // Each of the four entries starts a share for its own platform and then closes the dialog,
        // so one tap means one share.
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sharell(SHARE_MEDIA.WEIXIN);
                AbDialogUtil.removeDialog(CommonWebViewActivity.this);
            }
        });

        ll_weixinpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sharell(SHARE_MEDIA.WEIXIN_CIRCLE);
                AbDialogUtil.removeDialog(CommonWebViewActivity.this);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sharell(SHARE_MEDIA.QQ);
                AbDialogUtil.removeDialog(CommonWebViewActivity.this);
            }
        });
        ll_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sharell(SHARE_MEDIA.QZONE);
                AbDialogUtil.removeDialog(CommonWebViewActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets its results back from the target app through this activity, and
        // forwarding them here is what lets umShareListener be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void Sharell(SHARE_MEDIA platform) {
        UMImage image;
        // An empty info_image falls back to the bundled app logo; any other value goes to UMImage
        // as an image address.
        if (info_image.equals("")) {
            image = new UMImage(this, R.mipmap.app_logo);
        } else {
            image = new UMImage(this, info_image);
        }
        // The share carries fixed text, info_title as its title, the page url as the link and the
        // chosen image, and reports through umShareListener.
        new ShareAction(this).setPlatform(platform)
                .setCallback(umShareListener).withText("欢迎关注创优教育")
                .withTitle(info_title)
                .withTargetUrl(url)
                .withMedia(image)
                .share();
    }


    /**
     * 分享操作返回
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CommonWebViewActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommonWebViewActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when one is given.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling also removes the dialog, in case it is still on screen.
            AbDialogUtil.removeDialog(CommonWebViewActivity.this);
            Toast.makeText(CommonWebViewActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 加载Web
     */
    private void loadingWeb(String url) {
        // 设置属性
        WebSettings webSettings = common_webview.getSettings();
        // 启用JavaScript，不允许在WebView内部访问本地文件
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is enabled, but file access is turned off, including access from file URLs to
        // other files or origins.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//MEDIUM 默认值 中等分辨率 160dpi
        webSettings.setBuiltInZoomControls(false);//隐藏原生的缩放控件
        webSettings.setDefaultFontSize(20);
        // This encoding applies only when a page does not declare its own.
        webSettings.setDefaultTextEncodingName("utf-8");

        // 开启缓存
        webSettings.setAppCacheEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists from API 21; compatibility mode lets a secure page load some
        // insecure content under WebView's own policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置混合内容的模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置了WebViewClient之后，WebView将不会再调用系统的浏览器组件去加载网页，而是在内部直接加载网页，效果会更好可以处理各种通知、请求事件的客户端。
        common_webview.setWebViewClient(new WebViewClient() {

            /**
             * 覆盖加载链接
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中加载
                common_webview.loadUrl(url);
                // Returning true after calling loadUrl ourselves keeps every followed link inside
                // this WebView instead of handing it to another app.
                return true;
            }

            /**
             * WebView开始加载页面时触发
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page reveals the WebView and hides the placeholder, which clears the
                // offline state after a successful retry.
                common_webview.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
            }

            /**
             * WebView加载页面资源时触发，可能触发多次
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            /**
             * WebView加载页面资源时出现错误
             */
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Both error callbacks only defer to the base class, so no error state is shown
                // here, and the placeholder appears only from the offline checks.
                super.onReceivedError(view, request, error);
            }

            /**
             * WebView加载页面时出现错误
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

        });
        // Each call re-applies the settings and installs a new client before loading, so a retry
        // from the placeholder sets up the WebView again.
        common_webview.loadUrl(url);
    }

    /**
     * With on true the flag bit is ORed into the window flags; with false it is ANDed with the
     * bit's complement, so other flags stay unchanged. setAttributes then applies the change to
     * the window.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
