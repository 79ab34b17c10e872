/*
 * Gives an MVP activity a loading, error or retry overlay through a single LoadingView that
 * initLoadingView creates on first use and later calls reuse. Each show method ends in
 * initLoadingView, which records the target container; showLoading goes through showLoadingByType,
 * which uses the content view while no container is recorded. showErrorMessage and
 * showNetErrorMessage act only after initLoadingView has created the view.
 */
package com.android.mymvp.base.loadingview;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.android.mymvp.base.BaseMvpActivity;
import com.melsaro.sdk.BasePresenter;

public abstract class BaseLoadingMvpActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    /**
     * Assigned only on the first initLoadingView call; releaseLoading leaves this reference in
     * place, so later calls keep using the same instance.
     */
    public LoadingView loadingView;

    /**
     * Last container given to initLoadingView; once set, it takes precedence over the content view
     * and any viewId until releaseLoading sets it back to null.
     */
    public ViewGroup container;

    public LoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * 释放
     */
    public void releaseLoading() {
        if (loadingView != null) {
            loadingView.release();
        }
        container = null;
    }

    /**
     * The container is overwritten on every call, but create runs only while loadingView is null,
     * so passing a different container later does not make a new view.
     */
    public void initLoadingView(ViewGroup container) {
        this.container = container;
        if (loadingView == null) {
            loadingView = LoadingView.create(container);
        }
    }

    public void showErrorMessage(String message, LoadingView.OnRetryListener l) {
        if (loadingView != null) {
            loadingView.showError(message, l);
        }
    }

    public void showNetErrorMessage(String message, LoadingView.OnRetryListener l, @DrawableRes int netErrorIcon) {
        if (loadingView != null) {
            loadingView.setNetStatusIcon(netErrorIcon);
            loadingView.showError(message, l);
        }
    }

    public void showLoadingWithBackgroundRes(@DrawableRes int backgroundResId, ViewGroup container) {
        initLoadingView(container);
        loadingView.setLoadingBackground(backgroundResId);
    }

    public void showLoadingWithDrawable(Drawable drawable, ViewGroup container) {
        initLoadingView(container);
        loadingView.setLoadingBackground(drawable);
    }

    public void showLoadingWithGifIcon(@IdRes int gifIcon, ViewGroup container) {
        initLoadingView(container);
        loadingView.setGifIcon(gifIcon);
    }

    public void showLoadingWithColorRes(@ColorRes int colorRes, ViewGroup container) {
        initLoadingView(container);
        loadingView.setModeBackgroundColor(colorRes);
    }

    public void showLoadingWithColorName(String colorName, ViewGroup container) {
        initLoadingView(container);
        loadingView.setModeBackgroundColor(colorName);
    }

    public void showLoadingWithRetryStyle(@DrawableRes int backgroundResId, ViewGroup container) {
        initLoadingView(container);
        loadingView.setRetryBtnStyle(backgroundResId);
    }

    public void showLoading() {
        showLoadingByType(LoadingView.TYPE_LOADING);
    }

    public void showLoadingByType(int type) {
        if (container == null) {
            showLoadingInViewId(type, android.R.id.content);
        } else {
            showLoadingInContainer(type, container);
        }
    }

    /**
     * The viewId lookup happens only while no container is recorded; for example, the first
     * showLoading finds android.R.id.content, and later calls go straight to that container.
     */
    public void showLoadingInViewId(int type, @IdRes int viewId) {
        if (container == null) {
            showLoadingInContainer(type, findViewById(viewId));
        } else {
            showLoadingInContainer(type, container);
        }
    }

    public void showLoadingInContainer(int type, ViewGroup container) {
        initLoadingView(container);
        if (loadingView != null) {
            loadingView.show(type);
        }
    }

}
