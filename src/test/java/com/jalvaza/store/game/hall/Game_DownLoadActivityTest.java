package com.jalvaza.store.game.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.game.Games;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppManageFragment;
import unnamed.SharedLists;

/** The game download screen: the shared download manager in game mode, and the download notification. */
@RunWith(AppTestRunner.class)
public class Game_DownLoadActivityTest {

    @Test
    public void aDownloadedGameIsListedAndItsNotificationInstallsIt() {
        Games.mountSdCard();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Game_DetailActivity.class)
                .putExtra("id", "105").putExtra("from", "search").putExtra("search", "true");
        Game_DetailActivity page = Robolectric.buildActivity(Game_DetailActivity.class, open).setup().get();
        Games.await("/client/v2/infoblock");
        Device.pass(300);
        page.findViewById(R.id.game_detail_down).performClick();
        Games.await("/client/v2/down");
        for (int i = 0; i < 50 && !SharedLists.pendingSet.isEmpty(); i++) Device.pass(100);
        NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(nm).getNotification("com.game.magic".hashCode());
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/com.game.magic.apk"));

        Game_DownLoadActivity screen = Robolectric.buildActivity(Game_DownLoadActivity.class).setup().get();
        assertEquals(2, AppManageFragment.currentPageIndex);
        screen.findViewById(R.id.btn_downloaded).performClick();
        Device.pass(300);
        int listed = 0;
        for (ListView l : Games.find(screen.getWindow().getDecorView(), ListView.class)) {
            if (l.getId() == R.id.downlistview) listed += l.getAdapter().getCount();
        }
        assertEquals(1, listed);
    }
}
