/*
 * Handles a click on a category-list row whose game has not been downloaded. When networkState is
 * anything but -1, it switches the row to the downloading look and stops further clicks. It
 * records the package-name hash in the shared pending set and starts the download tagged
 * "catapps-" plus the category id. With no network it only shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.find.Find_CatItemActivity;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;

/** 下载handler */
class CatItemDownloadListener implements View.OnClickListener {
    final CatSecondAdapter adapter;
	private final Button button;
	private final TextView statusText;
	private final GameInfo item;

	/** 构造函数 */
	CatItemDownloadListener(final CatSecondAdapter adapter, final Button button,final TextView statusText, final GameInfo item) {
        this.adapter = adapter;
		this.button = button;
		this.statusText = statusText;
		this.item = item;
	}

	/** 点击事件 */
	public void onClick(final View view) {
		// -1 表示没有网络
		if (AppConstants.networkState != -1) {
			// 替换图标
			final LinearLayout layout = (LinearLayout)view;
			// These are the row's own button and status views, so the change shows at once without
			// waiting for getView to rebind the row.
			button.setBackgroundResource(R.drawable.icon_xiazaizhong);
			statusText.setText(adapter.context.getResources().getString(R.string.down_downloading));
			layout.setClickable(false);
			
			// 添加到等待列表
			SharedLists.pendingSet.add(item.packageName.hashCode());
			// 触发下载
			Game_DownLoadActivity.createDownloadResource(
                item,
                (Find_CatItemActivity)adapter.context,
                (Find_CatItemActivity)adapter.context,
                "catapps-"+adapter.categoryId);
		}else{
	         ToastUtil.showLongToast(adapter.context, adapter.context.getResources().getString(R.string.network_unavailable));
	    }
	}
}
