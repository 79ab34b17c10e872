/*
 * Shows one category's news as a paged list with pull-to-refresh and load-more, all through the
 * same get_catedir request. The arguments put pid and cid into requestParams once, and each
 * request then changes only the page and refresh keys. refreshMode records which kind of request
 * is in flight, so onSuccess knows whether to append, replace or fill the first screen.
 * LoadingView covers the list on first load, no network, no data or failure, and also serves as
 * the retry button.
 */
package com.net.SuperGreen.ui.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.mymvp.base.BaseMvpFragment;
import com.melsaro.sdk.ItemType;
import com.melsaro.sdk.NetworkUtils;
import com.melsaro.sdk.NewsContract;
import com.melsaro.sdk.NewsPresenter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HistoryUrlBean;
import com.net.SuperGreen.bean.HomeInfoBean;
import com.net.SuperGreen.bean.TagsBean;
import com.net.SuperGreen.ui.main.ui.ContentActivity;
import com.net.SuperGreen.ui.main.ui.TabInfoActivity;
import com.net.SuperGreen.ui.news.adapter.LookInfoAdapter;
import com.net.SuperGreen.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * T is the result type the presenter hands to onSuccess; get_catedir results are cast to
 * HomeInfoBean.
 */
public class LookInfoFragment<T> extends BaseMvpFragment<NewsContract.Presenter> implements NewsContract.View<T> {

    /**
     * Keys sent with get_catedir. p is the page number, and refresh is present only during a
     * pull-to-refresh.
     */
    public static final String KEY_CID = "cid";
    public static final String KEY_PID = "pid";
    public static final String KEY_REFRESH = "refresh";
    public static final String KEY_PAGE = "p";
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    //显示信息
    @BindView(R.id.showHint)
    public TextView showHint;
    @BindView(R.id.loading)
    public LoadingView loading;
    public ArrayList<ItemType> itemTypes;
    public LookInfoAdapter listAdapter;
    public PopupWindow popupWindow;
    public View emptyView;
    /**
     * Holds the page number to send next: 2 once the first page is asked for or a refresh is shown,
     * then advanced after each load-more.
     */
    public int page = 1;//当前页数
    public HashMap<String, Object> requestParams;//请求参数
    /**
     * Only load-more and refresh set this, and nothing here sets it back to 0.
     */
    public int refreshMode = 0;//刷新方式：0首次加载，1加载更多，2下拉刷新

    /**
     * 获取类型
     */
    private void requestCategories() {
        // Sends the first page (requestParams holds p=1 until a pull), leaving page at 2 for the
        // first load-more, also when a failed first load is retried.
        mPresenter.requestData("api.php?op=get_catedir", requestParams);
        loading.showLoading();
        page = 2;
    }

    /**
     * 初始化条目视图类型
     */
    private void initItemTypes() {
        itemTypes.add(new ItemType(R.layout.item_look_type_0, 0));
        itemTypes.add(new ItemType(R.layout.item_look_type_1, 1));
        itemTypes.add(new ItemType(R.layout.item_look_type_2, 2));
        // Maps view types 0, 1 and 2 to their layouts. These values must match the types onSuccess
        // gives to items.
        listAdapter.setItemTypes(itemTypes);
    }


    /**
     * Creates itemTypes and the adapter, so it has to run before initItemTypes uses both.
     */
    private void initRecycler() {
        itemTypes = new ArrayList<>();
        List<HomeInfoBean.DataBean> list = new ArrayList<>();
        rec.setLayoutManager(new LinearLayoutManager(context));
        rec.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter starts on an empty list, and onSuccess fills it.
        listAdapter = new LookInfoAdapter(list, getActivity());
        rec.setAdapter(listAdapter);
    }

    private void setupLoadingRetry() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            loading.showNetworkError();
        }
        // Every tap sends the first page again through requestCategories.
        loading.setOnClickListener(v -> requestCategories());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_look_info;
    }

    @Override
    public void loadData() {
        // Without a connection, the list is hidden behind the error view and a tap retries.
        // Otherwise the first page is requested directly.
        if (!NetworkUtils.isNetworkConnected(context)) {
            loading.showNetworkError();
            smartRefresh.setVisibility(View.GONE);
            rec.setVisibility(View.GONE);
            setupLoadingRetry();
        } else {
            requestCategories();
        }
    }

    @Override
    public void initListener() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    showToast(R.string.no_internet);
                    smartRefresh.finishLoadMore();
                } else {
                    // Example: after the first page, page is 2, so this sends p=2 and leaves page
                    // at 3 for the next load-more. The refresh key is dropped so that a previous
                    // pull does not mark this request.
                    requestParams.put(KEY_PAGE, page);
                    requestParams.remove(KEY_REFRESH);
                    mPresenter.requestData("api.php?op=get_catedir", requestParams);
                    page++;
                    refreshMode = 1;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    showToast(R.string.no_internet);
                    smartRefresh.finishRefresh();
                } else {
                    // A refresh asks for p=0 with refresh=1, the first page. Once it is shown, the
                    // next load-more asks for page 2.
                    requestParams.put(KEY_REFRESH, 1);
                    requestParams.put(KEY_PAGE, 0);
                    mPresenter.requestData("api.php?op=get_catedir", requestParams);
                    refreshMode = 2;
                }
            }
        });
        // Handles the child clicks registered in the adapter: the three tabs open that tag's list,
        // and the content area opens the article.
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HomeInfoBean.DataBean item = adapter.getItem(position);
            List<TagsBean> tags = item.getTags();
            switch (view.getId()) {
                case R.id.item_tab1:
                    openTagActivity(tags, 0);
                    break;
                case R.id.item_tab2:
                    openTagActivity(tags, 1);
                    break;
                case R.id.item_tab3:
                    openTagActivity(tags, 2);
                    break;
                case R.id.to_content:

                    Intent intent = new Intent();
                    // The article is passed on as a HistoryUrlBean built from the item's id,
                    // title, description and URL.
                    HistoryUrlBean historyUrl = new HistoryUrlBean(item.getId(),item.getTitle(),item.getDescription(),item.getRequireUrl());
                    intent.putExtra(ContentActivity.HISTORY_URL_KEY,historyUrl);
                    openActivity(ContentActivity.class,intent);
                    break;
            }
        });
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // requestParams exists only when arguments were set, and every request reads it.
            requestParams = new HashMap<>();
            requestParams.put(KEY_PID, bundle.getString(KEY_PID));
            requestParams.put(KEY_CID, bundle.getString(KEY_CID));
            requestParams.put(KEY_PAGE, page);
        }
        // initRecycler must come first because initItemTypes adds to the itemTypes list and the
        // adapter that it creates.
        initRecycler();
        initItemTypes();
    }

    @Override
    public NewsContract.Presenter createPresenter() {
        return new NewsPresenter<>();
    }

    @Override
    public void onSuccess(String url, T result) {
        // Only get_catedir results are handled here, and the result is cast to HomeInfoBean.
        if (url.equals("api.php?op=get_catedir")) {
            List<HomeInfoBean.DataBean> data = ((HomeInfoBean) result).getData();
            if (data != null && data.size() > 0) {
                rec.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.VISIBLE);
                for (int index = 0; index < data.size(); index++) {
                    HomeInfoBean.DataBean item = data.get(index);
                    List<String> imgUrls = item.getImgUrls();
                    // Example: an item with three image URLs becomes type 2; one with two URLs and
                    // a thumb becomes type 1; one with no thumb becomes type 0.
                    if (imgUrls != null && imgUrls.size() == 3) {
                        item.setType(2);
                    } else {
                        if (item.getThumb() != null) {
                            item.setType(1);
                        } else {
                            item.setType(0);
                        }
                    }
                }
                // First load and load-more append rows. A refresh replaces the list and resets
                // page to 2, so the next load-more asks for the second page.
                switch (refreshMode) {
                    case 0:
                        listAdapter.addData(data);
                        break;
                    case 1:
                        listAdapter.addData(data);
                        smartRefresh.finishLoadMore();
                        break;
                    case 2:
                        listAdapter.clearData();
                        listAdapter.addData(data);
                        page = 2;
                        smartRefresh.finishRefresh();
                        break;
                }
                // Any non-empty result removes the loading cover.
                loading.clearStatus();
                loading.setVisibility(View.GONE);
            } else {
                // Empty data ends a load-more or refresh in the no-more-data state. On the first
                // load it shows the empty view instead.
                if (refreshMode == 1) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                } else if (refreshMode == 2) {
                    smartRefresh.finishRefreshWithNoMoreData();
                } else {
                    loading.showNoData();
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        // A failed load-more or refresh only stops the indicators and keeps the rows already
        // shown. A failed first load shows the failure view with tap-to-retry.
        if (refreshMode == 1 || refreshMode == 2) {
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
        } else {
            loading.showLoadFailed();
            loading.setVisibility(View.VISIBLE);
            rec.setVisibility(View.GONE);
            setupLoadingRetry();
        }
    }

    /**
     * 打开标签对应的信息列表
     */
    private void openTagActivity(List<TagsBean> tags, int position) {
        Intent intent = new Intent();
        // Positions 0 to 2 match item_tab1 to item_tab3, so the item needs more tags than the
        // given position.
        String id = tags.get(position).getId();
        String tag_name = tags.get(position).getTag_name();
        intent.putExtra(TabInfoActivity.TID_KEY, id);
        intent.putExtra(TabInfoActivity.TAG_NAME_KEY, tag_name);
        openActivity(TabInfoActivity.class, intent);
    }
}
