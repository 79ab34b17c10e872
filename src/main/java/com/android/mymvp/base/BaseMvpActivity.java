/*
 * Activity base whose onCreate initPresenter step gets the presenter from createPresenter and
 * attaches this activity to it. onDestroy detaches and drops it; a null presenter is skipped at
 * both ends.
 */
package com.android.mymvp.base;

import com.melsaro.sdk.MvpPresenter;
import com.melsaro.sdk.PresenterFactory;

/**
 * BaseMvpActivity描述 : Mvp架构下的Activity基类
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends BaseActivity implements PresenterFactory<P> {
    public P mPresenter;

    @Override
    public final void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

}
