/*
 * Pairs a presenter that sends path requests with a view that gets typed results. onSuccess passes
 * the path back, so one view can tell several requests apart.
 */
package com.melsaro.sdk;

import java.util.Map;

/**
 * The one request contract of the news screens, the tag list and the feedback screen: the view
 * asks for a path of the news server and gets the parsed reply, or an error message.
 */
public interface NewsContract {

    interface Presenter extends MvpPresenter {
        /** Sends path (relative to the configured base URL) with params, or none when null. */
        void requestData(String path, Map<String, Object> params);
    }

    /**
     * With NewsPresenter, both callbacks arrive on the main thread, and only while the same view
     * is attached.
     */
    interface View<T> {
        void onSuccess(String path, T result);

        void onError(String msg);
    }
}
