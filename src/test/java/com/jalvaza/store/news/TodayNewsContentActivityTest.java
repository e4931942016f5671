/*
 * Drives the article screen under Robolectric against a stub server. One test lists channel 0
 * first, so the article body can be found, then checks the rendered title, first paragraph, image
 * fetch, source link, ad ticker and back button. The other opens an article before any listing,
 * then checks the error toast, the loading panel and the retry. Helpers build the launching intent
 * and send raw touch events, because the back icon is checked between DOWN and UP.
 */
package com.jalvaza.store.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.view.AutoTextView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

/** The article screen: content with images, the source link, the related-news ticker, back, retry. */
@RunWith(AppTestRunner.class)
public class TodayNewsContentActivityTest {

    /** Opens the news screen and waits for channel 0 to be listed (and so cached). */
    private static SpiritTodayNewsActivity2 listed() {
        SpiritTodayNewsActivity2 news = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup().get();
        // Polls up to 50 × 100 ms = 5 s until the stub has seen at least two bdnewsdata requests;
        // the extra 300 ms lets the last reply be handled on the main looper.
        for (int i = 0; i < 50 && StubServer.start().received("bdnewsdata").size() < 2; i++) Device.pass(100);
        Device.pass(300);
        return news;
    }

    /**
     * The nid and category "0" are always set; datu is added only when non-null, as the focus
     * article below passes "1".
     */
    private static Intent article(String nid, String datu) {
        Intent open = new Intent().putExtra("nid", nid).putExtra("category", "0");
        return datu == null ? open : open.putExtra("datu", datu);
    }

    /**
     * Sends one MotionEvent at (1,1) with meta state 0 and both times set to now; a full press
     * needs one call with ACTION_DOWN and one with ACTION_UP.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void articleImagesSourceLinkTickerAndBack() throws Exception {
        listed();
        // Opened after listed(), so n0-19 is already in the cache and its body can be requested.
        TodayNewsContentActivity first = Robolectric.buildActivity(TodayNewsContentActivity.class, article("n0-19", null)).setup().get();
        Device.pass(300);
        assertEquals("头条新闻第19条", ((TextView) first.findViewById(R.id.news_content_title)).getText().toString());
        LinearLayout content = (LinearLayout) first.findViewById(R.id.news_content);
        // The first paragraph is indented with two ideographic spaces (U+3000) and ends with a
        // newline.
        assertEquals("\u3000\u3000头条新闻第19条:正文第一段(新浪新闻).\n", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(content.getChildAt(1) instanceof ImageView);
        // The image loads asynchronously: poll up to 3 s for its request, then require exactly one
        // fetch.
        for (int i = 0; i < 30 && StubServer.start().received("/img/n0-19-1.jpg").isEmpty(); i++) Device.pass(100);
        assertEquals(1, StubServer.start().received("/img/n0-19-1.jpg").size());
        // The body request carries nid in its JSON body and category in its query string.
        assertEquals("n0-19", new JSONObject(StubServer.start().received("bdnewsbody").get(0).body).getString("nid"));
        assertEquals("0", StubServer.start().received("bdnewsbody").get(0).query.get("category"));

        // Children of news_content: 0 is the paragraph, 1 the image and 3 the source link.
        TextView source = (TextView) content.getChildAt(3);
        assertEquals("版权属于新浪新闻，点击查看原文", source.getText().toString());
        source.performClick();
        // The source click starts an ACTION_VIEW intent whose data is the article URL.
        Intent browser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.sina.cn/article/n0-19.html", browser.getDataString());

        // the ads fetched with the first article make the ticker of the next one
        for (int i = 0; i < 30 && StubServer.start().received("/dh3g/other/adverlist").isEmpty(); i++) Device.pass(100);
        Device.pass(300);
        // Opened only after the adverlist request has been seen, so the ticker has ads to show.
        TodayNewsContentActivity focus = Robolectric.buildActivity(TodayNewsContentActivity.class, article("f0-01", "1")).setup().get();
        Device.pass(300);
        assertEquals("焦点：城市新地铁线路开通", ((TextView) focus.findViewById(R.id.news_content_title)).getText().toString());
        LinearLayout focusContent = (LinearLayout) focus.findViewById(R.id.news_content);
        // The ticker is appended as the last child of the content layout.
        AutoTextView ticker = (AutoTextView) focusContent.getChildAt(focusContent.getChildCount() - 1);
        JSONArray ads = new JSONArray(StubServer.data("nav/ads.json"));
        assertEquals(ads.getJSONObject(0).getString("title"), ((TextView) ticker.getCurrentView()).getText().toString());
        Device.pass(5000);
        // the next ad is set five seconds later (the flip animation decides which child shows it)
        assertTrue((((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText())
                .contains(ads.getJSONObject(1).getString("title")));
        ticker.performClick();
        // Clicking the ticker opens the current ad's link with a channelId query appended.
        assertTrue(shadowOf(focus).getNextStartedActivity().getDataString()
                .startsWith(ads.getJSONObject(1).getString("link") + "?channelId="));

        touch(focus.findViewById(R.id.news_content_back_root), MotionEvent.ACTION_DOWN);
        // ACTION_DOWN alone swaps the back icon to the pressed drawable; the activity finishes
        // only on ACTION_UP.
        assertEquals(R.drawable.news_back2, shadowOf(((ImageView) focus.findViewById(R.id.news_content_back)).getBackground()).getCreatedFromResId());
        touch(focus.findViewById(R.id.news_content_back_root), MotionEvent.ACTION_UP);
        assertTrue(focus.isFinishing());
    }

    @Test
    public void uncachedArticleTellsAndRetryAsksAgain() throws Exception {
        // No listed() call, so n0-19 is not cached and loading fails.
        TodayNewsContentActivity missing = Robolectric.buildActivity(TodayNewsContentActivity.class, article("n0-19", null)).setup().get();
        Device.pass(300);
        assertEquals("加载数据有误，请刷新一下！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.news_content_loading_root).getVisibility());

        listed();
        // The retry is pressed only after the listing, so the second load can succeed.
        touch(missing.findViewById(R.id.news_content_recover_root), MotionEvent.ACTION_DOWN);
        touch(missing.findViewById(R.id.news_content_recover_root), MotionEvent.ACTION_UP);
        Device.pass(300);
        assertEquals(View.GONE, missing.findViewById(R.id.news_content_loading_root).getVisibility());
        assertEquals("头条新闻第19条", ((TextView) missing.findViewById(R.id.news_content_title)).getText().toString());
        // Two body requests: one from the first open and one from the retry.
        assertEquals(2, StubServer.start().received("bdnewsbody").size());
    }
}
