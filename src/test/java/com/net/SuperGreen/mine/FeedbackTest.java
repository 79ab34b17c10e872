/*
 * Exercises FeedBackActivity against a NewsServer running on loopback. Before each test the server
 * is started with port 0, and its base URL is written into the preferences NewsPresenter reads
 * before the activity is built, so every request goes to this server. Answers come back on another
 * thread, so awaitToast alternates idling the main looper with real sleeps until a toast appears.
 * The tests cover the delayed, trimmed character counter, the rejection of blank text, the fields
 * sent, failure reporting with a second try, and closing the screen while a count is pending.
 */
package com.net.SuperGreen.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.melsaro.sdk.NewsPresenter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.server.NewsServer;
import com.net.SuperGreen.ui.mine.FeedBackActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the feedback screen against the news stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private NewsServer server;
    private ActivityController<FeedBackActivity> controller;
    private FeedBackActivity screen;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(NewsPresenter.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(NewsPresenter.KEY_BASE_URL, server.baseUrl()).commit();
        controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        // Stops whichever server is current, including one a test started in place of the first.
        server.stop();
    }

    private void submit() {
        screen.findViewById(R.id.submit_feedback_btn).performClick();
    }

    /** Idles the main looper until the screen got its answer (a toast), at most 5 s. */
    private String awaitToast() throws InterruptedException {
        // Cleared first so a toast from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the request thread real time to answer; idling alone would only run
            // what is already queued.
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void countsTrimmedTextRejectsEmptyAndSendsFeedback() throws Exception {
        assertEquals("0/200", screen.feedbackContentCount.getText().toString());
        screen.etFeddbackContent.setText("  ");
        submit();
        // Two spaces trim to nothing, so the click gives the rejection toast straight away, with
        // no request sent.
        assertEquals("请输入正确的反馈内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        screen.etFeddbackContent.setText("  清理后卡顿  ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The append, 400 ms after setText, restarts the wait, so the counter updates only 500 ms
        // after the last edit: still 0/200 after 499 ms, 5/200 one millisecond later. Five is the
        // length of the trimmed text.
        screen.etFeddbackContent.append(" ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals("0/200", screen.feedbackContentCount.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("5/200", screen.feedbackContentCount.getText().toString());

        submit();
        assertEquals("反馈成功，感谢您的宝贵意见", awaitToast());
        assertTrue(screen.isFinishing());
        Map<String, String> sent = server.feedback().get(0);
        // With no contact entered, the fixed default goes out as title, and the content is sent
        // trimmed.
        assertEquals("标题", sent.get("title"));
        assertEquals("清理后卡顿", sent.get("content"));
        assertEquals(screen.getPackageName(), sent.get("packageName"));
        // Exactly one request reached the server.
        assertEquals(1, server.feedback().size());
    }

    @Test
    public void sendsContactAsTitleAndShowsTheErrorWhenTheServerFails() throws Exception {
        // With the server stopped the request fails, so the screen shows the error and stays open.
        server.stop();
        screen.etFeddbackContent.setText("无法打开");
        screen.etFeddbackContactWay.setText("qq 12345");
        submit();
        assertEquals("网络请求失败", awaitToast());
        assertFalse(screen.isFinishing());

        // A new server gets a new port, so its base URL has to be written again.
        server = NewsServer.start(0);
        screen.getSharedPreferences(NewsPresenter.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(NewsPresenter.KEY_BASE_URL, server.baseUrl()).commit();
        shadowOf(Looper.getMainLooper()).idle(); // the button takes clicks again
        submit();
        assertEquals("反馈成功，感谢您的宝贵意见", awaitToast());
        // The contact text is what gets sent as title.
        assertEquals("qq 12345", server.feedback().get(0).get("title"));
    }

    @Test
    public void closingRightAfterTypingDropsThePendingCount() {
        // The activity is destroyed while a count is still pending, and the looper then runs past
        // the 500 ms delay; this must not throw.
        screen.etFeddbackContent.setText("abc");
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // used to throw NPE
    }
}
