/*
 * Feeds a ViewPager with fragments built by reflection from a list of fragment classes, one page
 * per class, with optional titles and per-page argument bundles. getCount gives the page total,
 * getItem builds each new fragment, and instantiateItem sets the matching bundle as arguments each
 * time a page is attached. setData swaps all three lists at once. Because getItemPosition reports
 * every page as gone, the next data-set change rebuilds all pages from the current lists.
 */
package com.net.SuperGreen.ui.news.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.mymvp.base.BaseFragment;

import java.util.List;

/**
 * ViewPager的FragmentStatePagerAdapter，按类创建Fragment
 */
public class FragmentVpAdapter extends FragmentStatePagerAdapter {

    /**Fragment的类集合*/
    public List<Class<? extends BaseFragment>> fragmentClasses;
    /**Viewpager的Item标题栏*/
    public List<String> pageTitles;
    /**每个fragment setArguments的bundle的集合*/
    public List<Bundle> fragmentArgs;

    public FragmentVpAdapter(@NonNull FragmentManager fm, List<Class<? extends BaseFragment>> fragmentClasses, List<String> pageTitles, List<Bundle> fragmentArguments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentClasses = fragmentClasses;
        this.pageTitles = pageTitles;
        this.fragmentArgs = fragmentArguments;
    }

    /**
     * Leaves fragmentArgs null, so neither getItem nor instantiateItem sets any arguments.
     */
    public FragmentVpAdapter(@NonNull FragmentManager fm, List<Class<? extends BaseFragment>> fragmentClasses, List<String> pageTitles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentClasses = fragmentClasses;
        this.pageTitles = pageTitles;
    }

    /**
     * Passes the same user-visible-hint behavior the other constructors use, and leaves titles and
     * arguments null.
     */
    public FragmentVpAdapter(@NonNull FragmentManager fm, List<Class<? extends BaseFragment>> fragmentClasses) {
        this(fm,BEHAVIOR_SET_USER_VISIBLE_HINT ,fragmentClasses);
    }

    public FragmentVpAdapter(@NonNull FragmentManager fm, int behavior, List<Class<? extends BaseFragment>> fragmentClasses) {
        super(fm, behavior);
        this.fragmentClasses = fragmentClasses;
    }

    public FragmentVpAdapter(@NonNull FragmentManager fm, int behavior, List<Class<? extends BaseFragment>> fragmentClasses, List<String> pageTitles, List<Bundle> fragmentArgs) {
        super(fm, behavior);
        this.fragmentClasses = fragmentClasses;
        this.pageTitles = pageTitles;
        this.fragmentArgs = fragmentArgs;
    }

    /**
     * Replaces the lists without telling the pager. A later notifyDataSetChanged call is what
     * makes the pages rebuild from them.
     */
    public void setData(List<Class<? extends BaseFragment>> fragmentClasses, List<String> pageTitles, List<Bundle> fragmentArgs) {
        this.fragmentClasses = fragmentClasses;
        this.pageTitles = pageTitles;
        this.fragmentArgs = fragmentArgs;
    }

    @Override
    public int getCount() {
        // Each class in fragmentClasses is one page, so this list must be set before the pager
        // asks for a count.
        return fragmentClasses.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        try {
            // newInstance needs a public no-argument constructor on every listed class.
            fragment = fragmentClasses.get(position).newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (fragmentArgs != null && fragmentArgs.size() >= position){
            fragment.setArguments(fragmentArgs.get(position));
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (pageTitles != null){
            // Titles are matched to pages by index, so pageTitles needs at least as many entries
            // as fragmentClasses.
            return pageTitles.get(position);
        }
        // With no titles this falls back to the base adapter, which gives no title.
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        super.instantiateItem(container, position);
        BaseFragment fragment = (BaseFragment)super.instantiateItem(container,position);
        if (fragmentArgs != null){
            // Sets the bundle on whichever fragment the base adapter returns, new or restored, so
            // fragmentArgs needs an entry for every position.
            fragment.setArguments(fragmentArgs.get(position));
        }
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 返回POSITION_NONE，notifyDataSetChanged时会重新创建Fragment
        return POSITION_NONE;
    }
}
