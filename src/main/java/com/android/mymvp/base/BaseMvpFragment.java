/*
 * Fragment base that creates and attaches its presenter each time its view is created.
 * onDestroyView detaches and clears it, so the presenter lasts only as long as the view.
 */
package com.android.mymvp.base;

import com.melsaro.sdk.MvpPresenter;
import com.melsaro.sdk.PresenterFactory;

/**
 * BaseMvpFragment描述 : Mvp架构下的Fragment基类
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends BaseFragment implements PresenterFactory<P> {
    public P mPresenter;

    @Override
    public final void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) mPresenter.attachView(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

}
