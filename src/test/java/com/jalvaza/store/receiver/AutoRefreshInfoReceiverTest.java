/*
 * Checks the package-added receiver by resolving it as the system would, from the manifest filter,
 * then calling onReceive directly. The notification whose id is the added package name's hashCode
 * is cancelled, other notifications stay, and networkState becomes 1 from the connected Wi-Fi
 * info. A second broadcast with no active network leaves networkState at 1, so the setup is
 * skipped after its first run.
 */
package com.jalvaza.store.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import com.jalvaza.store.AppTestRunner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import unnamed.AppConstants;

/** The manifest receiver of installed packages. */
@RunWith(AppTestRunner.class)
public class AutoRefreshInfoReceiverTest {

    @Test
    public void packageAddedClearsItsNotificationAndSetsUpTheNetworkOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification ids are package-name hash codes, matching the id the receiver cancels for
        // the added package.
        nm.notify("com.example.map".hashCode(), new Notification());   // the app's "downloaded" notification
        nm.notify("com.example.shop".hashCode(), new Notification());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network; the first onReceive derives networkState 1 from it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // the system finds the receiver through the manifest's filter and builds it by its name
        // (Robolectric's own delivery drops the filter's data scheme)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.map"));
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(AutoRefreshInfoReceiver.class.getName(), found.get(0).activityInfo.name);
        // Built by reflection from the resolved class name, which needs a public no-argument
        // constructor.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, added);
        assertNull(shadowOf(nm).getNotification("com.example.map".hashCode()));
        assertNotNull(shadowOf(nm).getNotification("com.example.shop".hashCode()));
        assertEquals(1, AppConstants.networkState);

        // the network setup runs once per process
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shop")));
        assertNull(shadowOf(nm).getNotification("com.example.shop".hashCode()));
        assertEquals(1, AppConstants.networkState);
    }
}
