/*
 * Lists the articles for one tag, where the tag id and name come in through intent extras.
 * initView builds the recycler and asks NewsPresenter for api.php?op=get_tags with the tid. The
 * result arrives in onSuccess or onError, which switch the loading view and the list's visibility.
 * Tapping a tag slot in a row opens another TabInfoActivity for that tag, and tapping the content
 * link opens ContentActivity.
 */
package com.net.SuperGreen.ui.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.mymvp.base.BaseMvpActivity;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.NetworkUtils;
import com.melsaro.sdk.NewsContract;
import com.melsaro.sdk.NewsPresenter;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HistoryUrlBean;
import com.net.SuperGreen.bean.TabInfoBean;
import com.net.SuperGreen.bean.TagsBean;
import com.net.SuperGreen.ui.main.adapter.TabInfoAdapter;
import com.net.SuperGreen.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabInfoActivity<T> extends BaseMvpActivity<NewsContract.Presenter> implements NewsContract.View<T> {
    /**
     * Extra keys for the tag id and name; ContentActivity fills them too when it routes a chunjs
     * app link.
     */
    public static final String TID_KEY = "tid";
    public static final String TAG_NAME_KEY = "tag_name";

    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    public TabInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_info;
    }

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab_rec_type)
    public TextView tabRecType;
    @BindView(R.id.tab_rec)
    public RecyclerView rec;
    public List<TabInfoBean.DataBean> dataList;
    public String tagName;
    @BindView(R.id.loading)
    public LoadingView loading;
    /**
     * Query parameters sent with the request; only tid is put in.
     */
    public HashMap<String, Object> params;

    @Override
    public NewsContract.Presenter createPresenter() {
        return new NewsPresenter<>();
    }

    private void setupRecycler() {
        dataList = new ArrayList<>();
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts with this empty list, and onSuccess later replaces its data.
        adapter = new TabInfoAdapter(dataList, this);
        rec.setAdapter(adapter);
        // Registers item_tab_info as the row layout for view type 0.
        adapter.addItemLayout(R.layout.item_tab_info, 0);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            //子view跳转
            TabInfoBean.DataBean dataBean = adapter.getItem(position);
            List<TagsBean> tags = dataBean.getTags();
            switch (view.getId()) {
                // The three tag slots map to tag indexes 0, 1 and 2, so the row's tag list must
                // hold at least index plus one entries.
                case R.id.item_tab1:
                    openTag(tags, 0);
                    break;
                case R.id.item_tab2:
                    openTag(tags, 1);
                    break;
                case R.id.item_tab3:
                    openTag(tags, 2);
                    break;
                case R.id.to_content:
                    openActivity(ContentActivity.class, new Intent().putExtra(ContentActivity.HISTORY_URL_KEY, new HistoryUrlBean(dataBean.getId(), dataBean.getTitle(), dataBean.getDescription(), dataBean.getUrl())));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The extras are filled in before the check, but nothing is opened when the tapped tag is the
     * one this page already shows. This keeps an identical page from stacking on itself.
     */
    private void openTag(List<TagsBean> tags, int index) {

        Intent intent = new Intent();
        String tid = tags.get(index).getId();
        String tag_name = tags.get(index).getTag_name();
        intent.putExtra(TID_KEY, tid);
        intent.putExtra(TAG_NAME_KEY, tag_name);
        if (tagName.equals(tag_name)) {
            return;
        }
        openActivity(TabInfoActivity.class, intent);
    }

    @Override
    public void initView() {
        setupToolbar();
        Intent intent = getIntent();
        // tagName is the name this page shows, and openTag compares taps against it.
        tagName = intent.getStringExtra(TAG_NAME_KEY);

        params = new HashMap<>();
        params.put("tid", intent.getStringExtra(TID_KEY));
        // The related_articles string is expected to hold one format slot, which receives the tag
        // name.
        tabRecType.setText(String.format(getString(R.string.related_articles), tagName));
        toolbarTitle.setText(tagName);
        setupRecycler();
        // The request and the loading view start even when offline. The check below then replaces
        // the loading state with a network error and hides the list and its heading.
        mPresenter.requestData("api.php?op=get_tags", params);
        loading.showLoading();
        if (!NetworkUtils.isNetworkConnected(this)) {
            loading.showNetworkError();
            tabRecType.setVisibility(View.GONE);
            rec.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void onSuccess(String requestPath, T response) {
        // Only responses for the get_tags path are handled; others are ignored.
        if (requestPath.equals("api.php?op=get_tags")) {
            TabInfoBean tabInfoBean = (TabInfoBean) response;
            List<TabInfoBean.DataBean> data = tabInfoBean.getData();
            // A null or empty list shows the no-data state and hides the heading. The list stays
            // in whatever visibility it had.
            if (data == null || data.size() <= 0) {
                loading.showNoData();
                tabRecType.setVisibility(View.GONE);
                return;
            }
            tabRecType.setVisibility(View.VISIBLE);
            // Both views are shown again here, because an earlier offline or error state may have
            // hidden them.
            rec.setVisibility(View.VISIBLE);
            adapter.setData(data);
            loading.clearStatus();
        }
    }

    @Override
    public void onError(String requestPath) {
        // Any failed request shows the load-failed state and hides the heading and the list,
        // whatever the path.
        loading.showLoadFailed();
        tabRecType.setVisibility(View.GONE);
        rec.setVisibility(View.GONE);
    }
}
