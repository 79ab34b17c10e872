package com.melsaro.sdk;

/**
 * Keeps the view of an MVP screen while it is attached; null after it is detached.
 */
public class BasePresenter<V> implements hr {
    public V mView;

    @SuppressWarnings("unchecked")
    @Override
    public void b(Object view) {
        mView = (V) view;
    }

    @Override
    public void c() {
        mView = null;
    }

    /** The attached view, or null once detached (a late result is then dropped). */
    public V getView() {
        return mView;
    }
}
