/*
 * Starts an installed game when its row icon is tapped, with the same steps as the enter button.
 * It bumps the PlayRecord's count and stamps the last play time in milliseconds. It then records
 * the use in the cache, posts a click statistic with the package name and launches the game's
 * launcher activity. A tap on an app that is not installed is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.util.Date;
import java.util.HashMap;

class PlayGameListener implements View.OnClickListener {
    final HallGameListAdapter adapter;
    private final PlayRecord record;
    private final AppResource app;

    PlayGameListener(HallGameListAdapter gameListAdapter2, AppResource appResource,
            PlayRecord playRecord) {
        this.adapter = gameListAdapter2;
        this.app = appResource;
        this.record = playRecord;
    }

    public void onClick(View view) {
        if (AppPackageUtil.isInstalled(this.adapter.owner.context, this.app.appPackName)) {
            // Parses and re-stringifies the count, so a value such as "7" becomes "8"; a
            // non-numeric string throws NumberFormatException.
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
                // Only a NullPointerException is caught here; it becomes a long toast with the
                // str_game_sdcard_unavailable text.
                e.printStackTrace();
                Toast.makeText(
                        this.adapter.owner.context,
                        this.adapter.owner.getString(R.string.str_game_sdcard_unavailable),
                        1).show();
            }
        }
    }
}
