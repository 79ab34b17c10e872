/*
 * Calls initView again whenever the fragment returns to the screen, tracked by the shared loaded
 * flag: onViewCreated sets it, so the first resume skips initView, while onPause and exit
 * animations clear it, so the next onResume or enter animation runs initView again.
 */
package com.android.mymvp.base.loadingview;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.android.mymvp.base.BaseFragment;

/**
 * Fragment基类
 */

public abstract class BaseLazyLoadingFragment extends BaseFragment {

    public boolean loaded;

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
