/*
 * Base for the app's activities. onCreate applies the size, title, full-screen and orientation
 * settings before it sets the content view. It then binds views with ButterKnife and runs the
 * hooks initPresenter, initData, initView and initListener in that order. Starting another
 * activity goes through one shared 2000 ms throttle. switchFragment keeps one fragment per class
 * in a container, tagged with the class name, and hides the others. The toast helpers reuse one
 * toast object, so a new message replaces the one on screen. The static orientation and
 * device-size settings are read again in each later onCreate.
 */
package com.android.mymvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsaro.sdk.ActivityNavigator;
import com.melsaro.sdk.ContextProvider;
import com.melsaro.sdk.FragmentSwitcher;
import com.melsaro.sdk.LayoutProvider;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * BaseActivity描述 : Activity基类，页面跳转和相关操作
 */
public abstract class BaseActivity extends RxAppCompatActivity implements ContextProvider, LayoutProvider, ActivityNavigator, FragmentSwitcher {
    /**
     * 两次点击按钮之间的点击间隔不能少于2000毫秒
     */
    public static final long navigateIntervalMs = 2000L;

    /**
     * 上一次点击时间
     */
    public long lastNavigateTime;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * onCreate replaces this with a makeText toast, so the null branches in the toast helpers only
     * run if a helper is called before onCreate.
     */
    public Toast toast;

    /**
     * 屏幕方向
     */
    public static int screenOrientation = -1;
    /**
     * The annotation has SOURCE retention and lists no allowed values. onCreate acts only on
     * ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE, so the default -1 or any other value
     * requests no orientation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {}
    public static final int ORIENTATION_PORTRAIT = 1; //竖屏
    public static final int ORIENTATION_LANDSCAPE = 2; //横屏

    /**
     * Read at the start of every onCreate. true turns the global AutoSizeConfig flag on, but false
     * never turns it back off once an earlier activity has set it.
     */
    public static boolean useDeviceSize = true; //是否使用设备的实际尺寸做适配

    /**
     * false by default, so onKeyDown passes the back key to the superclass unchanged.
     */
    public boolean doubleBackExit;
    //是否使用过渡动画
    public boolean animationEnabled = true;
    /**
     * Starts at 0, so the first back press is always far outside the interval and shows the prompt
     * instead of exiting.
     */
    public long lastBackPressTime = 0L;
    //新加的Fragment是否允许加入回退栈
    public boolean addToBackStack = true;

    static {
        //支持从资源加载矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns the activity itself, which createIntent and the toast helpers use as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shares lastNavigateTime with openActivityForResult, so a start through either one blocks both
     * for 2000 ms. A blocked call is dropped, not queued. The time starts at 0, so the first call
     * always goes through.
     */
    @Override
    public final void openActivity(Class<?> cls, Intent intent) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict: a call exactly 2000 ms after the last accepted one is dropped,
        // and one at 2001 ms goes through.
        if (currentTime - lastNavigateTime > navigateIntervalMs) {
            lastNavigateTime = currentTime;
            startActivity(createIntent(cls, intent));
        }
    }

    /**
     * Same throttle as openActivity. A dropped call starts nothing, so no result comes back for
     * requestCode.
     */
    @Override
    public final void openActivityForResult(Class<?> cls, int requestCode, Intent intent) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNavigateTime > navigateIntervalMs) {
            lastNavigateTime = currentTime;
            startActivityForResult(createIntent(cls, intent), requestCode);
        }
    }

    //跳转到对应类
    private Intent createIntent(Class<?> cls, Intent intent) {
        // A caller's intent keeps its extras and flags, but setClass overwrites its target
        // component, and the same object is returned and started.
        if (intent != null) {
            intent.setClass(getContext(), cls);
        } else {
            intent = new Intent(getContext(), cls);
        }
        return intent;
    }

    /**
     * Looks up a fragment by the class-name tag and reuses it if found, adding it if it is
     * detached from the manager or showing it if it is hidden. Otherwise it builds one through the
     * no-arg constructor and adds it with animations and back-stack handling. It then hides every
     * other fragment in the same transaction and commits. Example: switching A, then B, then A
     * finds the first A by tag and shows it again. No new instance is created, and no back-stack
     * entry is made for that return.
     */
    @Override
    public <T extends BaseFragment> T  switchFragment(FragmentManager fragmentManager, Class<T> toAddFragment, int resId, Bundle args) {
        final String tag = toAddFragment.getName();
        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
        T finalFragment = null;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (oldFragment != null) {
            // The tag is the class name, so a fragment found under it was added through this
            // method for the same class.
            finalFragment = (T) oldFragment;
            if (!oldFragment.isAdded()) {
                fragmentTransaction.add(resId, finalFragment, tag);
            } else if (oldFragment.isHidden()) {
                fragmentTransaction.show(finalFragment);
            }
        } else { // 原拿不到 只能新建
            if (toAddFragment != null) {
                try {
                    // newInstance needs an accessible no-arg constructor. Any failure is only
                    // printed, which leaves finalFragment null and leads to the exception below.
                    finalFragment = toAddFragment.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (finalFragment == null) {
                throw new UnsupportedOperationException(tag + " Fragment必须提供无参构造方法");
            }
            List<Fragment> fragmentList = fragmentManager.getFragments();
            // The size is counted before the add. The first fragment in an empty manager therefore
            // gets 0 and stays off the back stack, and popping cannot empty the container.
            setupFragmentTransaction(tag, finalFragment, fragmentTransaction, fragmentList.size());
            if (finalFragment != null) {
                fragmentTransaction.add(resId, finalFragment, tag);
            }
        }
        if (finalFragment != null) {
            // The hides go into the same transaction as the add or show, so they take effect
            // together on commit.
            hideOtherFragments(fragmentManager, fragmentTransaction, finalFragment);
        }
        if (args != null) {
            finalFragment.setArguments(args);
        }
        // commit schedules the transaction, so the returned fragment may not be attached yet when
        // this method returns.
        fragmentTransaction.commit();
        return finalFragment;
    }

    @Override
    public void hideOtherFragments(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction, Fragment exceptFragment) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (exceptFragment == fragment || fragment.isHidden()) {
                continue;
            }
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * Called only for newly created fragments, so a reused fragment is shown without these
     * animations. A back-stack entry, named with the class-name tag, needs all three conditions:
     * this activity's flag, the fragment's isAddToBackStack, and a non-empty manager.
     */
    private void setupFragmentTransaction(String name, BaseFragment toAddFragment, FragmentTransaction fragmentTransaction, int currentSize) {
        if (animationEnabled) {
            fragmentTransaction.setCustomAnimations(toAddFragment.getEnterAnimation(), toAddFragment.getExitAnimation(),
                    toAddFragment.getPopEnterAnimation(), toAddFragment.getPopExitAnimation());
        }
        if (addToBackStack && toAddFragment.isAddToBackStack() && currentSize != 0) {
            fragmentTransaction.addToBackStack(name);
        }
    }

    /**
     * Unlike the overload with exceptFragment, excludes nothing: every visible fragment is hidden.
     */
    public void hideOtherFragments(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isHidden()) {
                continue;
            }
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * 如果是Mvp架构里，则创建相应的Presenter层
     */
    public void initPresenter() {

    }

    /**
     * 设置界面数据
     */
    public void initData() {

    }

    /**
     * 初始化界面
     */
    public void initView() {

    }

    /**
     * 监听事件
     */
    public void initListener() {

    }

    /**
     * 刷新界面
     */
    public void refreshView() {
        // Reruns only initView; initData and initListener are not called again.
        initView();
    }

    /**
     * 使用屏幕实际大小适配屏幕
     */
    public void enableDeviceSizeAutoSize() {
        // AutoSizeConfig is a process-wide singleton, so this affects every activity, not only
        // this one.
        AutoSizeConfig.getInstance().setUseDeviceSize(true);
    }

    /**
     * 设置是否支持双击back退出程序
     * @param enabled
     */
    public void setDoubleBackExit(boolean enabled) {
        doubleBackExit = enabled;
    }

    /**
     * false keeps the fragments added by switchFragment off the back stack
     */
    public void setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }

    /**
     * Read only when switchFragment creates a fragment. false skips setCustomAnimations entirely,
     * whatever the fragment's own animation getters return.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /**
     * 弹出Toast
     * @param resId 资源ID
     */
    public void showToast(@StringRes int resId) {
        // The new toast copies the view of a makeText toast, because Toast.setText only works on a
        // toast whose view contains the platform message TextView.
        if (toast == null) {
            Toast textToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getContext());
            toast.setView(view);
        }
        // The gravity is set back to a new toast's default, as a center toast may have changed
        // it. Reusing one toast replaces the text on screen instead of queueing.
        Toast plain = new Toast(getContext());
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
        // Same flow as showToast, taking the text directly instead of a string resource.
        if (toast == null) {
            Toast textToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getContext());
            toast.setView(view);
        }
        Toast plain = new Toast(getContext());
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
        if (toast == null) {
            Toast textToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getContext());
            toast.setView(view);
        }
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centers the toast and shifts it 30 px up. The gravity stays on the shared toast until
        // the next plain showToast call resets it.
        toast.setGravity(Gravity.CENTER, 0, -30);
        toast.show();
    }

    public void showCustomViewToast(View view, String message) {
        // A toast of its own, so the custom view does not replace the shared toast's view. Only a
        // view holding the platform message TextView takes the text.
        Toast toast = new Toast(getContext());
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
        // Uses the same shared toast as showCenterToast, so each call replaces whatever that toast
        // is showing.
        if (toast == null) {
            Toast textToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
            View view = textToast.getView();
            toast = new Toast(getContext());
            toast.setView(view);
        }
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -30);
        toast.show();
    }

    /**
     * 初始化界面之前的准备工作
     */
    public void onPreCreate() {
        //noop
    }

    /**
     * The order matters: the window features and orientation are requested before setContentView,
     * binding needs the content view, and the hooks run only after the views are bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //是否使用设备的实际尺寸做适配
        if (useDeviceSize) enableDeviceSizeAutoSize();
        super.onCreate(savedInstanceState);
        //无标题栏
        if (isTitleHidden()) {
            // requestWindowFeature must come before setContentView below, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        //设置全屏
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // With the default screenOrientation of -1 neither case matches, and the orientation is
        // left to the manifest and the system.
        if (isOrientationFixed()) {
            switch (screenOrientation) {
                case ORIENTATION_PORTRAIT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case ORIENTATION_LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
            }
        }
        // Subclasses can still change the window here before the content is set. The size and
        // orientation settings have already been read by this point.
        onPreCreate();
        setContentView(getLayoutId());
        // Replaces any toast a helper made earlier, so every helper after this point reuses this
        // instance.
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        // Bound after setContentView, so the annotated views can be found in the inflated layout.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initData();
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        // unbinder stays null if onCreate did not reach the bind call, hence the check.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=0 shows the prompt and stores the time, and a press at t=1500
        // exits. A press at t=2500 instead shows the prompt again and restarts the window.
        if (doubleBackExit) {
            long currentTime = System.currentTimeMillis();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((currentTime - lastBackPressTime) < navigateIntervalMs) {
                    // System.exit ends the whole process, not only this activity.
                    System.exit(0);
                } else {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                }
                // The back key is consumed in both branches, so while doubleBackExit is on, the
                // superclass never handles it.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each activity reports its own pause and resume to the analytics agent, paired through
        // these two callbacks.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 是否固定屏幕方向,默认固定
     * @return true表示按设置的方向固定横屏或竖屏
     */
    public boolean isOrientationFixed() {
        // Returning true still does nothing unless setScreenOrientation has been given one of the
        // two orientation constants.
        return true;
    }

    /**
     * 是否全屏,默认不开启全屏
     * @return true表示全屏
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 是否隐藏标题栏,默认显示标题栏
     * @return true表示隐藏
     */
    public boolean isTitleHidden() {
        return false;
    }

    /**
     * 设备方向,只能设置竖屏和横屏，默认不设置
     * @param screenOrientation 屏幕方向
     */
    public static void setScreenOrientation(@ScreenOrientation int screenOrientation) {
        // The value is static, so it applies to every activity whose onCreate runs after this
        // call.
        BaseActivity.screenOrientation = screenOrientation;
    }

    /**
     * 是否使用设备的实际尺寸做适配，默认使用
     * @param useDeviceSize 是否使用设备实际尺寸做适配
     */
    public static void setUseDeviceSize(boolean useDeviceSize) {
        BaseActivity.useDeviceSize = useDeviceSize;
    }

    /**
     * 全屏显示图片，左右铺满屏幕，上下居中
     * @param activity 当前activity
     * @param view 显示图片的容器view
     * @param drawableResId 背景图片资源id
     */
    public static void setScaledBackground(Activity activity, View view, int drawableResId) {
        // Scales the bitmap to the screen width while keeping its ratio. At the first pre-draw it
        // crops equal bands from the top and bottom to fit the view's measured height, and sets
        // the result as the background.
        Display display;
        Point size = new Point();
        display = activity.getWindow().getWindowManager().getDefaultDisplay();
        display.getSize(size);
        Bitmap originalBitmap;
        if (drawableResId != 0) {
            originalBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableResId);
        } else {
            // With resource id 0, the view's current background must be a BitmapDrawable, or the
            // cast throws.
            originalBitmap = ((BitmapDrawable) (view.getBackground())).getBitmap();
        }
        // A bitmap that cannot be decoded comes back null and leaves the view unchanged. Example:
        // a 1080x720 image on a 1440 px wide screen gives height round(720 * 1440 / 1080) = 960.
        if (originalBitmap == null) return;
        //根据原始图片的比例，左右充满屏幕，重新计算图片的合适高度
        final int height = Math.round(originalBitmap.getHeight() * size.x * 1.0f / originalBitmap.getWidth());
        //按照上面计算的高度，把原始图片缩放到理想尺寸
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, size.x, height, false);
        //在原始图片绘制之前，把它的高度和容器的高度进行对比，把超出的部分切掉，最后得到合适尺寸的图片
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself after the first pass. Once the scaled bitmap is
                // recycled, a pass returns without changes.
                if (scaledBitmap.isRecycled()) return true;
                int containerHeight = view.getMeasuredHeight();
                Bitmap resizedBitmap;
                // Example: scaled height 1920 and container 1600 give top = 160 and crop height
                // 1920 - 320 = 1600. An odd difference gives one row more, e.g. 1601 gives top 159
                // and height 1602. A container taller than the image keeps the whole image (top 0).
                int top = Math.max(0, (scaledBitmap.getHeight() - containerHeight) / 2);
                resizedBitmap = Bitmap.createBitmap(scaledBitmap, 0, top, scaledBitmap.getWidth(), scaledBitmap.getHeight() - top * 2);
                // When top is 0 the crop covers the whole bitmap and can be the source object
                // itself. That bitmap then becomes the background and so must not be recycled.
                if (!resizedBitmap.equals(scaledBitmap)) {
                    scaledBitmap.recycle();
                    System.gc();
                }
                view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), resizedBitmap));
                // Removed after one pass, so later layouts keep the cropped background without
                // recomputing it.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * 检查和请求动态权限
     * @param permissions
     * @return true表示已授权，false表示未授权，弹出对话框供用户授权
     */
    public final boolean checkPermissions(String[] permissions) {
        // Uses request code 0 for the permission dialog.
        return checkPermissionsWithCode(permissions,0);
    }

    /**
     * 检查和请求动态权限
     * @param permissions
     * @param requestCode
     * @return true表示已授权，false表示未授权，弹出对话框供用户授权
     */
    public final boolean checkPermissionsWithCode(String[] permissions, int requestCode) {
        // Only the ungranted permissions are requested. An empty array, or one whose permissions
        // are all granted, returns true without any request.
        ArrayList<String> permissionsDenied = new ArrayList<>(); //未授权的权限集合
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsDenied.add(permission);
            }
        }
        if (permissionsDenied.size() != 0) {
            String[] newpermissions = new String[permissionsDenied.size()];
            for (int i = 0; i < permissionsDenied.size(); i++) {
                newpermissions[i] = permissionsDenied.get(i);
            }
            //未获得请求的权限，访问系统的对话框获取权限
            ActivityCompat.requestPermissions(this, newpermissions, requestCode);
            // false means a request is pending, and the user's answer arrives in
            // onRequestPermissionsResult with requestCode.
            return false;
        }
        //已获取请求的权限
        return true;
    }

}
