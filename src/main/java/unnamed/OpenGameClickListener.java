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
		if (AppPackageUtil.isInstalled(ViewPagerAdapter2.context,
				gameInfo.subject.packageName)) {
			// Nothing happens unless the package is installed. The count rises before launching,
			// so it grows even if the launch fails.
			AppDataCache.getInstance(ViewPagerAdapter2.context)
					.increaseGameUsageCount(
							AppDataCache.getInstance(ViewPagerAdapter2.context)
									.getDatabase(0),
							gameInfo.subject.packageName);
			try {
				Intent intent = AppPackageUtil.createLaunchIntent(
						gameInfo.subject.packageName,
						AppPackageUtil.getLauncherActivity(
								ViewPagerAdapter2.context,
								gameInfo.subject.packageName));
				ViewPagerAdapter2.context.startActivity(intent);
			} catch (NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(ViewPagerAdapter2.context, "SD卡不可用，请检查!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
