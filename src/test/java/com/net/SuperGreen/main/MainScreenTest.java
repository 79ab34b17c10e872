/*
 * Drives MainActivity under Robolectric through its main-screen behaviour: bottom-tab switching,
 * the text tab's tool list and web page, the first-run agreement dialog, the permission-refusal
 * dialog and the double back press that exits. Each test builds the activity with startMain, which
 * decides beforehand whether the three permissions are granted and the agreement accepted. After
 * every action whose effects are posted, the test flushes the main looper with idle(). Started
 * activities are read back from the activity's shadow and dialogs from ShadowDialog. exitStatus
 * lets a test observe System.exit calls without ending the JVM, and clickLink follows one
 * agreement link through to the WebActivity it opens.
 */
package com.net.SuperGreen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.sdk.AppPreferences;
import com.melsaro.sdk.CloudConfig;
import com.net.SuperGreen.R;
import com.net.SuperGreen.ui.home.HomeFragment;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.main.RedFragment;
import com.net.SuperGreen.ui.main.WebDocActivity;
import com.net.SuperGreen.ui.mine.MyFragment;
import com.net.SuperGreen.ui.mine.WebActivity;
import com.net.SuperGreen.ui.news.News2Fragment;
import com.net.SuperGreen.ui.news.NewsFragment;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: the main screen's jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The three runtime permissions MainActivity asks for. startMain grants all of them at once,
     * and the permission-result tests answer them in this order, so the refused middle entry is
     * the storage write permission.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        CloudConfig.instance = null; // drop the previous test's application
    }

    /**
     * Runs every task already queued on the main looper; without it, work posted by clicks or by
     * setup would not have happened when the assertions run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both choices must be made before setup(), because setup() takes the activity through create,
     * start and resume, and its start-up must see them; passing false leaves the fresh
     * application's defaults in place.
     */
    private static ActivityController<MainActivity> startMain(boolean granted, boolean agreed) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        if (agreed) AppPreferences.getInstance().acceptAgreement();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    /**
     * Fragments are looked up with the class's full name as tag, so a fragment added under any
     * other tag fails the null check. Visible means added, not hidden and with its view attached,
     * and the class's simple name labels a failure.
     */
    private static Fragment shown(FragmentManager fm, Class<?> cls) {
        Fragment f = fm.findFragmentByTag(cls.getName());
        assertNotNull(cls.getSimpleName(), f);
        assertTrue(cls.getSimpleName(), f.isVisible());
        return f;
    }

    /**
     * Only the selected tab may use colorPrimary; the other two must use colorPrimaryDark. Index 1
     * of getCompoundDrawables is the top drawable (order left, top, right, bottom), and it must
     * have been created from the given icon resource.
     */
    private static void assertTab(MainActivity a, TextView selected, int icon) {
        int on = ContextCompat.getColor(a, R.color.colorPrimary);
        int off = ContextCompat.getColor(a, R.color.colorPrimaryDark);
        for (TextView t : new TextView[]{a.home, a.news, a.mine}) {
            assertEquals(t == selected ? on : off, t.getCurrentTextColor());
        }
        assertEquals(icon, shadowOf(selected.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    /** Runs r and returns the status it passed to System.exit, or -1 when it did not exit. */
    private static int exitStatus(Runnable r) {
        // A one-element array lets the anonymous SecurityManager hand the code back; it stays -1
        // when checkExit is never reached.
        final int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkPermission is left empty so this manager blocks nothing except exit, including the
        // call in the finally block that puts the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing here makes System.exit fail with an exception instead of halting the
                // JVM, and the catch below swallows it, so the runnable simply stops at the exit
                // call.
                throw new SecurityException("exit");
            }
        });
        try {
            r.run();
        } catch (SecurityException ignored) {
        } finally {
            // Restored even when the runnable throws something else, so a failing test does not
            // leave exits blocked for the rest of the run.
            System.setSecurityManager(old);
        }
        return status[0];
    }

    @Test
    public void bottomTabsShowOneFragmentEach() {
        MainActivity a = startMain(true, true).get();
        FragmentManager fm = a.getSupportFragmentManager();
        // Kept so the last switch back can prove the same HomeFragment instance is shown again,
        // not a new one.
        Fragment home = shown(fm, HomeFragment.class);

        a.homeBottomTab.findViewById(R.id.item_news).performClick();
        idle();
        shown(fm, NewsFragment.class);
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(home.isHidden());
        assertTab(a, a.news, R.mipmap.ic_news_select);

        a.homeBottomTab.findViewById(R.id.item_mine).performClick();
        idle();
        shown(fm, MyFragment.class);
        assertTab(a, a.mine, R.mipmap.ic_set_select);

        a.homeBottomTab.findViewById(R.id.item_home).performClick();
        idle();
        assertSame(home, shown(fm, HomeFragment.class));
        assertTab(a, a.home, R.mipmap.ic_home_select);
        // None of the switches put an entry on the back stack.
        assertEquals(0, fm.getBackStackEntryCount());

        // Once CloudConfig holds a show URL, the news tab shows News2Fragment, and the
        // NewsFragment added earlier stays hidden.
        CloudConfig.getInstance(a).setUrlShow("http://127.0.0.1:9/news.html");
        a.homeBottomTab.findViewById(R.id.item_news).performClick();
        idle();
        shown(fm, News2Fragment.class);
        assertTrue(fm.findFragmentByTag(NewsFragment.class.getName()).isHidden());
    }

    @Test
    public void textTabOpensToolListAndWebDoc() {
        MainActivity a = startMain(true, true).get();
        // Here the click goes to the news TextView itself, and RedFragment is what it shows, with
        // the tab styling still marking news as selected.
        a.news.performClick();
        idle();
        RedFragment red = (RedFragment) shown(a.getSupportFragmentManager(), RedFragment.class);
        assertTab(a, a.news, R.mipmap.ic_news_select);

        RecyclerView rv = red.getView().findViewById(R.id.rv_content);
        // An explicit measure and layout at 1080 by 1920 pixels makes the RecyclerView create and
        // bind its visible rows, which getChildAt then walks.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.text_name);
            // The loop does not stop at a match, so the last matching row is the one kept.
            if ("老黄历".equals(name.getText().toString())) row = rv.getChildAt(i);
        }
        assertNotNull(row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_icon).getVisibility());
        row.performClick();

        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDocActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("老黄历", intent.getStringExtra("title"));
        // WebDocActivity is built from the very intent the row click produced, so the loaded page
        // and the mixed-content setting checked next reflect what the row passed on.
        WebDocActivity doc = Robolectric.buildActivity(WebDocActivity.class, intent).setup().get();
        WebView web = doc.findViewById(R.id.web_view);
        assertEquals("https://m.laohuangli.net/", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        doc.findViewById(R.id.view_back).performClick();
        // The back view finishes the activity.
        assertTrue(doc.isFinishing());
    }

    private static void clickLink(MainActivity a, TextView info, int start, String url) {
        Spanned text = (Spanned) info.getText();
        // Exactly one ClickableSpan must cover start to start+6, six characters being the length
        // of the bracketed title compared in firstRunAgreement, and it must begin exactly at
        // start.
        ClickableSpan[] spans = text.getSpans(start, start + 6, ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        a.lastNavigateTime = 0; // past the 2 s double-tap guard
        spans[0].onClick(info);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Only a non-empty title is checked, not its text.
        assertTrue(web.title.getText().length() > 0); // the page is titled
    }

    @Test
    public void firstRunAgreement() {
        // Permissions are granted but the agreement is not accepted, so the first focus gain shows
        // the agreement dialog.
        ActivityController<MainActivity> c = startMain(true, false);
        MainActivity a = c.get();
        c.windowFocusChanged(true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView info = d.findViewById(R.id.textInfo);
        // The user-agreement link text spans offsets 103 to 109 of the dialog text; the privacy
        // link is expected at 110, right after it.
        assertEquals("《用户协议》", info.getText().subSequence(103, 109).toString());
        clickLink(a, info, 103, WebActivity.URL_USER_AGREEMENT);
        clickLink(a, info, 110, WebActivity.URL_PRIVACY_POLICY);

        // Declining exits with status 0 and leaves the agreement pending.
        assertEquals(0, exitStatus(() -> d.findViewById(R.id.agreement_no).performClick()));
        assertTrue(AppPreferences.getInstance().isAgreementPending());

        // The next focus gain builds a new dialog instance rather than reshowing the declined one.
        c.windowFocusChanged(true);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != d && again.isShowing());
        again.findViewById(R.id.agreement_yes).performClick();
        assertFalse(again.isShowing());
        assertFalse(AppPreferences.getInstance().isAgreementPending());
        // After accepting, a focus loss and regain create no further dialog, so the latest dialog
        // is still the accepted one.
        c.windowFocusChanged(false).windowFocusChanged(true);
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedPermissionOpensAppSettings() {
        MainActivity a = startMain(false, true).get();
        // 1024 is the request code the activity used when asking at start-up, and the answers
        // below must carry the same code.
        assertEquals(1024, shadowOf(a).getLastRequestedPermission().requestCode);
        int g = PackageManager.PERMISSION_GRANTED;
        // One refused entry among two granted ones is enough to bring up the dialog.
        a.onRequestPermissionsResult(1024, PERMS, new int[]{g, PackageManager.PERMISSION_DENIED, g});
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("缺少必要权限"));
        shadowOf(a).clearNextStartedActivities(); // the system permission prompt
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings screen opens on this app's details through a package: URI.
        assertEquals("package:" + a.getPackageName(), intent.getDataString());
    }

    @Test
    public void grantedAnswersShowNoDialog() {
        MainActivity a = startMain(false, true).get();
        int g = PackageManager.PERMISSION_GRANTED;
        // Neither an all-granted answer to 1024 nor an answer under code 7 produces a dialog.
        // getLatestDialog returns null here only because no dialog was made at any point in the
        // test.
        a.onRequestPermissionsResult(1024, PERMS, new int[]{g, g, g});
        a.onRequestPermissionsResult(7, PERMS, new int[]{g, g, g}); // another request's answer
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceEndsTheApp() {
        MainActivity a = startMain(true, true).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast and does not exit, so the status stays -1.
        assertEquals(-1, exitStatus(() -> a.dispatchKeyEvent(back)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A second press straight after exits with status 0.
        assertEquals(0, exitStatus(() -> a.dispatchKeyEvent(back)));

        a.lastBackPressTime = System.currentTimeMillis() - 2500; // the first press is too old
        // So this press does not exit either.
        assertEquals(-1, exitStatus(() -> a.dispatchKeyEvent(back)));
    }
}
