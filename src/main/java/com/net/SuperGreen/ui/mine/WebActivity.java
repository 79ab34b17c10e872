/*
 * Screen that shows one web page in a WebView. initData reads the url extra, sets the toolbar
 * title when the URL equals one of the two document constants, and loads the page; any other URL
 * leaves the title as the layout sets it.
 */
package com.net.SuperGreen.ui.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;

public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.toolbarTitle)
    public TextView title;

    /**
     * The "url" extra is matched exactly against these to choose the title.
     */
    public static final String URL_PRIVACY_POLICY = "https://docs.example/privacyService-clean.html";
    public static final String URL_USER_AGREEMENT = "https://docs.example/serviceProtocol-clean.html";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    private void initToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        // Adds the status bar height as top padding, keeping the other paddings, so the toolbar
        // sits below the status bar.
        toolbar.setPadding(
                toolbar.getPaddingLeft(),
                DeviceUtils.getStatusBarHeight(getContext()),
                toolbar.getPaddingRight(),
                toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        initToolbar();
        String url = getIntent().getStringExtra("url");
        // Calling equals on the constant also handles a missing extra: a null url matches neither
        // branch and sets no title.
        if (URL_USER_AGREEMENT.equals(url)) {
            title.setText(R.string.user_agreement);
        } else if (URL_PRIVACY_POLICY.equals(url)) {
            title.setText(R.string.privacy_policy);
        }
        webView.loadUrl(url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
