/*
 * Follows a game download from the detail page into its notification and the download screen. The
 * first test waits for the download to finish and reads the notification, keyed by the package
 * name's hash, whose intent installs the saved apk. It then opens the download screen and counts
 * the finished entry. The second test cuts the connection right after the tap and opens the
 * download screen from the running notification. In a finally block it restores the connection and
 * cancels every task in the shared item list so none leaks into later tests.
 */
package com.jalvaza.store.game.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.game.Games;
import com.jalvaza.store.model.AppResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import unnamed.AppManageFragment;
import unnamed.SharedLists;

/** The game download screen: the shared download manager in game mode, and the download notification. */
@RunWith(AppTestRunner.class)
public class Game_DownLoadActivityTest {

    @Test
    public void aDownloadedGameIsListedAndItsNotificationInstallsIt() {
        Device.mountSdCard();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Game_DetailActivity.class)
                .putExtra("id", "105").putExtra("from", "search").putExtra("search", "true");
        Game_DetailActivity page = Robolectric.buildActivity(Game_DetailActivity.class, open).setup().get();
        Games.await("/client/v2/infoblock");
        Device.pass(300);
        page.findViewById(R.id.game_detail_down).performClick();
        Games.await("/client/v2/down");
        // Polls at most fifty times, 100 ms each, so a download that never finishes fails the
        // asserts below after 5 s of device time instead of looping forever.
        for (int i = 0; i < 50 && !SharedLists.pendingSet.isEmpty(); i++) Device.pass(100);
        NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted under the hash of the package name, the same package whose apk
        // path is checked below.
        Notification done = shadowOf(nm).getNotification("com.game.magic".hashCode());
        // The finished notification's content intent installs the file: apk mime type and a path
        // ending in the package name.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/com.game.magic.apk"));

        Game_DownLoadActivity screen = Robolectric.buildActivity(Game_DownLoadActivity.class).setup().get();
        // Opening the download screen selects index 2 of the management fragment, kept in a static
        // field.
        assertEquals(2, AppManageFragment.currentPageIndex);
        // Switches to the finished tab, then sums the items of every list with the download list
        // id, as the view tree may hold more than one.
        screen.findViewById(R.id.btn_downloaded).performClick();
        Device.pass(300);
        int listed = 0;
        for (ListView l : Games.find(screen.getWindow().getDecorView(), ListView.class)) {
            if (l.getId() == R.id.downlistview) listed += l.getAdapter().getCount();
        }
        assertEquals(1, listed);
    }

    @Test
    public void whileAGameDownloadsItsNotificationOpensTheDownloadScreen() throws Exception {
        Device.mountSdCard();
        Game_DetailActivity page = Robolectric.buildActivity(Game_DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), Game_DetailActivity.class)
                .putExtra("id", "105").putExtra("from", "search").putExtra("search", "true")).setup().get();
        Games.await("/client/v2/infoblock");
        Device.pass(300);
        page.findViewById(R.id.game_detail_down).performClick();
        // the connection drops before the download starts: it stays running
        ConnectivityManager net = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so the finally block can put it back.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null network info tells the registered receivers the phone is offline.
        connectivity(net, null);
        try {
            Device.pass(300);
            NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification running = shadowOf(nm).getNotification("com.game.magic".hashCode());
            // The notification's intent starts the download screen through the application, so the
            // start is read from the application's shadow rather than the page's.
            running.contentIntent.send();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Game_DownLoadActivity.class.getName(), open.getComponent().getClassName());
            Game_DownLoadActivity screen = Robolectric.buildActivity(Game_DownLoadActivity.class, open).setup().get();
            Device.pass(300);
            ListView tasks = (ListView) screen.findViewById(R.id.downlistview);
            // The task that is still running is the only row in the download list.
            assertEquals(1, tasks.getAdapter().getCount());
        } finally {
            connectivity(net, online);
            // Iterates over a copied array, so the loop is not disturbed if cancelling removes
            // tasks from the shared list.
            for (Object task : SharedLists.itemList.toArray()) ((AppResource) task).resourceTask.taskListener.cancelTask((AppResource) task, 0);
        }
    }

    /** The phone's connection changes: the receivers registered for it hear of it at once. */
    private static void connectivity(ConnectivityManager net, NetworkInfo info) {
        // Sets the network the manager reports, then calls onReceive directly on each receiver
        // filtering for the connectivity action, so the change is heard without waiting for a
        // broadcast to be delivered.
        shadowOf(net).setActiveNetworkInfo(info);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) w.broadcastReceiver.onReceive(w.context, change);
        }
    }
}
