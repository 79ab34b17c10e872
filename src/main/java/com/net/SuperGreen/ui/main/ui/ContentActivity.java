/*
 * Shows an article page in a WebView and also acts as a router for links inside that page.
 * initData reads a HistoryUrlBean from the intent, loads its URL and shows the loading view.
 * ContentWebClient hides the loading view when a page finishes, and it intercepts links that use
 * the chunjs scheme. Those links open either a tag list or another ContentActivity built from the
 * link's query parameters.
 */
package com.net.SuperGreen.ui.main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HistoryUrlBean;
import com.net.SuperGreen.widget.LoadingView;

import java.util.HashMap;
import java.util.Objects;

/**
 * 详情页面
 */
public class ContentActivity<T> extends BaseActivity {
    /**
     * Intent extra key for the HistoryUrlBean; TabInfoActivity uses it as well.
     */
    public static final String HISTORY_URL_KEY = "historyUrlBean";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.content_web)
    public WebView contentWeb;
    /**
     * Two toggles that start out enabled.
     */
    public ToggleState firstState = new ToggleState();
    public ToggleState secondState = new ToggleState();
    public String title;
    public String summary;
    public String url;
    @BindView(R.id.loading)
    public LoadingView loading;
    public HashMap<String, Object> extras;
    public String desc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public void initData() {
        HistoryUrlBean urlBean = (HistoryUrlBean) getIntent().getSerializableExtra(HISTORY_URL_KEY);
        // Without the bean there is nothing to show, so the page closes at once.
        if (urlBean == null) {
            finish();
            return;
        }
        url = urlBean.getUrl();
        title = urlBean.getTitle();
        desc =urlBean.getDesc();




        // The loading view shows from here until onPageFinished clears it.
        contentWeb.loadUrl(url);
        loading.showLoading();
    }

    @Override
    public void initView() {
        setupToolbar();
        setupWebView();
    }

    private void setupToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        // Raises the toolbar's top padding by the status bar height and keeps the other paddings,
        // so the toolbar content sits below the status bar.
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Installs the client that routes chunjs links and ends the loading state.
        contentWeb.setWebViewClient(new ContentWebClient());
        WebSettings settings = contentWeb.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        //将图片调整到适应webView的大小
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        contentWeb.setVerticalScrollBarEnabled(false);
        contentWeb.setHorizontalScrollBarEnabled(false);
    }

    public static class ToggleState {
        public boolean enabled = true;
    }

    /**
     * Inner class so it can reach the activity's loading view, contentWeb and openActivity.
     */
    public class ContentWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (Objects.equals(scheme, "chunjs")) {
                String authority = uri.getAuthority();
                if (Objects.equals(authority, "webview")) {
                    // type=web carries a Base64-encoded address in the url parameter, together
                    // with id, title and desc for the new page.
                    String type = uri.getQueryParameter("type");
                    Intent intent = new Intent();
                    if (Objects.equals(type, "app")) {
                        intent.putExtra(TabInfoActivity.TID_KEY, uri.getQueryParameter("id"));
                        intent.putExtra(TabInfoActivity.TAG_NAME_KEY, uri.getQueryParameter("title"));
                        openActivity(TabInfoActivity.class, intent);
                    } else if (Objects.equals(type, "web")) {
                        byte[] decoded = Base64.decode(uri.getQueryParameter("url"), Base64.DEFAULT);
                        // The bytes are turned into text with the platform default charset.
                        String decodedUrl = new String(decoded);
                        // Only an http or https address is opened in the new page.
                        if (URLUtil.isNetworkUrl(decodedUrl)) {
                            intent.putExtra(HISTORY_URL_KEY, new HistoryUrlBean(uri.getQueryParameter("id"), uri.getQueryParameter("title"), uri.getQueryParameter("desc"), decodedUrl));
                            openActivity(ContentActivity.class, intent);
                        }
                    }
                }
                // Every chunjs link is consumed, even one with another authority, an unknown type
                // or a rejected address, so the WebView never tries to load it.
                return true;
            }
            // Any other scheme is left to the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // loading can be null once the bindings are cleared, so the callback stops here in
            // that case.
            if (loading == null) return;
            loading.clearStatus();
            // Makes sure the WebView is visible once the first load completes.
            contentWeb.setVisibility(View.VISIBLE);
        }
    }


}
