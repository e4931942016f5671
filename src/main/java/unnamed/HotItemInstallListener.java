/*
 * Installs an already-downloaded game from the hot list. It rebuilds the path
 * download-directory/packageName.apk and starts the install intent only if that file exists and is
 * non-empty; otherwise it shows a can't-install toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.R;

import java.io.File;

/** 热门安装handler */
class HotItemInstallListener implements View.OnClickListener {
    final HotGameAdapter adapter;
	private final GameInfo item;

	/** 构造函数 */
	HotItemInstallListener(final HotGameAdapter adapter, final GameInfo item) {
        this.adapter = adapter;
		this.item = item;
	}

	/** 点击事件 */
	public void onClick(final View view) {
		File save = null;
		
		try {
    			save = new File(StorageUtil.getDownloadDirectory()+"/"+item.packageName+".apk");
		} catch (final Exception e) {
			// Directory lookup failures are rethrown unchecked, because onClick cannot declare
			// checked exceptions.
			throw new RuntimeException(e);
		}
		//文件存在且非空即可安装
		final boolean checked = save.exists() && save.length() > 0;

		if (checked) {
			final Intent intent = AppPackageUtil.createInstallIntent(save);
		    // The adapter holds a plain Context that need not be an Activity, so NEW_TASK is added
		    // before startActivity.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		} else {
			ToastUtil.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.str_game_cant_install));
		}
	}
}
