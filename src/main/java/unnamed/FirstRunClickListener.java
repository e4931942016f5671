/*
 * Dismisses the first-run tip: it removes the tip layout from its frame, records in the "first"
 * preferences that the first launch is over, and reads the sys_parameter flag isShowAutoClassified
 * with true as its default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class FirstRunClickListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;

    private final FrameLayout frameLayout;
    private final RelativeLayout tipLayout;
    public FirstRunClickListener(MutiSearch_MainActivity activity,
                                 FrameLayout frameLayout, RelativeLayout tipLayout) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.tipLayout = tipLayout;
    }

    @Override
    public void onClick(View v) {
        frameLayout.removeView(tipLayout);
        SharedPreferences sharedPreferences = MutiSearch_MainActivity.getContext(activity)
                .getSharedPreferences("first", Context.MODE_PRIVATE);
        // commit() writes to disk synchronously, so the stored isFirstIn value is already false
        // when the click returns, even if the process ends right after.
        sharedPreferences.edit().putBoolean("isFirstIn", false).commit();
        Boolean isShowAutoClassified = (Boolean) PreferenceHelper.getPreference(
                MutiSearch_MainActivity.getContext(activity),
                "sys_parameter", "isShowAutoClassified", true);
    }
}
