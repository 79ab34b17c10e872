/*
 * Shows a web page in a full-screen WebView, with the title and address passed in as intent
 * extras. Companion.start builds that intent, and initView reads it back, loads the address and
 * configures the view. Views are looked up through findCachedView, which keeps each view in a map
 * keyed by its id so that repeat lookups skip findViewById.
 */
package com.net.SuperGreen.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.mymvp.base.BaseActivity;
import com.net.SuperGreen.R;

import java.util.HashMap;

public final class WebDocActivity extends BaseActivity {
    /**
     * Static holder for the launch helper, so callers write WebDocActivity.companion.start(...).
     */
    public static final Companion companion = new Companion();
    /**
     * Maps a view id, boxed as an Integer, to its view; created lazily on the first findCachedView
     * call and emptied by clearViewCache.
     */
    public HashMap viewCache;
    @NonNull
    public String title = "";
    @NonNull
    public String url = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web1;
    }

    @Override
    public void initView() {
        super.initView();

        //接收传递数据
        String titleExtra = getIntent().getStringExtra("title");
        // A missing extra becomes an empty string, so the NonNull title and url fields are never
        // null.
        if (titleExtra == null) {
            titleExtra = "";
        }
        this.title = titleExtra;
        String urlExtra = getIntent().getStringExtra("url");
        if (urlExtra == null) {
            urlExtra = "";
        }
        this.url = urlExtra;
        ((WebView) findCachedView(R.id.web_view)).loadUrl(url);
        WebView webView = (WebView) findCachedView(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK: a cached copy is used even if it has expired, and the network is
        // used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // With this client, links tapped in the page open in the same WebView and not in an
        // external browser.
        webView.setWebViewClient(new UrlLoadingClient());
        // The back view acts like the system back key.
        findCachedView(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                WebDocActivity.this.onBackPressed();
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public final void start(@Nullable Context context, @NonNull String title, @NonNull String url) {
            Intent intent = new Intent(context, WebDocActivity.class);
            // NEW_TASK lets the activity be started from a context that is not an Activity, such
            // as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // For example, the first call for R.id.web_view misses, calls findViewById and stores the
        // result, and the second call returns the stored view. A stored null reads back as a miss,
        // so that id is looked up again on the next call.
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewCache.put(id, foundView);
        return foundView;
    }
}
