/*
 * Forwards screen-on and screen-off broadcasts to NetworkUtil with the receiving context; any
 * other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.appli.BSApplication;

public class ScreenStateReceiver extends BroadcastReceiver {
    final BSApplication app;

    private ScreenStateReceiver(BSApplication app) {
        super();
        this.app = app;
    }

    public ScreenStateReceiver(BSApplication app, ScreenStateReceiver accessMarker) {
        this(app);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            NetworkUtil.onScreenOn(context);
        }
        // The two checks are independent, but an intent carries one action, so at most one call
        // runs.
        if("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            NetworkUtil.onScreenOff(context);
        }
    }
}
