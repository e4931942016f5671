/*
 * Tests open the sub-class page in two ways and check its WebView, its JavaScript bridge and its
 * offline view. The first test finds the section titled 新闻 on the home and takes the intent that
 * tapping it starts. It builds the page from that intent and drives the page's bridge, then checks
 * that the first "more classes" item sends a different id. The second test builds the page offline
 * from a hand-made intent.
 */
package com.jalvaza.store.url;

import static com.jalvaza.store.url.Url_NavigateActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The sub-class page, opened from a sort section's title or a "more classes" link. */
@RunWith(AppTestRunner.class)
public class Url_SecondWebViewActivityTest {

    @Test
    public void subClassTitleOpensItsPageWhoseLinksOpenInBrowser() {
        Url_NavigateActivity home = Url_NavigateActivityTest.start();
        ViewGroup sorts = home.findViewById(R.id.gridView_sort_layout);
        View news = null;
        // Scans section children until one's sort_title text reads 新闻, skipping children that have
        // no such view. If none matches, news stays null and the click below throws.
        for (int i = 0; i < sorts.getChildCount() && news == null; i++) {
            TextView title = sorts.getChildAt(i).findViewById(R.id.sort_title);
            if (title != null && "新闻".contentEquals(title.getText())) news = title;
        }
        news.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("21", open.getStringExtra("id"));

        Url_SecondWebViewActivity page = Robolectric.buildActivity(Url_SecondWebViewActivity.class, open).setup().get();
        assertEquals("新闻", ((TextView) page.findViewById(R.id.url_second_tv)).getText().toString());
        WebView web = page.findViewById(R.id.url_second_webview);
        // The page URL ends with the last character of the vt extra, so "&vt=3" would give
        // ".../vt/3".
        assertEquals("http://portal.example/class/Sub5Client/id/21/vt/" + open.getStringExtra("vt").substring(open.getStringExtra("vt").length() - 1),
                shadowOf(web).getLastLoadedUrl());
        ((Url_SecondWebViewActivity.getUrlData) shadowOf(web).getJavascriptInterface("androidtojs")).go_url("http://news.sina.cn/?pos=1");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http://news.sina.cn/?pos=1&channelId="));
        page.findViewById(R.id.url_second_back_btn).performClick();
        assertTrue(page.isFinishing());

        // a "more classes" link opens the same page for its class
        GridView more = home.findViewById(R.id.more_sort_layout).findViewById(R.id.add_url_sort_gridview);
        item(more, 0).findViewById(R.id.linearLayout_often_Item).performClick();
        assertEquals("11", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void offlineShowsTheNoNetworkViewWhoseButtonOpensSettings() {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        // The id, name and vt extras copy what the home sends, so the page can be built without
        // going through the home.
        Url_SecondWebViewActivity page = Robolectric.buildActivity(Url_SecondWebViewActivity.class,
                new Intent().putExtra("id", "12").putExtra("name", "音乐").putExtra("vt", "&vt=2")).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.url_second_webview).getVisibility());
        View noNetwork = page.findViewById(R.id.addurl_nonetwork);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        noNetwork.findViewById(R.id.setnonetbutton).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }
}
