package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Starts the system installer for the APK stored under the game's package name.
 */
class InstallClickListener implements View.OnClickListener {
	private final GameInfo item;
	final GameListAdapter adapter;

	InstallClickListener(GameListAdapter gamelistadapter, GameInfo item) {
		adapter = gamelistadapter;
		this.item = item;
	}

	public void onClick(View view) {
		Intent intent;
		File f;
		try{
			// Builds the same path GameListAdapter checked when it chose this listener. Any
			// failure while getting the storage dir is rethrown unchecked.
			String filePath = StorageUtil.getStorageDir() + "/"
					+ item.packageName + ".apk";
			f = new File(filePath);
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		// A file that exists but is zero bytes is treated as missing, and a toast is shown
		// instead.
		if (f.exists() && f.length() > 0) {
			intent = AppPackageUtil.createInstallIntent(f);
			// NEW_TASK is needed because the adapter's context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		} else {
			ToastUtil.showShortToast(adapter.context, "无法安装");
		}
	}
}
