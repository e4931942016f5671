/*
 * Launches an installed game from the category list. If the package is not installed, the click
 * does nothing. Otherwise it increments the local usage count, sends a click statistic keyed by
 * "package_name", and starts the package's launcher activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvaza.store.R;

import java.util.HashMap;

/** 打开游戏handler */
class CatItemOpenListener implements View.OnClickListener {
    final CatSecondAdapter adapter;
	private final GameInfo item;

	/** 构造函数 */
	CatItemOpenListener(final CatSecondAdapter adapter, final GameInfo item) {
        this.adapter = adapter;
		this.item = item;
	}
	/** 点击事件 */
	public void onClick(final View view) {
		final Context context = adapter.context;
		// The listener was chosen when the row was bound, so installation is checked again at
		// click time.
		if (AppPackageUtil.isInstalled(context, item.packageName)) {
			// 增加游戏使用计数
			AppDataCache.getInstance(context)
				.increaseGameUsageCount(
				   AppDataCache.getInstance(context).getDatabase(0),
				   item.packageName);
			
			final HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("package_name", item.packageName);
			ApiRequests.sendGameClickStat(context, params);

			// A NullPointerException while building or starting the launch intent is caught and
			// reported with the storage-unavailable message instead of ending the click handler.
			try {
				context.startActivity(AppPackageUtil.createLaunchIntent(
                    item.packageName, 
                    AppPackageUtil.getLauncherActivity(context, 
                       item.packageName)));
			} catch (final NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(context, R.string.str_game_sdcard_unavailable, Toast.LENGTH_LONG).show();
			}
		}
	}
}
