/*
 * Turns broadcast commands, carried in the "activity" string extra, into changes on a
 * FloatingSpiritMenuActivity. A command can animate the menu out, highlight one of five items,
 * move the selection highlight, or schedule delayed messages on the menu's handler. Each command
 * reads and writes the activity's state through static accessors on FloatingSpiritMenuActivity, so
 * the receiver keeps nothing of its own beyond the activity reference. The numeric commands "0" to
 * "4" pick a message code from AppPackageUtil.hasFlags() and the ModeFlags step flags. The "_1"
 * commands only change which item carries the highlight background.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.R;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;

public class FloatingMenuActionReceiver extends BroadcastReceiver {
    /**
     * Activity whose views, coordinates and handler every command acts on. It is set once, in the
     * constructor.
     */
    final FloatingSpiritMenuActivity activity;

    public FloatingMenuActionReceiver(FloatingSpiritMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra returns early, so the equals chain never runs on null. A string that
        // matches no branch falls through all of them with no effect.
        String activityExtra = intent.getStringExtra("activity");
        if (activityExtra == null) return;
        if (activityExtra.equals("finish")) {
            // Hands the menu layout, 300, the menu's stored x and y, and the menu handler to
            // ShelfAnimator.animateOut.
            ShelfAnimator.animateOut(FloatingSpiritMenuActivity.getMenuLayout(activity), 300, FloatingSpiritMenuActivity.getMenuX(activity), FloatingSpiritMenuActivity.getMenuY(activity), FloatingSpiritMenuActivity.getMenuHandler(activity));
        } else if (activityExtra.equals("0")) {
            // The search item gets the highlight background. After the activity's highlight delay,
            // code 10006 is sent when hasFlags() is true, otherwise 10001.
            FloatingSpiritMenuActivity.getSearchItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
            if (AppPackageUtil.hasFlags()) {
                FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10006, FloatingSpiritMenuActivity.getHighlightDelay(activity));
            } else {
                FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10001, FloatingSpiritMenuActivity.getHighlightDelay(activity));
            }
        } else if (activityExtra.equals("1")) {
            FloatingSpiritMenuActivity.getAppItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
            if (AppPackageUtil.hasFlags()) {
                // When flags are set, the code depends on appStepDone: 10002 when it is done,
                // 10001 when it is not. Without flags, 10002 is sent.
                if (ModeFlags.appStepDone) {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10002, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                } else {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10001, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                }
            } else {
                FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10002, FloatingSpiritMenuActivity.getHighlightDelay(activity));
            }
        } else if (activityExtra.equals("2")) {
            FloatingSpiritMenuActivity.getWebItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
            if (AppPackageUtil.hasFlags()) {
                // 10002 is sent only when neither the web step nor the app step is done. If either
                // one is done, 10003 is sent.
                if (!ModeFlags.webStepDone && !ModeFlags.appStepDone) {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10002, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                } else {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10003, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                }
            } else {
                FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10003, FloatingSpiritMenuActivity.getHighlightDelay(activity));
            }
        } else if (activityExtra.equals("3")) {
            FloatingSpiritMenuActivity.getLocationItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
            if (AppPackageUtil.hasFlags()) {
                // 10004 is sent only when both the info and location steps are not done; otherwise
                // 10003. Without flags, 10004 is sent.
                if (!ModeFlags.infoStepDone && !ModeFlags.locationStepDone) {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10004, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                } else {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10003, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                }
            } else {
                FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10004, FloatingSpiritMenuActivity.getHighlightDelay(activity));
            }
        } else if (activityExtra.equals("4")) {
            FloatingSpiritMenuActivity.getInfoItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
            if (AppPackageUtil.hasFlags()) {
                // For item 4 only locationStepDone matters: done gives 10004, not done gives
                // 10005. Without flags, 10005 is sent.
                if (ModeFlags.locationStepDone) {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10004, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                } else {
                    FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10005, FloatingSpiritMenuActivity.getHighlightDelay(activity));
                }
            } else {
                FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10005, FloatingSpiritMenuActivity.getHighlightDelay(activity));
            }
        } else if (activityExtra.equals("search_1")) {
            // Before the search item becomes the selection, the previous selection is reset to the
            // floating_selector background. The null check covers the case where nothing has been
            // selected yet.
            if (FloatingSpiritMenuActivity.getSelectedItem(activity) != null) {
                FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_selector);
            }
            // The store has to come before the next line, which reads the newly selected item back
            // to highlight it. The four branches below repeat this pattern for the app, web,
            // location and info items.
            FloatingSpiritMenuActivity.setSelectedItem(activity, FloatingSpiritMenuActivity.getSearchItem(activity));
            FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
        } else if (activityExtra.equals("app_1")) {
            if (FloatingSpiritMenuActivity.getSelectedItem(activity) != null) {
                FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_selector);
            }
            FloatingSpiritMenuActivity.setSelectedItem(activity, FloatingSpiritMenuActivity.getAppItem(activity));
            FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
        } else if (activityExtra.equals("web_1")) {
            if (FloatingSpiritMenuActivity.getSelectedItem(activity) != null) {
                FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_selector);
            }
            FloatingSpiritMenuActivity.setSelectedItem(activity, FloatingSpiritMenuActivity.getWebItem(activity));
            FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
        } else if (activityExtra.equals("location_1")) {
            if (FloatingSpiritMenuActivity.getSelectedItem(activity) != null) {
                FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_selector);
            }
            FloatingSpiritMenuActivity.setSelectedItem(activity, FloatingSpiritMenuActivity.getLocationItem(activity));
            FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
        } else if (activityExtra.equals("info_1")) {
            if (FloatingSpiritMenuActivity.getSelectedItem(activity) != null) {
                FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_selector);
            }
            FloatingSpiritMenuActivity.setSelectedItem(activity, FloatingSpiritMenuActivity.getInfoItem(activity));
            FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_guangquan);
        } else if (activityExtra.equals("nothing")) {
            // FloatingWindowTouchListener broadcasts this value on every finger lift. It schedules
            // 10007 after twice the highlight delay, computed as a long; for example, a delay of
            // 500 gives 1000.
            FloatingSpiritMenuActivity.getMenuHandler(activity).sendEmptyMessageDelayed(10007, FloatingSpiritMenuActivity.getHighlightDelay(activity) * 2L);
        }
    }
}
