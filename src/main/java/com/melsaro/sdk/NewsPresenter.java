/*
 * requestData takes the attached view and builds everything it needs on the calling thread: the
 * full URL from the stored or resource base plus path, the encoded form, and the reply class
 * chosen by the op in the path. The network call, reading and Gson parsing then run on
 * ThreadPoolManager. Every outcome becomes either a bean or an error message. deliver posts it to
 * the main thread and drops it if the attached view has changed meanwhile.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HomeInfoBean;
import com.net.SuperGreen.bean.HomeTabBean;
import com.net.SuperGreen.bean.TabInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a request of the news server off the main thread (GET without params, a form POST with
 * them), parses the reply with Gson into the bean of its op and reports it on the main thread,
 * unless the view was detached meanwhile.
 *
 * The server address is a setting: the string resource api_base_url, overridden by the value
 * stored under {@link #KEY_BASE_URL} in the {@link #PREFS_NAME} preferences.
 */
public class NewsPresenter<T> extends BasePresenter<NewsContract.View<T>> implements NewsContract.Presenter {
    public static final String PREFS_NAME = "news_settings";
    public static final String KEY_BASE_URL = "api_base_url";
    /**
     * Used for both the connect and the read timeout, 15 s each.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Bound to the main looper, so results reach the view on the UI thread whichever thread called
     * requestData.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NewsPresenter() {
    }

    @Override
    public void requestData(final String path, Map<String, Object> params) {
        // When no view is attached, the request is never sent.
        final NewsContract.View<T> view = getView();
        if (view == null) {
            return;
        }
        // Resolved on the calling thread because it needs the view's context. The path is appended
        // exactly as given.
        final String url = baseUrl(contextOf(view)) + path;
        // null params means a GET. An empty map gives an empty form, and so a POST with an empty
        // body.
        final String form = params == null ? null : encode(params);
        // Chosen before sending, so a path without a known op is parsed only as generic JSON.
        final Class<?> beanClass = beanClassOf(path);
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                Object bean = null;
                String error = null;
                try {
                    String body = send(url, form);
                    // Gson returns null for an empty body, which is reported as an error rather
                    // than a null success.
                    bean = new Gson().fromJson(body, beanClass);
                    if (bean == null) {
                        error = "服务器没有返回数据";
                    }
                } catch (JsonParseException e) {
                    error = "数据解析失败";
                } catch (HttpStatusException e) {
                    error = e.getMessage();
                } catch (IOException e) {
                    error = "网络请求失败";
                }
                // Runs on success and failure alike; exactly one of bean and error is non-null
                // here.
                deliver(view, path, bean, error);
            }
        });
    }

    private void deliver(final NewsContract.View<T> view, final String path, final Object bean, final String error) {
        mainHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // The screen went away (or got a new presenter) while the request was out.
                if (getView() != view) {
                    return;
                }
                if (error == null) {
                    // The bean's class comes from beanClassOf, so T has to match the op: a view
                    // for op=get_tags must be typed for TabInfoBean.
                    view.onSuccess(path, (T) bean);
                } else {
                    view.onError(error);
                }
            }
        });
    }

    /** The bean of each op; the feedback reply is only checked to be JSON. */
    private static Class<?> beanClassOf(String path) {
        // The op is everything after the first "op=", so "x?op=get_cate" gives "get_cate". Any
        // text after it would match no case and fall through to JsonElement.
        String op = path.substring(path.indexOf("op=") + 3);
        switch (op) {
            case "get_cate":
                return HomeTabBean.class;
            case "get_catedir":
                return HomeInfoBean.class;
            case "get_tags":
                return TabInfoBean.class;
            default:
                // JsonElement accepts any well-formed JSON, so other ops only fail on malformed
                // text.
                return JsonElement.class;
        }
    }

    private static Context contextOf(Object view) {
        if (view instanceof Fragment) {
            // requireContext throws when the fragment is not attached to a context.
            return ((Fragment) view).requireContext();
        }
        // Any other view has to be a Context itself, such as an activity, or this cast throws.
        return (Context) view;
    }

    private static String baseUrl(Context context) {
        String base = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, null);
        // An empty stored value counts as unset, so the resource default applies.
        if (TextUtils.isEmpty(base)) {
            base = context.getString(R.string.api_base_url);
        }
        // Adds a "/" when it is missing. A path that starts with "/" would then give a double
        // slash.
        return base.endsWith("/") ? base : base + "/";
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are left out entirely. Others go through String.valueOf, so 5
                // becomes "5".
                if (entry.getValue() == null) {
                    continue;
                }
                // "&" goes only between pairs: entries a=1, b=null and c="x y", in that order,
                // give "a=1&c=x+y".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported on the platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    /** GET when form is null, else POST of the form; returns the body of a 2xx reply. */
    private static String send(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                // Closing the stream finishes the body before the response code is read.
                out.close();
            }
            // For a GET, this call is what actually sends the request.
            int code = connection.getResponseCode();
            // Any code outside 200–299, such as 404, becomes an HttpStatusException whose message
            // carries the code; redirects the connection did not follow end here too.
            if (code < 200 || code >= 300) {
                throw new HttpStatusException("请求失败（" + code + "）");
            }
            return read(connection.getInputStream());
        } finally {
            // In finally, so the connection is released on every path, errors included.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole body is read into memory in 8 KB chunks and then decoded as UTF-8,
            // whatever charset the reply declares.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** A reply other than 2xx. */
    private static class HttpStatusException extends IOException {
        /**
         * This message is the text the view receives through onError.
         */
        HttpStatusException(String message) {
            super(message);
        }
    }
}
