/*
 * Two Robolectric tests cover the detail activity and the hot website activity. The detail
 * activity takes its app from AppConstants.selectedResource, loads a bundled page, and its
 * download button downloads and reports the app. The hot website activity loads a catalog URL
 * chosen by its what extra.
 */
package com.jalvaza.store.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stub.StubServer;
import unnamed.AppConstants;

/** The app detail page with its download button, and the hot websites page. */
@RunWith(AppTestRunner.class)
public class App_WebDetailActivityTest {

    @Test
    public void detailPageDownloadsTheApp() throws Exception {
        Device.mountSdCard();
        AppResource app = new AppResource();
        app.appResourceId = "1044";
        app.appName = "输入法";
        app.appPackName = "com.example.keyboard";
        app.appDownloadUrl = "http://appstore.example/apk/com.example.keyboard.apk";
        app.appFileSize = "2140";
        // The detail screen reads its app from this static field, not from an intent, so the field
        // is set before the activity is built.
        AppConstants.selectedResource = app;
        App_WebDetailActivity detail = Robolectric.buildActivity(App_WebDetailActivity.class).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.app_detail_webview);
        assertEquals("file:///android_asset/details/app.html", shadowOf(page).getLastLoadedUrl());

        detail.findViewById(R.id.download_btn).performClick();
        // The status is polled first and the appdown report afterwards, in separate loops, each
        // bounded at 50 steps.
        for (int i = 0; i < 50 && app.appStatus != 5; i++) Device.pass(100);
        assertEquals(5, app.appStatus);
        for (int i = 0; i < 50 && StubServer.start().received("appdown").isEmpty(); i++) Device.pass(100);
        assertEquals("1044", new JSONObject(StubServer.start().received("appdown").get(0).body).getString("resourceId"));
    }

    @Test
    public void hotWebsitesOpenTheGameCatalog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), App_HotWebsiteActivity.class).putExtra("what", "game");
        App_HotWebsiteActivity hot = Robolectric.buildActivity(App_HotWebsiteActivity.class, intent).setup().get();
        String url = shadowOf((WebView) hot.findViewById(R.id.addurl_webview)).getLastLoadedUrl();
        // Only the prefix is checked, because a query string follows the ?.
        assertTrue(url, url.startsWith("http://nav.example/x5/list/catalog_id/16?"));
    }
}
