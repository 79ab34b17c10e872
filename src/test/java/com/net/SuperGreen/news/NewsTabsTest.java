/*
 * Checks how NewsFragment loads its categories from the local server. The categories become both
 * TabLayout tabs and ViewPager pages, and the arrow opens a panel of channel buttons that select a
 * page. Two failure routes are driven: a base address that yields no categories, and a device with
 * no active network. In each case the loading view stays up, and its tap listener fetches again
 * once the cause is removed. Waits go through waitFor because the requests finish on background
 * threads.
 */
package com.net.SuperGreen.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.SuperGreen.R;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.news.NewsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the news tab's categories as tabs and pages, and its loading states. */
public class NewsTabsTest extends NewsTestBase {

    @Test
    public void categoriesBecomeTabsAndPages() throws Exception {
        NewsFragment<?> news = fragment(openNewsTab(), NewsFragment.class);
        // Tabs appear only after the category reply is posted back to the main thread, hence the
        // polling wait rather than a single idle.
        waitFor(() -> news.lookTab.getTabCount() > 0);

        // The children of the eighth top category, in the server's order.
        String[] names = {"推荐", "科技", "健康", "生活", "财经"};
        // Tab count and adapter count must agree, since each category is one tab and one page.
        assertEquals(names.length, news.lookTab.getTabCount());
        assertEquals(names.length, news.lookVp.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], news.lookTab.getTabAt(i).getText().toString());
        }
        assertFalse(shown(news.loading));

        // The arrow opens the panel of all channels; a channel there shows its page.
        news.getView().findViewById(R.id.tabClick).performClick();
        assertTrue(shown(news.tab_bg));
        // The first child of lookTab2 is a row of channel TextViews in tab order, so index 2 is
        // the third channel.
        TextView health = (TextView) ((LinearLayout) news.lookTab2.getChildAt(0)).getChildAt(2);
        assertEquals("健康", health.getText().toString());
        health.performClick();
        // Choosing the panel entry moves the pager to index 2, and the TabLayout follows by
        // selecting tab 2.
        assertEquals(2, news.lookVp.getCurrentItem());
        assertTrue(news.lookTab.getTabAt(2).isSelected());
    }

    @Test
    public void reselectingTheTabClosesThePanel() throws Exception {
        NewsFragment<?> news = fragment(openNewsTab(), NewsFragment.class);
        waitFor(() -> news.lookTab.getTabCount() == 5);
        View arrow = news.getView().findViewById(R.id.tabClick);
        arrow.performClick();
        assertTrue(shown(news.tab_bg));
        ((LinearLayout) news.lookTab2.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(shown(news.tab_bg));
        assertTrue(shown(news.lookTab));
        // One tap on the arrow opens the panel again.
        shadowOf(Looper.getMainLooper()).idle();
        arrow.performClick();
        assertTrue(shown(news.tab_bg));
    }

    @Test
    public void failedLoadRetriesOnTap() throws Exception {
        // Under this base address the category request fails, so the fragment ends in its failure
        // text with no tabs.
        setBaseUrl(server.baseUrl() + "missing/");
        NewsFragment<?> news = fragment(openNewsTab(), NewsFragment.class);
        TextView state = news.loading.findViewById(R.id.loading_text);
        waitFor(() -> "加载失败，点击重试".contentEquals(state.getText()));
        assertTrue(shown(news.loading));
        assertEquals(0, news.lookTab.getTabCount());

        // The retry must reach the working address, so it is written back before the tap.
        setBaseUrl(server.baseUrl());
        news.loading.performClick();
        waitFor(() -> news.lookTab.getTabCount() == 5);
        assertFalse(shown(news.loading));
    }

    @Test
    public void offlineShowsNetworkErrorAndRetriesOnTap() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default network info so it can be restored after the offline part.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The checks below run right after openNewsTab without waitFor, so the network error must
        // be shown at once, with no request.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = openNewsTab();
        NewsFragment<?> news = fragment(activity, NewsFragment.class);
        TextView state = news.loading.findViewById(R.id.loading_text);
        assertTrue(shown(news.loading));
        assertEquals("网络不可用，点击重试", state.getText().toString());
        // The pager stays hidden until categories arrive.
        assertFalse(shown(news.lookVp));

        // Back online, a tap on the error fetches the categories.
        shadowOf(manager).setActiveNetworkInfo(online);
        news.loading.performClick();
        waitFor(() -> news.lookTab.getTabCount() == 5);
        assertTrue(shown(news.lookVp));
    }
}
