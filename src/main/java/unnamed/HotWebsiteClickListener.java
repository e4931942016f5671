/*
 * Closes the add dialog and opens the hot-website screen. It passes the extra "what" as "game"
 * when the panel's shelfType is 1 or 2, and as an empty string for any other type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.apps.App_HotWebsiteActivity;

class HotWebsiteClickListener implements View.OnClickListener {
    final AppListAdapter host;

    HotWebsiteClickListener(AppListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.addAppDialog.dismiss();
        Intent intent = new Intent(this.host.activity, App_HotWebsiteActivity.class);
        if (this.host.categoryPanel.shelfType == 1 || this.host.categoryPanel.shelfType == 2) {
            intent.putExtra("what", "game");
        } else {
            intent.putExtra("what", "");
        }
        this.host.activity.startActivity(intent);
    }
}
