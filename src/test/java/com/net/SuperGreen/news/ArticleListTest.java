/*
 * Exercises one category page of NewsFragment's article list against the server provided by
 * NewsTestBase. Each test first opens the news tab and waits for its five category tabs, with the
 * default time zone forced to UTC and put back afterwards. A category page is fetched by id
 * through page(), and its adapter count is polled with waitFor. pull() repeats a load-more or
 * refresh gesture until the expected state shows. The tests cover row layouts, paging to the end
 * and refreshing, the empty and failed states, and the page counter starting over after a refresh
 * and after a retried first page.
 */
package com.net.SuperGreen.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.net.SuperGreen.R;
import com.net.SuperGreen.ui.news.NewsFragment;
import com.net.SuperGreen.ui.news.ui.LookInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;
import java.util.concurrent.Callable;

/** Job 2: a category's article list, paged from the server. */
public class ArticleListTest extends NewsTestBase {
    private TimeZone zone;
    private NewsFragment<?> news;

    @Before
    public void openNews() throws Exception {
        zone = TimeZone.getDefault();
        // Set to UTC so the dates the rows show do not depend on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        news = fragment(openNewsTab(), NewsFragment.class);
        // The pages are used only once all five category tabs exist.
        waitFor(() -> news.lookTab.getTabCount() == 5);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Pulls (again once the layout is ready for it) until done. */
    private static void pull(Callable<Boolean> gesture, Callable<Boolean> done) throws Exception {
        // The gesture runs only when done is false, and "&& false" throws its result away, so only
        // done can end the wait. Each check that finds the list not ready fires the gesture again,
        // which covers a gesture ignored while a load or the layout is still in progress.
        waitFor(() -> done.call() || gesture.call() && false);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageShowsRowsOfThreeKinds() throws Exception {
        LookInfoFragment<?> hot = page(news, "81");
        waitFor(() -> hot.listAdapter.getItemCount() == 5);
        // Once the rows are in, the loading view is hidden.
        assertFalse(shown(hot.loading));
        RecyclerView rec = hot.rec;

        View first = rec.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("手机越用越卡？五个习惯帮你找回流畅", text(first, R.id.item_look_title));
        assertEquals("2023-11-14", text(first, R.id.item_look_time));
        assertEquals("后台常驻的应用和堆积的缓存是变慢的主因，定期清理能让手机轻快不少。", text(first, R.id.item_look_desc));
        assertEquals("手机", text(first, R.id.item_tab1));
        assertEquals("清理技巧", text(first, R.id.item_tab2));
        // The third tag view is hidden when the article has only two tags.
        assertEquals(View.GONE, first.findViewById(R.id.item_tab3).getVisibility());
        // One thumbnail, three images, text only: the row layouts follow the images.
        assertTrue(shown(first.findViewById(R.id.item_look_image)));
        // Row 0's layout has no second image view at all.
        assertNull(first.findViewById(R.id.item_look_image2));
        assertTrue(shown(rec.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_look_image3)));
        // Row 2 may be off screen, so the list scrolls to it and waits for its holder before
        // reading it.
        rec.scrollToPosition(2);
        waitFor(() -> rec.findViewHolderForAdapterPosition(2) != null);
        assertNull(rec.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_look_image));
    }

    @Test
    public void pullUpAppendsUntilEmptyPageAndPullDownRefreshes() throws Exception {
        LookInfoFragment<?> hot = page(news, "81");
        waitFor(() -> hot.listAdapter.getItemCount() == 5);
        // 12 articles in pages of 5: 5, 10, 12, then an empty page ends the list.
        int[] counts = {10, 12};
        for (int count : counts) {
            pull(hot.smartRefresh::autoLoadMore, () -> hot.listAdapter.getItemCount() == count);
        }
        // The twelfth article, at index 11, is the last one.
        assertEquals("一碗好面的秘密", hot.listAdapter.getItem(11).getTitle());
        // One more pull gets the empty page: the footer shows no more data and the count stays at
        // 12.
        pull(hot.smartRefresh::autoLoadMore, () -> showsText(hot.smartRefresh, "No More Data"));
        assertEquals(12, hot.listAdapter.getItemCount());

        // Refresh replaces the list with the first page again.
        pull(hot.smartRefresh::autoRefresh, () -> hot.listAdapter.getItemCount() == 5);
        assertEquals("手机越用越卡？五个习惯帮你找回流畅", hot.listAdapter.getItem(0).getTitle());
    }

    @Test
    public void pullUpAfterRefreshAsksForPageTwo() throws Exception {
        LookInfoFragment<?> hot = page(news, "81");
        waitFor(() -> hot.listAdapter.getItemCount() == 5);
        pull(hot.smartRefresh::autoLoadMore, () -> hot.listAdapter.getItemCount() == 10);
        pull(hot.smartRefresh::autoRefresh, () -> hot.listAdapter.getItemCount() == 5);
        // Ten means this load asked for page two; if the refresh had left the counter alone, page
        // three would add only the last two articles, giving 7.
        pull(hot.smartRefresh::autoLoadMore, () -> hot.listAdapter.getItemCount() > 5);
        assertEquals(10, hot.listAdapter.getItemCount());
    }

    @Test
    public void emptyCategoryShowsNoData() throws Exception {
        // Pager position 4 holds category "85", which comes back with no articles.
        news.lookVp.setCurrentItem(4);
        LookInfoFragment<?> finance = page(news, "85");
        // The loading view then shows the no-data text instead of rows.
        waitFor(() -> showsText(finance.loading, "暂无数据"));
        assertEquals(0, finance.listAdapter.getItemCount());
    }

    @Test
    public void failedPageRetriesOnTap() throws Exception {
        // The appended path makes every request fail.
        setBaseUrl(server.baseUrl() + "missing/");
        news.lookVp.setCurrentItem(3);
        LookInfoFragment<?> life = page(news, "84");
        waitFor(() -> showsText(life.loading, "加载失败，点击重试"));

        setBaseUrl(server.baseUrl());
        // Tapping the failed loading view retries with the restored URL; category "84" has one
        // article.
        life.loading.performClick();
        waitFor(() -> life.listAdapter.getItemCount() == 1);
        assertFalse(shown(life.loading));
    }

    @Test
    public void pullUpAfterRetriedFirstPageAsksForPageTwo() throws Exception {
        // The first category's page is built anew (pager moved away and back) while the server fails.
        setBaseUrl(server.baseUrl() + "missing/");
        news.lookVp.setCurrentItem(4, false);
        news.lookVp.setCurrentItem(0, false);
        LookInfoFragment<?> hot = page(news, "81");
        waitFor(() -> showsText(hot.loading, "加载失败，点击重试"));

        setBaseUrl(server.baseUrl());
        hot.loading.performClick();
        waitFor(() -> hot.listAdapter.getItemCount() == 5);
        pull(hot.smartRefresh::autoLoadMore, () -> hot.listAdapter.getItemCount() > 5);
        // As after a refresh, ten rows means page two was asked for, not page three, which would
        // give seven.
        assertEquals(10, hot.listAdapter.getItemCount());
    }
}
