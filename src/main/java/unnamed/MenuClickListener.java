/*
 * Opens FloatingSpiritMenuActivity, passing as x and y extras a screen position taken from the
 * floating button.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class MenuClickListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;

    public MenuClickListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, FloatingSpiritMenuActivity.class);
        int sb[] = new int[2];
        MutiSearch_MainActivity.getFloatingButton(activity).getLocationOnScreen(sb);

        it.putExtra("x",0);
        // y is the button's top edge on screen minus half the icon size: a top of 800 px with a
        // 120 px icon gives 740; x is always 0.
        it.putExtra("y",sb[1]-MutiSearch_MainActivity.getIconSize(activity)/2);

        activity.startActivity(it);
    }
}
