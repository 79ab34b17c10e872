/*
 * Shows a web page in a WebView, taking its address from CloudConfig, and keeps a loading
 * indicator up until a page finishes loading. The user can step back through the WebView's page
 * history with a cancel button or through NewsBack events posted on EventBus. initData registers
 * for those events, sizes the top spacer and then calls setupWebView. onDestroy undoes that
 * registration.
 */
package com.net.SuperGreen.ui.news;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseFragment;
import com.melsaro.sdk.CloudConfig;
import com.melsaro.sdk.DeviceUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.NewsBack;
import com.net.SuperGreen.widget.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class News2Fragment extends BaseFragment {

    /**
     * The bound fields are set by News2Fragment_ViewBinding from the inflated fragment_news2
     * layout.
     */
    @BindView(R.id.content_web)
    public WebView contentWeb;
    @BindView(R.id.loading)
    public LoadingView loading;
    @BindView(R.id.cancel)
    public TextView cancel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news2;
    }


    /**
     * Spacer above the content; initData sets its height.
     */
    @BindView(R.id.view)
    public View view;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, EventBus would keep delivering
        // NewsBack events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        WebSettings webSettings = contentWeb.getSettings();

        // 将网页以正常大小显示
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The loaded pages get JavaScript.
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 隐藏滚动条
        contentWeb.setVerticalScrollBarEnabled(false);
        contentWeb.setHorizontalScrollBarEnabled(false);

        contentWeb.setWebViewClient(new WebClient());

        String url = CloudConfig.getInstance(context).getUrlShow();

        contentWeb.loadUrl(url);
        // Cleared again in WebClient.onPageFinished.
        loading.showLoading();

        // History only changes when the user taps inside the page, so the cancel button's
        // visibility is refreshed on each touch. Returning false leaves the touch to the WebView
        // for scrolling and link clicks.
        contentWeb.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (contentWeb.canGoBack()) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    public class WebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Page callbacks can arrive after unbind has set the bound fields to null, so they are
            // skipped then.
            if (loading == null) {
                return;
            }
            loading.clearStatus();
            contentWeb.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Each link opens in this same WebView instead of being handed to another app. Each
            // page loaded this way adds to the history that canGoBack checks.
            webView.loadUrl(url);
            return true;
        }

    }


    @Override
    public void initData() {
        // Must happen before any NewsBack is posted, or canBack never sees it.
        EventBus.getDefault().register(this);

        // The spacer is full width, and its height is the status bar height plus 6 dip in pixels,
        // so the content starts below the status bar.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DeviceUtils.getStatusBarHeight(getContext()) + DeviceUtils.dipToPx(context, 6.0F);
        view.setLayoutParams(layoutParams);

        setupWebView();
    }

    /**
     * Runs on the main thread. If the web history is empty, isBack is set to true on the posted
     * event to signal that there was no page to return to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canBack(NewsBack back) {
        if (contentWeb.canGoBack()) {
            contentWeb.goBack();
        } else {
            back.isBack = true;
        }
    }

    /**
     * Goes back one page. When no history is left, the button hides itself, since it is otherwise
     * only updated on touch.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked() {
        if (contentWeb.canGoBack()) {
            contentWeb.goBack();
        } else {
            cancel.setVisibility(View.GONE);
        }
    }
}
