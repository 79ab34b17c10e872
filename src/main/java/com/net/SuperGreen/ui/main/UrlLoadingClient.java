/*
 * Keeps each link followed inside the same WebView by reloading the URL there and returning true,
 * so no other app handles the navigation.
 */
package com.net.SuperGreen.ui.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

public final class UrlLoadingClient extends WebViewClient {
    public UrlLoadingClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView webView, @Nullable String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
        return true;
    }
}
