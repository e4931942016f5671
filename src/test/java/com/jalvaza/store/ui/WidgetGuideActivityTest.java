/*
 * Tests drive WidgetGuideActivity through Robolectric in three starts: online with a NAVIGATE_VT
 * extra, offline after the connectivity state is cleared, and as a CREATE_SHORTCUT entry. Each
 * test builds its own activity and reads the outcome through shadows: the WebView's last loaded
 * URL and user agent, view visibility, the next started activity, or the application's broadcast
 * log.
 */
package com.jalvaza.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The widget guide: the web page online, the no-network view offline, the shortcut entry. */
@RunWith(AppTestRunner.class)
public class WidgetGuideActivityTest {

    @Test
    public void onlineLoadsTheGuidePage() {
        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class,
                new Intent().putExtra("NAVIGATE_VT", "&vt=3")).setup().get();
        WebView web = guide.findViewById(R.id.gudie_webview);
        assertEquals("http://guide-site.example/default/guide", shadowOf(web).getLastLoadedUrl());
        // The extra's value is expected at the end of the user agent after a bar, so "&vt=3" given
        // in the intent ends the string as "|&vt=3".
        assertTrue(web.getSettings().getUserAgentString().endsWith("|&vt=3"));
        guide.findViewById(R.id.gudie_back_btn).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void offlineShowsNoNetworkWhoseButtonOpensSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network, broadcasting the change and idling the main looper all
        // happen before the activity is built, so anything listening for connectivity has seen the
        // offline state by the time onCreate runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.gudie_nonetwork).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.gudie_webview).getVisibility());
        guide.findViewById(R.id.setnonetbutton).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
    }

    @Test
    public void createShortcutEntryInstallsItself() {
        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class,
                new Intent("android.intent.action.CREATE_SHORTCUT")).setup().get();
        assertTrue(guide.isFinishing());
        // The install request is expected to be the newest entry in the application's broadcast
        // log, so the last element is read rather than the first.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        // The shortcut's launch intent travels in EXTRA_SHORTCUT_INTENT and must point back at
        // this same activity.
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WidgetGuideActivity.class.getName(), target.getComponent().getClassName());
    }
}
