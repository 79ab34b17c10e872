/*
 * Follows a tag chip from the first article row to TabInfoActivity and checks the tag list it
 * loads. The toolbar and the heading carry the tag name, and the request must include the tag so
 * that five articles arrive. The rows in turn open an article and other tags. The second test
 * destroys the activity before its reply can arrive, then runs the looper so any late callback
 * would execute against the destroyed views.
 */
package com.net.SuperGreen.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HistoryUrlBean;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.main.ui.ContentActivity;
import com.net.SuperGreen.ui.main.ui.TabInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


/** Job 4: a tag chip opens the list of the tag's articles from get_tags. */
public class TagListTest extends NewsTestBase {

    @Test
    public void chipOpensTheTagsArticles() throws Exception {
        MainActivity main = openNewsTab();
        View row0 = firstArticleRow(main);
        shadowOf(main).clearNextStartedActivities();
        // item_tab2 on the first row is the chip for the row's second tag.
        row0.findViewById(R.id.item_tab2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TabInfoActivity.class.getName(), intent.getComponent().getClassName());

        TabInfoActivity<?> tags = Robolectric.buildActivity(TabInfoActivity.class, intent).setup().get();
        assertEquals("清理技巧", tags.toolbarTitle.getText().toString());
        assertEquals("“清理技巧”相关文章", tags.tabRecType.getText().toString());
        // The request carries the tag: its five articles, not an empty list.
        waitFor(() -> tags.adapter.getItemCount() == 5);
        // The adapter can hold items before RecyclerView has laid out a holder, so the row gets
        // its own wait.
        waitFor(() -> tags.rec.findViewHolderForAdapterPosition(0) != null);
        View row = tags.rec.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("手机越用越卡？五个习惯帮你找回流畅", ((TextView) row.findViewById(R.id.item_tab_title)).getText().toString());

        shadowOf(tags).clearNextStartedActivities();
        row.findViewById(R.id.to_content).performClick();
        HistoryUrlBean article = (HistoryUrlBean) shadowOf(tags).getNextStartedActivity()
                .getSerializableExtra(ContentActivity.HISTORY_URL_KEY);
        assertEquals(server.baseUrl() + "a/101.html", article.getUrl());

        // Another tag opens its own list; this list's own tag opens nothing.
        Thread.sleep(2100); // screens start one screen per 2 s
        shadowOf(tags).clearNextStartedActivities();
        // The chip for the tag this list already shows starts nothing, while item_tab1, a
        // different tag, opens that tag's list.
        row.findViewById(R.id.item_tab2).performClick();
        assertNull(shadowOf(tags).getNextStartedActivity());
        row.findViewById(R.id.item_tab1).performClick();
        assertEquals("1", shadowOf(tags).getNextStartedActivity().getStringExtra(TabInfoActivity.TID_KEY));
    }

    @Test
    public void replyAfterTheListClosedIsDropped() throws Exception {
        Intent intent = new Intent().putExtra(TabInfoActivity.TID_KEY, "6").putExtra(TabInfoActivity.TAG_NAME_KEY, "美食");
        // create() sends the request, and destroy() follows before the reply can come back.
        Robolectric.buildActivity(TabInfoActivity.class, intent).create().destroy();
        // Gives the reply real time to arrive on its worker thread.
        Thread.sleep(500);
        // A condition that is always true makes waitFor run one looper round, delivering anything
        // posted. The test passes if nothing throws.
        waitFor(() -> true); // the late reply must not reach the unbound views
    }
}
