/*
 * With a web address set in CloudConfig, opening the news tab must show News2Fragment, whose
 * WebView loads that address instead of the category list. The test also expects MainActivity's
 * start-up to have started DisplayLockService and registered a RestartReceiver for
 * ACTION_USER_PRESENT. Finally it checks that the back key first walks the WebView's history and
 * only goes to the app once that history is empty, where it shows the exit toast.
 */
package com.net.SuperGreen.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.melsaro.sdk.CloudConfig;
import com.net.SuperGreen.service.lock_screen.DisplayLockService;
import com.net.SuperGreen.service.lock_screen.RestartReceiver;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.news.News2Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Job 5: with a web address in the cloud config the news tab is that page. */
public class WebNewsTest extends NewsTestBase {

    @Test
    public void newsTabShowsThePageAndBackWalksItsHistory() {
        String page = server.baseUrl() + "a/101.html";
        // Set before openNewsTab so the tab sees the address when it is built; the base class
        // clears the instance before each test, so the address does not carry over.
        CloudConfig.getInstance(RuntimeEnvironment.getApplication()).setUrlShow(page);
        MainActivity main = openNewsTab();

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent service = app.getNextStartedService();
        // Started services are queued in order, and this loop discards others until
        // DisplayLockService or the end of the queue.
        while (service != null && !DisplayLockService.class.getName().equals(service.getComponent().getClassName())) {
            service = app.getNextStartedService();
        }
        assertEquals(DisplayLockService.class.getName(), service.getComponent().getClassName());
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
            // |= keeps the flag true once any registered receiver matches.
            registered |= wrapper.broadcastReceiver instanceof RestartReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_USER_PRESENT);
        }
        assertTrue(registered);

        News2Fragment web = fragment(main, News2Fragment.class);
        ShadowWebView webView = shadowOf(web.contentWeb);
        assertEquals(page, webView.getLastLoadedUrl());

        // Back goes back in the page's history while it has one, and only then to the app.
        webView.setCanGoBack(true);
        // With history, onKeyDown returns false and calls goBack exactly once.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, webView.getGoBackInvocations());
        webView.setCanGoBack(false);
        // Without history the goBack count stays at 1, and onKeyDown returns true and shows the
        // exit prompt as a toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, webView.getGoBackInvocations());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
