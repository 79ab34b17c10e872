package com.android.mymvp.base;

import com.melsaro.sdk.hr;
import com.melsaro.sdk.jr;

/**
 * BaseMvpFragment描述 : Mvp架构下的Fragment基类
 */
public abstract class BaseMvpFragment<P extends hr> extends BaseFragment implements jr<P> {
    public P mPresenter;

    @Override
    public final void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) mPresenter.b(this);
    }

    /**
     * Final; the presenter is released with each view and made again by initPresenter when the
     * view is recreated.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.c();
            mPresenter = null;
        }
    }

}
