/*
 * attachView stores the view in a public field through an unchecked cast. A view of the wrong type
 * is therefore not caught there, and only fails when mView is used as V.
 */
package com.melsaro.sdk;

/**
 * Keeps the view of an MVP screen while it is attached; null after it is detached.
 */
public class BasePresenter<V> implements MvpPresenter {
    public V mView;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(Object view) {
        mView = (V) view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /** The attached view, or null once detached (a late result is then dropped). */
    public V getView() {
        return mView;
    }
}
