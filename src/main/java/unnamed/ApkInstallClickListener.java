/*
 * On click, hands storage-dir/<packageName>.apk of the fragment's subject to the installer when
 * the file exists with a non-zero length; otherwise it shows a short toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.File;

class ApkInstallClickListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	ApkInstallClickListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		File file = null;
		try {
			file = new File(StorageUtil.getStorageDir() + "/"
					+ gameInfo.subject.packageName + ".apk");
		} catch (Exception e) {
			// onClick cannot throw checked exceptions, so a failure from getStorageDir is passed
			// on unchecked.
			throw new RuntimeException(e);
		}

		// 如果存在文件并且大小大于0
		if (file.exists() && file.length() > 0) {
			Intent it = AppPackageUtil.createInstallIntent(file);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SpecialDetailPagerAdapter.context.startActivity(it);
		} else {
			// 无可安装的文件
			ToastUtil.showShortToast(SpecialDetailPagerAdapter.context,
					"无法安装");
		}

	}
}
