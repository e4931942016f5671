/*
 * Handles a click on the floating icon. In editing mode it broadcasts "finish", the command that
 * FloatingMenuActionReceiver answers by animating the menu out. Otherwise, when iconsLoaded is
 * false, it docks the icon at the nearer edge, saves the dock position, opens DiscActivity and
 * reports a "disc" event. In every case it then refreshes the window layout and clears
 * iconsLoaded. As a result, a click skipped because the flag was set (for example after
 * FloatingSpiritMenuLauncher ran) lets the next click through.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.disc.DiscActivity;
import com.jalvaza.store.floatingmenu.FloatingWindowService;

public class FloatingWindowDiscClickListener implements View.OnClickListener {
    final FloatingWindowService service;

    public FloatingWindowDiscClickListener(FloatingWindowService floatingWindowService) {
        this.service = floatingWindowService;
    }

    @Override
    public void onClick(View view) {
        if (AppConstants.editing) {
            Intent intent = new Intent();
            intent.setAction("com.jalvaza.store.receiver.startactivity");
            intent.putExtra("activity", "finish");
            service.sendBroadcast(intent);
        } else if (!AppConstants.iconsLoaded) {
            Intent intent = new Intent(service, DiscActivity.class);
            FloatingWindowService.setDockX(service, FloatingWindowService.getFloatingLayoutParams(service).x);
            if (FloatingWindowService.getFloatingLayoutParams(service).x >= ScreenInfo.screenWidth / 2) {
                FloatingWindowService.setDockX(service, ScreenInfo.screenWidth);
            } else {
                FloatingWindowService.setDockX(service, 0);
            }
            FloatingWindowService.setDockY(service, FloatingWindowService.getFloatingLayoutParams(service).y);
            FloatingWindowService.saveDockPosition(service, FloatingWindowService.getDockX(service), FloatingWindowService.getDockY(service));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            EventReporter.reportEvent(service.getApplicationContext(), "disc", "1");
            AppConstants.newsLoaded = true;
        }
        FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
        AppConstants.iconsLoaded = false;
    }
}
