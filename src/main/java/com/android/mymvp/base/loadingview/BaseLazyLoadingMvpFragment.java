/*
 * Calls initView again whenever the fragment returns to the screen, tracked by the shared loaded
 * flag: onViewCreated sets it, so the first resume skips initView, while onPause and exit
 * animations clear it, so the next onResume or enter animation runs initView again. It also keeps
 * the last saved-state bundle for subclasses to read.
 */
package com.android.mymvp.base.loadingview;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.mymvp.base.BaseMvpFragment;
import com.melsaro.sdk.BasePresenter;

/**
 * Fragment基类
 */

public abstract class BaseLazyLoadingMvpFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    public boolean loaded;

    /**
     * Holds the last bundle from onSaveInstanceState. It is null until a save has happened.
     */
    public Bundle savedState;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Setting loaded first stops the onResume that follows from calling initView a second
        // time.
        if (enter && !loaded) {
            loaded = true;
            initView();
        } else {
            loaded = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is stored only after super has written its own entries into it.
        savedState = outState;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loaded = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        loaded = false;
    }

    @Override
    public void onResume() {
        if (!loaded) {
            initView();
            loaded = true;
        }
        super.onResume();
    }

}
