package com.melsaro.sdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.mymvp.base.BaseFragment;

/**
 * Fragment switching of a host activity.
 */
public interface FragmentSwitcher {
    /**
     * Shows the one instance of cls (tagged with its class name) in resId and hides the others.
     */
    <T extends BaseFragment> T switchFragment(FragmentManager fragmentManager, Class<T> cls, int resId, Bundle args);

    /**
     * Hides every visible fragment except exceptFragment.
     */
    void hideOtherFragments(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction, Fragment exceptFragment);
}
