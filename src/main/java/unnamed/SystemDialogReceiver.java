package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.floatingmenu.FloatingWindowService;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends with reason "homekey" or
 * "recentapps" when the HOME or recent-apps key is pressed. An open fan menu (editing) is closed
 * with the same "finish" broadcast a tap on the disc sends.
 */
public class SystemDialogReceiver extends BroadcastReceiver {
    final FloatingWindowService service;

    public SystemDialogReceiver(FloatingWindowService floatingWindowService) {
        this.service = floatingWindowService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (("homekey".equals(reason) || "recentapps".equals(reason)) && AppConstants.editing) {
            Intent finishIntent = new Intent();
            finishIntent.setAction("com.jalvaza.store.receiver.startactivity");
            finishIntent.putExtra("activity", "finish");
            service.sendBroadcast(finishIntent);
        }
    }
}
