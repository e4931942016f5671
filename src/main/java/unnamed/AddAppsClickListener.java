/*
 * Opens the add-apps dialog from the category screen. It closes the category add dialog if one is
 * present, builds an AddAppsDialog on first use and stores it on the activity through setCallback,
 * then shows it full-screen. While the stored dialog lives, repeat clicks reuse it.
 * AddAppsDismissListener clears it on dismiss, so the next click builds a new one from current
 * data.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;

public class AddAppsClickListener implements View.OnClickListener {
    final App_CategoryNavigateActivity activity;

    public AddAppsClickListener(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (App_CategoryNavigateActivity.getAddDialog(activity) != null) {
            App_CategoryNavigateActivity.getAddDialog(activity).dismiss();
        }
        // A null slot means no dialog exists yet, either because this is the first click or
        // because the last one was dismissed.
        if (App_CategoryNavigateActivity.getCallback(activity) == null) {
            App_CategoryNavigateActivity.setCallback(activity, new AddAppsDialog(
                    App_CategoryNavigateActivity.getContext(activity),
                    "添加应用",
                    AppPackageUtil.appResources,
                    1,
                    new AddAppsResultCallback(this),
                    R.style.app_add_dialog_style,
                    App_CategoryNavigateActivity.getFloatFlag(activity)));
            // Registered only on a new dialog, so dismissing this dialog always resets the
            // activity's slot to null.
            App_CategoryNavigateActivity.getCallback(activity)
                    .setOnDismissListener(new AddAppsDismissListener(this));
        }
        // A dialog that is already showing is left untouched; otherwise its window is stretched to
        // the display's full width and height before show.
        if (!App_CategoryNavigateActivity.getCallback(activity).isShowing()) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = App_CategoryNavigateActivity.getCallback(activity).getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.height = display.getHeight();
            App_CategoryNavigateActivity.getCallback(activity).getWindow().setAttributes(lp);
            App_CategoryNavigateActivity.getCallback(activity).show();
        }
    }
}
