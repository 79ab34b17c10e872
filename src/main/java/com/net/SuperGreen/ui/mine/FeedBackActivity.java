/*
 * Feedback screen: the user types content and an optional contact way, a live counter shows the
 * trimmed content length, and the submit button sends both to the server through the presenter.
 * Butter Knife fills the view fields. initListener attaches a ContentCountWatcher, whose
 * CountUpdateTask reaches the views through the shared handler, and onDestroy clears that
 * handler's queue. The presenter answers through onSuccess, which shows a success toast and closes
 * the screen, or onError, which shows the message.
 */
package com.net.SuperGreen.ui.mine;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseMvpActivity;
import com.melsaro.sdk.NewsContract;
import com.melsaro.sdk.NewsPresenter;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 反馈
 */
public class FeedBackActivity<T> extends BaseMvpActivity<NewsContract.Presenter> implements NewsContract.View<T> {

    /**
     * Request keys; the contact-way text is sent under the title key.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_feddback_content)
    public EditText etFeddbackContent;
    @BindView(R.id.feedback_content_count)
    public TextView feedbackContentCount;
    @BindView(R.id.et_feddback_contact_way)
    public EditText etFeddbackContactWay;

    // Posts the delayed updates of the content counter
    public ActivityHandler handler = new ActivityHandler(this);

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it
     * reachable; getActivity returns null once the activity is collected or when the reference is
     * null.
     */
    public static class ActivityHandler<T extends Activity> extends Handler {
        public WeakReference<T> activityRef;

        public ActivityHandler(T activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public T getActivity() {
            return activityRef != null ? activityRef.get() : null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    private void setupToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        // Adds the status bar height as top padding and keeps the other paddings, so the toolbar
        // content sits below the status bar.
        toolbar.setPadding(
                toolbar.getPaddingLeft(),
                DeviceUtils.getStatusBarHeight(getContext()),
                toolbar.getPaddingRight(),
                toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void initListener() {
        super.initListener();
        etFeddbackContent.addTextChangedListener(new ContentCountWatcher(this));
    }

    @Override
    public void initData() {
        setupToolbar();
        // Shows a count of 0 before any edit, since the watcher writes the label only after the
        // text changes.
        feedbackContentCount.setText(getString(R.string.text_content_count, 0));
    }

    @Override
    public void onDestroy() {
        // Drops a counter update still queued, which would otherwise run after the views are unbound.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String path, T response) {
        showToastMessage("反馈成功，感谢您的宝贵意见");
        finish();
    }

    @Override
    public NewsContract.Presenter createPresenter() {
        return new NewsPresenter<T>();
    }

    @Override
    public void onError(String errorMsg) {
        showToastMessage(errorMsg);
    }

    @OnClick(R.id.submit_feedback_btn)
    public void onClick() {
        // Trimmed, so input of only whitespace counts as empty and is rejected.
        String content = etFeddbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastMessage("请输入正确的反馈内容");
            return;
        }
        if (content.length() < 1) {
            showToastMessage("请输入正确的反馈内容");
            return;
        }
        // The contact field is sent as the title; when it is empty the fixed text 标题 is sent
        // instead.
        String title = etFeddbackContactWay.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_TITLE, TextUtils.isEmpty(title) ? "标题" : title);
        map.put(KEY_CONTENT, content);
        map.put("packageName", getPackageName());
        // The reply arrives through onSuccess or onError.
        mPresenter.requestData("api.php?op=feedback", map);
    }
}
