/*
 * Drives the floating icon's window from messages on the service's handler. Message 3 runs a
 * self-repeating fling step, 4 and 5 snap the icon to an edge, 2009 runs a once-a-second
 * visibility check, and 4000 saves recent apps once a minute. Each case changes the shared
 * WindowManager.LayoutParams through FloatingWindowService accessors and then pushes them with
 * updateViewLayout. The fling uses the signed per-step velocity that FloatingWindowTouchListener
 * stores before it posts the first message 3. Messages 2009 and 4000 re-post themselves, so once
 * one is sent it keeps recurring.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.floatingmenu.FloatingWindowService;

public class FloatingWindowHandler extends Handler {
    final FloatingWindowService service;

    public FloatingWindowHandler(FloatingWindowService floatingWindowService) {
        this.service = floatingWindowService;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                // While networking is off or newsLoaded is set, a fling step just parks the icon
                // at the dock position. Nothing is re-posted, so the chain stops here.
                if (!AppConstants.networkEnabled || AppConstants.newsLoaded) {
                    FloatingWindowService.getFloatingLayoutParams(service).x = FloatingWindowService.getDockX(service);
                    FloatingWindowService.getFloatingLayoutParams(service).y = FloatingWindowService.getDockY(service);
                } else {
                    // arg1 and arg2 carry the previous step's position. x moves by the horizontal
                    // velocity now; y moves only after the bounce check below.
                    int i = message.arg1 + FloatingWindowService.getFlingVelocity(service)[0];
                    int i2 = message.arg2;
                    // At the top or bottom, the vertical velocity is reversed and an overshoot
                    // past the bottom is clamped. For example, screen height 1920 and view height
                    // 100 clamp y to 1820.
                    if (i2 <= 0 || i2 >= FloatingWindowService.getScreenHeight(service) - FloatingWindowService.getFloatingView(service).getHeight()) {
                        int[] h = FloatingWindowService.getFlingVelocity(service);
                        h[1] = h[1] * -1;
                        if (i2 > FloatingWindowService.getScreenHeight(service) - FloatingWindowService.getFloatingView(service).getHeight()) {
                            i2 = FloatingWindowService.getScreenHeight(service) - FloatingWindowService.getFloatingView(service).getHeight();
                        }
                    }
                    int i3 = i2 + FloatingWindowService.getFlingVelocity(service)[1];
                    // Reaching either side ends the fling through message 5, which snaps x to 0 or
                    // to the full width. Otherwise the next step follows 30 ms later, so at 36 per
                    // step a 1080-wide screen takes 30 steps, about 0.9 s.
                    if (i <= 0 || i >= FloatingWindowService.getScreenWidth(service) - FloatingWindowService.getFloatingView(service).getWidth()) {
                        Message obtainMessage = FloatingWindowService.getFloatingHandler(service).obtainMessage();
                        obtainMessage.what = 5;
                        if (i <= 0) {
                            obtainMessage.arg1 = 0;
                        } else {
                            obtainMessage.arg1 = FloatingWindowService.getScreenWidth(service);
                        }
                        obtainMessage.arg2 = i3;
                        FloatingWindowService.getFloatingHandler(service).sendMessage(obtainMessage);
                    } else {
                        Message obtainMessage2 = FloatingWindowService.getFloatingHandler(service).obtainMessage();
                        obtainMessage2.what = 3;
                        obtainMessage2.arg1 = i;
                        obtainMessage2.arg2 = i3;
                        FloatingWindowService.getFloatingHandler(service).sendMessageDelayed(obtainMessage2, 30);
                    }
                    // The stepped position is applied in both branches. When message 5 was sent,
                    // handling it later replaces x with the edge value.
                    FloatingWindowService.getFloatingLayoutParams(service).x = i;
                    FloatingWindowService.getFloatingLayoutParams(service).y = i3;
                }
                FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
                break;
            case 4:
                // Only an icon not already at x 0 is moved, and always to the right edge.
                if (FloatingWindowService.getFloatingLayoutParams(service).x != 0) {
                    FloatingWindowService.getFloatingLayoutParams(service).x = FloatingWindowService.getScreenWidth(service);
                    FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
                }
                break;
            case 5:
                int i4;
                if (!AppConstants.networkEnabled || AppConstants.newsLoaded) {
                    FloatingWindowService.getFloatingLayoutParams(service).x = FloatingWindowService.getDockX(service);
                    FloatingWindowService.getFloatingLayoutParams(service).y = FloatingWindowService.getDockY(service);
                } else {
                    int i5 = message.arg1;
                    int i3 = message.arg2;
                    // A y closer to the top than the edge margin is set to the margin minus 15 dp.
                    // A y beyond screenHeight minus the margin is clamped to that value. For
                    // example, with a margin of 100 and 15 dp at 45 px, any y below 100 becomes
                    // 55.
                    if (i3 < FloatingWindowService.getEdgeMargin(service)) {
                        i4 = FloatingWindowService.getEdgeMargin(service) - ConvertUtil.dpToPx(service.getApplicationContext(), 15.0f);
                    } else if (i3 > ScreenInfo.screenHeight - FloatingWindowService.getEdgeMargin(service)) {
                        i4 = ScreenInfo.screenHeight - FloatingWindowService.getEdgeMargin(service);
                    } else {
                        i4 = i3;
                    }
                    FloatingWindowService.getFloatingLayoutParams(service).x = i5;
                    FloatingWindowService.getFloatingLayoutParams(service).y = i4;
                }
                FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
                break;
            case 2009:
                // Re-reads the isshow_deskfloating preference (default true) on each tick and
                // increments the check count.
                FloatingWindowService.setShowDeskFloating(service, ((Boolean) PreferenceHelper.getPreference(service, "sys_parameter", "isshow_deskfloating", Boolean.valueOf(true))).booleanValue());
                FloatingWindowService.setCheckCount(service, FloatingWindowService.getCheckCount(service) + 1);
                // With flags set and networking on, the icon is shown whatever the home-screen
                // state or preference, and modeIcon becomes true. Otherwise it shows only on the
                // home screen, with the preference on, networking on and the count at 4 or more,
                // and modeIcon becomes false.
                if (AppPackageUtil.hasFlags() && AppConstants.networkEnabled) {
                    FloatingWindowService.getFloatingView(service).setVisibility(View.VISIBLE);
                    if (!FloatingWindowService.getFloatingView(service).isPressed()) {
                        FloatingWindowService.getFloatingView(service).setImageResource(R.drawable.floating);
                    }
                    if (!FloatingWindowService.isModeIcon(service)) {
                        FloatingWindowService.getFloatingView(service).setImageResource(R.drawable.floating);
                        FloatingWindowService.setModeIcon(service, true);
                    }
                } else if (!service.isOnHomeScreen() || !FloatingWindowService.isShowDeskFloating(service) || !AppConstants.networkEnabled || FloatingWindowService.getCheckCount(service) < 4) {
                    FloatingWindowService.getFloatingView(service).setVisibility(View.INVISIBLE);
                } else {
                    FloatingWindowService.getFloatingView(service).setVisibility(View.VISIBLE);
                    if (!FloatingWindowService.getFloatingView(service).isPressed()) {
                        FloatingWindowService.getFloatingView(service).setImageResource(R.drawable.floating);
                    }
                    if (FloatingWindowService.isModeIcon(service)) {
                        FloatingWindowService.getFloatingView(service).setImageResource(R.drawable.floating);
                        FloatingWindowService.setModeIcon(service, false);
                    }
                }
                FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
                // Re-posting every 1000 ms keeps this check running for as long as the handler
                // processes messages.
                FloatingWindowService.getFloatingHandler(service).sendEmptyMessageDelayed(2009, 1000);
                break;
            case 4000:
                // Saves recent apps, then posts itself again 60000 ms later, which is once a
                // minute.
                RecentAppsHelper.saveRecentApps(service.getApplicationContext());
                FloatingWindowService.getFloatingHandler(service).sendEmptyMessageDelayed(4000, 60000);
                break;
            default:
                break;
        }
    }
}
