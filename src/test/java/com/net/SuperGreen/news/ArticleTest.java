package com.net.SuperGreen.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebViewClient;

import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HistoryUrlBean;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.main.ui.ContentActivity;
import com.net.SuperGreen.ui.main.ui.TabInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 3: an article from the list, in a WebView, and the app links on its page. */
public class ArticleTest extends NewsTestBase {

    @Test
    public void rowOpensArticleLoadingUntilPageDone() throws Exception {
        MainActivity main = openNewsTab();
        View row0 = firstArticleRow(main);
        // Clears intents started while the tab was built, so the next getNextStartedActivity
        // returns the one this row tap starts.
        shadowOf(main).clearNextStartedActivities();
        row0.findViewById(R.id.to_content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, and the assertions below
        // need the URL already loaded by then.
        ContentActivity<?> content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(content.contentWeb);
        String url = server.baseUrl() + "a/101.html";
        assertEquals(url, web.getLastLoadedUrl());
        // Robolectric's WebView fetches nothing and fires no callbacks by itself, so the loading
        // view stays up until onPageFinished is called by hand on the next line.
        assertTrue(shown(content.loading));
        web.getWebViewClient().onPageFinished(content.contentWeb, url);
        assertFalse(shown(content.loading));
    }

    @Test
    public void pageLinksOpenTagListAndOtherArticle() throws Exception {
        String url = server.baseUrl() + "a/101.html";
        List<String> links = new ArrayList<>();
        try (InputStream in = new URL(url).openStream()) {
            Matcher matcher = Pattern.compile("href=\"(chunjs://[^\"]+)\"")
                    .matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            while (matcher.find()) {
                // The hrefs come from HTML source, where query separators are written as &amp;, so
                // they are turned back into the plain & a WebView would pass to the client.
                links.add(matcher.group(1).replace("&amp;", "&"));
            }
        }
        Intent start = new Intent().putExtra(ContentActivity.HISTORY_URL_KEY, new HistoryUrlBean("101", "t", "d", url));
        // Starts ContentActivity directly with a HistoryUrlBean extra for article 101, without
        // going through the list.
        ContentActivity<?> content = Robolectric.buildActivity(ContentActivity.class, start).setup().get();
        WebViewClient client = shadowOf(content.contentWeb).getWebViewClient();

        // A page link to an address that is not http or https opens nothing.
        String file = Base64.encodeToString("file:///sdcard/a.html".getBytes(), Base64.NO_WRAP);
        // true means the client took the URL itself and the WebView does not navigate; for a file:
        // target nothing is started either.
        assertTrue(client.shouldOverrideUrlLoading(content.contentWeb, "chunjs://webview?type=web&url=" + file));
        assertNull(shadowOf(content).getNextStartedActivity());

        // The tag "手机" (id 1): its tag list.
        assertTrue(client.shouldOverrideUrlLoading(content.contentWeb, links.get(0)));
        Intent tag = shadowOf(content).getNextStartedActivity();
        assertEquals(TabInfoActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("1", tag.getStringExtra(TabInfoActivity.TID_KEY));
        assertEquals("手机", tag.getStringExtra(TabInfoActivity.TAG_NAME_KEY));

        // The next article: its address comes Base64-encoded in the link.
        Thread.sleep(2100); // screens start one screen per 2 s
        assertTrue(client.shouldOverrideUrlLoading(content.contentWeb, links.get(links.size() - 1)));
        // The started intent carries a HistoryUrlBean whose URL is the decoded address of article
        // 102, together with that article's title.
        HistoryUrlBean next = (HistoryUrlBean) shadowOf(content).getNextStartedActivity()
                .getSerializableExtra(ContentActivity.HISTORY_URL_KEY);
        assertEquals(server.baseUrl() + "a/102.html", next.getUrl());
        assertEquals("人工智能助手走进日常生活", next.getTitle());
    }
}
