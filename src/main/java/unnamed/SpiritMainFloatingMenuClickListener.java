/*
 * Opens the floating menu activity placed beside the floating view. The menu's x is fixed at 0,
 * and its y comes from the anchor's on-screen top minus half the floating size.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;

public class SpiritMainFloatingMenuClickListener implements View.OnClickListener{
  //  dependencies
  final App_SpiritMainActivity activity;

  public SpiritMainFloatingMenuClickListener(App_SpiritMainActivity activity) {this.activity = activity;}

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity, FloatingSpiritMenuActivity.class);
    int[] loc = new int[2];
    View menuAnchor = App_SpiritMainActivity.getFloatingView(activity);
    menuAnchor.getLocationOnScreen(loc);
    intent.putExtra("x", 0);
    // Example: with the anchor's top at 400 and a floating size of 100, y is 400 - 50 = 350.
    intent.putExtra("y", loc[1] - App_SpiritMainActivity.getFloatingSize(activity)/2);
    activity.startActivity(intent);
  }
}
