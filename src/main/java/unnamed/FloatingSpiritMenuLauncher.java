/*
 * Runnable that, unless AppConstants.editing is set, snaps the floating icon's x to the nearer
 * side edge, stores that dock position, opens FloatingSpiritMenuActivity at it, and hides the
 * icon. It works entirely through static accessors on FloatingWindowService. It ends by setting
 * newsLoaded and iconsLoaded to true, flags that the touch and click listeners in this package
 * check.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.floatingmenu.FloatingWindowService;

public class FloatingSpiritMenuLauncher implements Runnable {
    final FloatingWindowService service;

    public FloatingSpiritMenuLauncher(FloatingWindowService floatingWindowService) {
        this.service = floatingWindowService;
    }

    @Override
    public void run() {
        if (!AppConstants.editing) {
            Intent intent = new Intent(service, FloatingSpiritMenuActivity.class);
            FloatingWindowService.setDockX(service, FloatingWindowService.getFloatingLayoutParams(service).x);
            // With screenWidth 1080, an x of 540 or more docks at 1080 and a smaller x docks at 0.
            // The y coordinate is kept unchanged.
            if (FloatingWindowService.getFloatingLayoutParams(service).x >= ScreenInfo.screenWidth / 2) {
                FloatingWindowService.setDockX(service, ScreenInfo.screenWidth);
            } else {
                FloatingWindowService.setDockX(service, 0);
            }
            FloatingWindowService.setDockY(service, FloatingWindowService.getFloatingLayoutParams(service).y);
            FloatingWindowService.saveDockPosition(service, FloatingWindowService.getDockX(service), FloatingWindowService.getDockY(service));
            intent.putExtra("x", FloatingWindowService.getDockX(service));
            intent.putExtra("y", FloatingWindowService.getDockY(service));
            intent.putExtra("taskId", "floating");
            intent.putExtra("islongaction", "true");
            // NEW_TASK is needed because the activity is started from a Service context, not from
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            // Hides the icon rather than removing it, then pushes the current layout params back
            // to the window manager.
            FloatingWindowService.getFloatingView(service).setVisibility(View.INVISIBLE);
            FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
            AppConstants.newsLoaded = true;
            AppConstants.iconsLoaded = true;
        }
    }
}
