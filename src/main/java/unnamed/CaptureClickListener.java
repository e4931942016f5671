/*
 * Opens CaptureActivity from the main search screen, first marking the main activity as leaving
 * the app.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class CaptureClickListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;
    public CaptureClickListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MutiSearch_MainActivity.setLeavingApp(activity, true);
        Intent i = new Intent(activity, CaptureActivity.class);
        // isSecond is passed as the string "true", not a boolean, so the receiver must read it as
        // a string extra.
        i.putExtra("isSecond", "true");
        activity.startActivity(i);
    }
}
