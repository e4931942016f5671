/*
 * Click listener that opens Game_MainActivity with the NAVIGATE_VT extra "&vt=5", building the
 * intent against the menu's context. It then finishes the floating menu activity that holds it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.game.Game_MainActivity;

public class GameLaunchAltClickListener implements View.OnClickListener {
    final FloatingSpiritMenuActivity activity;

    public GameLaunchAltClickListener(FloatingSpiritMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("NAVIGATE_VT", "&vt=5");
        intent.setClass(FloatingSpiritMenuActivity.getMenuContext(activity), Game_MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
