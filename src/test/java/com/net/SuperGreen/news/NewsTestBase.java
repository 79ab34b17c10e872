/*
 * Shared base for the news tests, run under Robolectric. Before each test it starts NewsServer on
 * a port the system picks, writes that address into the app's news preferences, resets
 * CloudConfig.instance, accepts the agreement and enables clicks; after each test it stops the
 * server. The helpers open the news tab of a fresh MainActivity, find the visible fragment or the
 * page for a category id, and poll the main looper until a condition holds. Polling is needed
 * because network replies come from other threads and only reach views once the looper runs.
 */
package com.net.SuperGreen.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsaro.sdk.AppPreferences;
import com.melsaro.sdk.CloudConfig;
import com.melsaro.sdk.NewsPresenter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.home.HomeTest;
import com.net.SuperGreen.server.NewsServer;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.news.NewsFragment;
import com.net.SuperGreen.ui.news.ui.LookInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The news stand-in on a free loopback port, the app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class NewsTestBase {
    /**
     * Replaced by startServer before every test, so each test gets its own server and port.
     */
    protected NewsServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl() then reports the real one.
        server = NewsServer.start(0);
        setBaseUrl(server.baseUrl());
        // Clears the static CloudConfig.instance. WebNewsTest sets a page address on it, which
        // would otherwise turn later tests' news tab into that web page.
        CloudConfig.instance = null;
        AppPreferences.getInstance().acceptAgreement();
        HomeTest.enableClicks();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setBaseUrl(String url) {
        // commit() writes synchronously, so app code that reads the preference right afterwards
        // sees the new address; apply() would write asynchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences(NewsPresenter.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(NewsPresenter.KEY_BASE_URL, url).commit();
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs 250 rounds. Each round advances the looper clock 50 ms and sleeps 20 ms of real
        // time for the worker threads, so the wait gives up after roughly 5 s of real time.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // After the last round the condition is checked once more, and a false result fails the
        // test with the message timed out.
        assertTrue("timed out", condition.call());
    }

    protected static MainActivity openNewsTab() {
        // setup() brings MainActivity to resumed and visible before the news item is clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.item_news).performClick();
        // idle() runs the work the click posted, so the news fragment is attached and visible
        // before fragment() searches for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first row of the first category's list, on the news tab of main. */
    protected static View firstArticleRow(MainActivity main) throws Exception {
        NewsFragment<?> news = fragment(main, NewsFragment.class);
        waitFor(() -> news.lookTab.getTabCount() == 5);
        // The pager's page for category 81 may be created later than the tabs, and its rows load
        // after that, hence the second wait.
        LookInfoFragment<?> hot = page(news, "81");
        waitFor(() -> hot.rec.findViewHolderForAdapterPosition(0) != null);
        return hot.rec.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The page of category pid, once its view is there. */
    protected static LookInfoFragment<?> page(NewsFragment<?> news, String pid) throws Exception {
        // A one-element array is used because the lambda can capture only effectively final
        // locals, and the loop stores the match in it.
        LookInfoFragment<?>[] found = new LookInfoFragment<?>[1];
        waitFor(() -> {
            for (Fragment fragment : news.getChildFragmentManager().getFragments()) {
                // getView() != null skips pages that are created but not yet inflated; if several
                // match, the last one in the list wins.
                if (fragment instanceof LookInfoFragment && fragment.getView() != null
                        && pid.equals(fragment.getArguments().getString("pid"))) {
                    found[0] = (LookInfoFragment<?>) fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static <F extends Fragment> F fragment(MainActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isVisible() excludes fragments that are added but hidden, so only the fragment
            // currently on screen is returned.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        // When nothing visible matches, the test fails at once instead of getting null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** True when view or a view inside it shows text. */
    protected static boolean showsText(View view, String text) {
        // isShown() requires the view and all its ancestors to be visible, so text inside a hidden
        // container does not count.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Searches the children depth-first, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shown(View view) {
        // Looks only at the view's own flag: a VISIBLE view inside a GONE parent still counts,
        // unlike in showsText.
        return view.getVisibility() == View.VISIBLE;
    }
}
