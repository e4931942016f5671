/*
 * On click, starts the installer for <packageName>.apk in the storage directory if that file
 * exists and is non-empty, else shows a short toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.File;

class InstallApkClickListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	InstallApkClickListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		File apkFile = null;
		try {
			String apkFileName = StorageUtil.getStorageDir() + "/"
					+ gameInfo.subject.packageName + ".apk";
			apkFile = new File(apkFileName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (apkFile.exists() && apkFile.length() > 0) {
			Intent intent = AppPackageUtil.createInstallIntent(apkFile);
			// NEW_TASK lets startActivity run from the static context even if it is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SpecialDetailPagerAdapter.context.startActivity(intent);
		} else {
			// 无可安装的文件
			ToastUtil.showShortToast(SpecialDetailPagerAdapter.context, "无法安装");
		}
	}
}
