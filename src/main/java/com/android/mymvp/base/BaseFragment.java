/*
 * Base for the app's fragments. onAttach stores the context, the host when it is a BaseActivity,
 * and a reusable toast. onCreateView inflates getLayoutId() and binds views, then onViewCreated
 * runs initPresenter, initData, initView, initListener and loadData in that order. onDestroyView
 * and onDetach clear what those callbacks set. Activity starts share an 800 ms throttle kept apart
 * from the host's. Fragment switching is passed to the host's switchFragment, which reads this
 * class's back-stack and animation getters when it adds a new fragment.
 */
package com.android.mymvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.mymvp.R;
import com.melsaro.sdk.ActivityNavigator;
import com.melsaro.sdk.FragmentTransitionConfig;
import com.melsaro.sdk.LayoutProvider;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * BaseFragment描述 : 共有的页面跳转方法
 */
public abstract class BaseFragment extends RxFragment implements LayoutProvider, ActivityNavigator, FragmentTransitionConfig {
    /**
     * 两次点击按钮之间的点击间隔不能少于800毫秒
     */
    public static final long clickIntervalMs = 800L;

    /**
     * Set in onAttach and null again after onDetach.
     */
    public Context context;
    public Toast toast;
    /**
     * Stays null when the host is not a BaseActivity, until navigateToFragment casts getActivity.
     */
    public BaseActivity activity;
    /**
     * 上一次点击时间
     */
    public long lastNavigateTime;
    /**
     * Set in onCreateView and unbound in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * The inflated layout. Non-null only between onCreateView and onDestroyView.
     */
    public View rootView;

    @Override
    public final void openActivity(Class<?> cls, Intent intent) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict: 800 ms after the last start is dropped, and 801 ms passes. The
        // host activity keeps its own time, so the host and this fragment can each start one
        // activity within the same window.
        if (currentTime - lastNavigateTime > clickIntervalMs) {
            lastNavigateTime = currentTime;
            startActivity(createIntent(cls, intent));
        }
    }

    @Override
    public final void openActivityForResult(Class<?> cls, int requestCode, Intent intent) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNavigateTime > clickIntervalMs) {
            lastNavigateTime = currentTime;
            startActivityForResult(createIntent(cls, intent), requestCode);
        }
    }

    //跳转到对应类
    private Intent createIntent(Class<?> cls, Intent intent) {
        if (intent != null) {
            // A caller's intent is reused, with its target component replaced by cls.
            intent.setClass(getContext(), cls);
        } else {
            intent = new Intent(getContext(), cls);
        }
        return intent;
    }

    /**
     * Delegates to the host activity's switchFragment, which decides reuse, hiding and the back stack. The host
     * must be a BaseActivity, or the cast fails.
     */
    public BaseFragment navigateToFragment(FragmentManager fragmentManager, Class<? extends BaseFragment> fragmentCls, int containerId, Bundle args) {
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        // The given manager decides where the fragment lands, for example the host's manager or
        // this fragment's child manager.
        return activity.switchFragment(fragmentManager, fragmentCls, containerId, args);
    }

    /**
     * 退栈
     */
    public void popFragment() {
        // Pops the newest entry of the manager this fragment is attached to; popBackStack runs
        // asynchronously.
        getFragmentManager().popBackStack();
    }

    /**
     * 销毁自己对应的Activity
     */
    public void finishActivity() {
        // Needs the fragment to be attached, since getActivity is null before onAttach and after
        // onDetach.
        getActivity().finish();
    }

    /**
     * 如果是MVP架构，则创建相应的Presenter层
     */
    public void initPresenter() {
        //noop
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Other hosts leave activity null. navigateToFragment then casts anyway and needs a
        // BaseActivity host.
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
        // Created with the host activity, so the toast helpers after this reuse one toast and do
        // not take their null branch.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binds against rootView, since the fragment's views live in the inflated layout, not in
        // the activity.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPresenter runs first so the other hooks can use the presenter. All five run again
        // each time the view is recreated.
        initPresenter();
        initData();
        initView();
        initListener();
        // loadData runs last, after the views and listeners are ready.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // rootView and unbinder are set again in onCreateView.
        super.onDestroyView();
        rootView = null;
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // context and activity are set again in onAttach, activity also in navigateToFragment.
        super.onDetach();
        context = null;
        activity = null;
    }

    /**
     * 设置数据
     */
    public void initData() {
        //noop
    }

    /**
     * 初始化界面
     */
    public void initView() {
        //noop
    }

    /**
     * 供子类重写的空方法, 在onViewCreated最后调用, 加载首屏数据
     */
    public void loadData() {
    }

    /**
     * 设置事件监听
     */
    public void initListener() {
        //noop
    }

    /**
     * 弹出Toast
     * @param resId 资源ID
     */
    public void showToast(@StringRes int resId) {
        // toast is set in onAttach, so this branch only runs before that. The gravity is set back
        // to a new toast's default, as a center toast may have changed it.
        if (toast == null) {
            Toast textToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getActivity());
            toast.setView(view);
        }
        Toast plain = new Toast(getActivity());
        toast.setGravity(plain.getGravity(), plain.getXOffset(), plain.getYOffset());
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 弹出Toast
     * @param message 消息文字
     */
    public void showToastMessage(CharSequence message) {
        // Same flow as showToast, with the text given directly.
        if (toast == null) {
            Toast textToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getActivity());
            toast.setView(view);
        }
        Toast plain = new Toast(getActivity());
        toast.setGravity(plain.getGravity(), plain.getXOffset(), plain.getYOffset());
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 在屏幕中间弹出Toast
     * @param resId 资源ID
     */
    public void showCenterToast(@StringRes int resId) {
        // The center gravity stays on the shared toast until the next plain toast resets it.
        if (toast == null) {
            Toast textToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getActivity());
            toast.setView(view);
        }
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -30);
        toast.show();
    }

    /**
     * 在屏幕中间弹出自定义View的Toast
     * @param view Toast显示的View
     * @param message 消息文字
     */
    public void showCustomViewToast(View view, String message) {
        // A toast of its own, so the custom view does not replace the shared toast's view. Only a
        // view holding the platform message TextView takes the text.
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        if (view.findViewById(android.R.id.message) != null) {
            toast.setText(message);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -30);
        toast.show();
    }

    /**
     * 在屏幕中间弹出Toast
     * @param message 消息文字
     */
    public void showCenterToastMessage(CharSequence message) {
        if (toast == null) {
            Toast textToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getActivity());
            toast.setView(view);
        }
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -30);
        toast.show();
    }

    /**
     * Works like BaseActivity.setScaledBackground. Example: a 1200x800 image on a 1080 px wide
     * screen scales to 1080x720. A 600 px tall container then gives top 60 and a crop height of
     * 600.
     */
    public static void setScaledBackground(Activity activity, View view, int drawableResId) {
        Display display;
        Point size = new Point();
        display = activity.getWindow().getWindowManager().getDefaultDisplay();
        display.getSize(size);
        Bitmap originalBitmap;
        if (drawableResId != 0) {
            originalBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableResId);
        } else {
            originalBitmap = ((BitmapDrawable) (view.getBackground())).getBitmap();
        }
        if (originalBitmap == null) return;
        //根据原始图片的比例，左右充满屏幕，重新计算图片的合适高度
        final int height = Math.round(originalBitmap.getHeight() * size.x * 1.0f / originalBitmap.getWidth());
        //按照上面计算的高度，把原始图片缩放到理想尺寸
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, size.x, height, false);
        //在原始图片绘制之前，把它的高度和容器的高度进行对比，把超出的部分切掉，最后得到合适尺寸的图片
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // After the first pass the source may have been recycled, so any later pass
                // changes nothing.
                if (scaledBitmap.isRecycled()) return true;
                int containerHeight = view.getMeasuredHeight();
                Bitmap resizedBitmap;
                int top = Math.max(0, (scaledBitmap.getHeight() - containerHeight) / 2);
                resizedBitmap = Bitmap.createBitmap(scaledBitmap, 0, top, scaledBitmap.getWidth(), scaledBitmap.getHeight() - top * 2);
                // The crop can be the source itself when nothing is cut, and that bitmap is then
                // kept as the background.
                if (!resizedBitmap.equals(scaledBitmap)) {
                    scaledBitmap.recycle();
                    System.gc();
                }
                view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), resizedBitmap));
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public boolean isAddToBackStack() {
        // The host adds a new fragment to the back stack only if this is true, its own
        // addToBackStack flag is on, and its manager already holds a fragment.
        return true;
    }

    /**
     * 进入动画，未开启动画时返回0
     */
    @Override
    public int getEnterAnimation() {
        // 0 passed to setCustomAnimations means no animation for that step.
        if (!isAnimationEnabled()) {
            return 0;
        }
        return R.anim.common_page_right_in;
    }

    /**
     * With the enter, pop-enter and pop-exit animations, this fills setCustomAnimations(enter, exit,
     * popEnter, popExit). The new page comes in from the right and the old one leaves left, reversed
     * on pop. 0 means no animation.
     */
    @Override
    public int getExitAnimation() {
        if (!isAnimationEnabled()) {
            return 0;
        }
        return R.anim.common_page_left_out;
    }

    @Override
    public int getPopEnterAnimation() {
        if (!isAnimationEnabled()) {
            return 0;
        }
        return R.anim.common_page_left_in;
    }

    @Override
    public int getPopExitAnimation() {
        if (!isAnimationEnabled()) {
            return 0;
        }
        return R.anim.common_page_right_out;
    }

    @Override
    public boolean isAnimationEnabled() {
        // false zeros all four animation getters. The host's animationEnabled flag works
        // separately and skips setting animations altogether.
        return true;
    }
}
