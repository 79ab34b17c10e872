/*
 * Builds the news section as a pager of category pages. initView checks the network and asks the
 * presenter for the category list. onSuccess turns the children of one category into titles,
 * fragment classes and bundles, held in lists shared with FragmentVpAdapter, and then shows the
 * tabs. Two tab strips follow the same ViewPager, and onViewClicked switches between the compact
 * strip and the tab_bg panel, with tabExpanded tracking which one shows. When a load fails, the
 * loading view shows an error and becomes a retry button.
 */
package com.net.SuperGreen.ui.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseFragment;
import com.android.mymvp.base.BaseMvpFragment;
import com.google.android.material.tabs.TabLayout;
import com.melsaro.sdk.NetworkUtils;
import com.melsaro.sdk.NewsContract;
import com.melsaro.sdk.NewsPresenter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HomeTabBean;
import com.net.SuperGreen.ui.news.adapter.FragmentVpAdapter;
import com.net.SuperGreen.ui.news.ui.LookInfoFragment;
import com.net.SuperGreen.widget.LoadingView;
import com.net.SuperGreen.widget.MultiTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment<T> extends BaseMvpFragment<NewsContract.Presenter> implements NewsContract.View<T> {


    @BindView(R.id.look_vp)
    public ViewPager lookVp;
    @BindView(R.id.look_tab2)
    public MultiTabLayout lookTab2;
    /**
     * Built in initListener over the three lists below, so initView must have created them first
     * or the adapter receives null lists. The lists run in parallel: index i in each describes
     * page i.
     */
    public FragmentVpAdapter adapter;
    public ArrayList<String> titles;
    public ArrayList<Class<? extends BaseFragment>> fragmentClasses;
    public ArrayList<Bundle> bundles;
    @BindView(R.id.loading)
    public LoadingView loading;
    @BindView(R.id.tab_bg)
    public RelativeLayout tab_bg;
    @BindView(R.id.look_tab)
    public TabLayout lookTab;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
        titles = new ArrayList<>();
        fragmentClasses = new ArrayList<>();
        bundles = new ArrayList<>();
        // When offline, the tabs and pager are hidden, an error is shown and the loading view is
        // made tappable to retry.
        if (!NetworkUtils.isNetworkConnected(context)) {
            loading.showNetworkError();
            lookTab.setVisibility(View.GONE);
            lookTab2.setVisibility(View.GONE);
            lookVp.setVisibility(View.GONE);
            showNetworkRetry();
            return;
        }
        loadCategories();
    }

    private void loadCategories() {
        // The request path is matched again in onSuccess to recognise the reply, so the two
        // strings must stay equal.
        mPresenter.requestData("api.php?op=get_cate", null);
        // Cleared and hidden in onSuccess once the tabs are built.
        loading.showLoading();
    }

    private void showNetworkRetry() {
        // onError has already shown the load-failed state. This replaces it with the network error
        // only when there is no connection.
        if (!NetworkUtils.isNetworkConnected(context)) {
            loading.showNetworkError();
        }
        // Tapping the loading view fetches the categories again.
        loading.setOnClickListener(v -> loadCategories());
    }

    @Override
    public void initListener() {
        lookTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                // Reaches into TabLayout's own view tree: child 0 is the strip, and child 1 of
                // each tab view is taken as its TextView. The selected tab gets TabLayoutStyle and
                // unselected tabs get UnTabLayoutStyle.
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) lookTab.getChildAt(0)).getChildAt(selectedTab);
                TextView tabTextView = (TextView) linearLayout.getChildAt(1);
                tabTextView.setTextAppearance(getActivity(), R.style.TabLayoutStyle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) lookTab.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) linearLayout.getChildAt(1);
                tabTextView.setTextAppearance(getActivity(), R.style.UnTabLayoutStyle);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        lookTab2.setOnTabSelectListener(new MultiTabLayout.OnTabSelectListener() {

            @Override
            public void onTabSelected(TextView view, int position) {
                // selectedTab is written by whichever strip the user last used.
                selectedTab = position;
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabReselected() {
                // Reselecting in the panel collapses it, the same as onViewClicked does. Passing
                // through page 1 means the pager reports a change back to page 0 even when page 0
                // was already current.
                tabExpanded = false;
                lookTab.setVisibility(View.VISIBLE);
                tab_bg.setVisibility(View.GONE);
                lookVp.setCurrentItem(1);
                lookVp.setCurrentItem(0);
            }

            @Override
            public void onTabUnselected(TextView view, int position) {
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        });

        adapter = new FragmentVpAdapter(getChildFragmentManager(), fragmentClasses, titles, bundles);
        // Keeps two pages on each side of the current one alive.
        lookVp.setOffscreenPageLimit(2);
        lookVp.setAdapter(adapter);

        // Both strips are bound to the same pager, so a selection on either one moves it and both
        // take their titles from the adapter.
        lookTab.setupWithViewPager(lookVp);
        lookTab2.setupWithViewPager(lookVp);
    }


    @Override
    public NewsContract.Presenter createPresenter() {
        return new NewsPresenter<T>();
    }

    @Override
    public void onError(String msg) {
        // onSuccess sets the loading view to GONE, so it has to be made visible again here before
        // it can act as a retry button.
        loading.showLoadFailed();
        loading.setVisibility(View.VISIBLE);
        showNetworkRetry();
    }

    /**
     * true while the tab_bg panel shows and lookTab is invisible.
     */
    public boolean tabExpanded = false;

    public int selectedTab = 0;

    @Override
    public void onSuccess(String url, T result) {
        // Replies for other requests are ignored.
        if ("api.php?op=get_cate".equals(url)) {
            HomeTabBean datas = (HomeTabBean) result;
            // Only the entry at index 7 is used, so the reply needs at least eight entries. Its
            // children become the tabs.
            List<HomeTabBean.DataBean.ChildArrBean> childArr = datas.getData().get(7).getChildArr();
            // A repeated request (retry taps) replaces the tabs instead of adding them again.
            titles.clear();
            fragmentClasses.clear();
            bundles.clear();
            // Each child becomes one LookInfoFragment page, with pid set to its catid and cid set
            // to its parentid. For example, three children give three titles, three classes and
            // three bundles.
            for (int i = 0; i < childArr.size(); i++) {
                HomeTabBean.DataBean.ChildArrBean childArrBean = childArr.get(i);
                titles.add(childArrBean.getCatname());
                fragmentClasses.add(i, LookInfoFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("pid", childArrBean.getCatid());
                bundle.putString("cid", childArrBean.getParentid());
                bundles.add(i, bundle);
            }
            // The adapter holds these same lists, so notifying it rebuilds the pages from the new
            // contents.
            adapter.notifyDataSetChanged();
            lookTab.setVisibility(View.VISIBLE);
            lookTab2.setVisibility(View.VISIBLE);
            lookVp.setVisibility(View.VISIBLE);
            loading.clearStatus();
            loading.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tabClick)
    public void onViewClicked() {
        // lookTab is made INVISIBLE rather than GONE, so it keeps its space while the panel shows.
        if (tabExpanded) {
            tabExpanded = false;
            lookTab.setVisibility(View.VISIBLE);
            tab_bg.setVisibility(View.GONE);
        } else {
            tabExpanded = true;
            lookTab.setVisibility(View.INVISIBLE);
            tab_bg.setVisibility(View.VISIBLE);
        }
    }
}
