/*
 * Starts an installed game from its row's enter button after counting the play. The shared
 * PlayRecord is updated in memory, so the next bind shows the new count and time. The cache is
 * updated through increaseGameUsageCount, and a click statistic is posted with the package name. A
 * click on an app that is not installed does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.util.Date;
import java.util.HashMap;

class LaunchGameListener implements View.OnClickListener {
    final HallGameListAdapter adapter;
    private final PlayRecord record;
    private final AppResource app;

    LaunchGameListener(HallGameListAdapter gameListAdapter2, AppResource appResource,
            PlayRecord playRecord) {
        this.adapter = gameListAdapter2;
        this.app = appResource;
        this.record = playRecord;
    }

    public void onClick(View view) {
        if (AppPackageUtil.isInstalled(this.adapter.owner.context, this.app.appPackName)) {
            // playCount must hold a decimal integer string, for example "3" becomes "4". Anything
            // else throws NumberFormatException out of the click.
            this.record.playCount = new StringBuilder(String.valueOf(Integer.parseInt(
                    this.record.playCount) + 1)).toString();
            this.record.lastPlayTime = new StringBuilder(String.valueOf(
                    new Date().getTime())).toString();
            AppDataCache.getInstance(this.adapter.owner.context).increaseGameUsageCount(
                    AppDataCache.getInstance(this.adapter.owner.context)
                            .getDatabase(0),
                    this.app.appPackName);
            HashMap hashMap = new HashMap();
            hashMap.put("package_name", this.app.appPackName);
            ApiRequests.sendGameClickStat(this.adapter.owner.context, hashMap);
            try {
                this.adapter.owner.context.startActivity(AppPackageUtil.createLaunchIntent(
                        this.app.appPackName, AppPackageUtil.getLauncherActivity(
                                this.adapter.owner.context, this.app.appPackName)));
            } catch (NullPointerException e) {
                // A NullPointerException while building or starting the launch intent shows the
                // str_game_sdcard_unavailable text as a long toast (duration 1).
                e.printStackTrace();
                Toast.makeText(
                        this.adapter.owner.context,
                        this.adapter.owner.getString(R.string.str_game_sdcard_unavailable),
                        1).show();
            }
        }
    }
}
