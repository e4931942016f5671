/*
 * If the subject's package is installed, adds one to its usage count in AppDataCache database 0
 * and starts its launcher activity; otherwise the click has no effect. A NullPointerException from
 * looking up or starting the launcher is caught and reported with a long toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class OpenGameClickListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	OpenGameClickListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		if (AppPackageUtil.isInstalled(SpecialDetailPagerAdapter.context,
				gameInfo.subject.packageName)) {
			AppDataCache.getInstance(SpecialDetailPagerAdapter.context)
					.increaseGameUsageCount(
							AppDataCache.getInstance(SpecialDetailPagerAdapter.context)
									.getDatabase(0),
							gameInfo.subject.packageName);
			try {
				Intent intent = AppPackageUtil.createLaunchIntent(
						gameInfo.subject.packageName,
						AppPackageUtil.getLauncherActivity(
								SpecialDetailPagerAdapter.context,
								gameInfo.subject.packageName));
				SpecialDetailPagerAdapter.context.startActivity(intent);
			} catch (NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(SpecialDetailPagerAdapter.context, "SD卡不可用，请检查!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
