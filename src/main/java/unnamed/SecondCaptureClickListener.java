/*
 * Same behaviour as CaptureClickListener: marks the main activity as leaving the app, then opens
 * CaptureActivity with the string extra isSecond set to "true".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class SecondCaptureClickListener implements View.OnClickListener {
    final MutiSearch_MainActivity activity;
    public SecondCaptureClickListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MutiSearch_MainActivity.setLeavingApp(activity, true);
        Intent i = new Intent(activity, CaptureActivity.class);
        i.putExtra("isSecond", "true");
        activity.startActivity(i);
    }
}
