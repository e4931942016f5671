/*
 * On click, starts Game_MainActivity with NAVIGATE_VT set to "&vt=5", using the menu's context for
 * the intent, then finishes the floating menu activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.game.Game_MainActivity;

public class GameLaunchClickListener implements View.OnClickListener {
    final FloatingSpiritMenuActivity activity;

    public GameLaunchClickListener(FloatingSpiritMenuActivity activity) {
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
