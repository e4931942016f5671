/*
 * Reacts to a click on a detail page's install button. Without a network (networkState -1) it only
 * shows a toast. When the button reads 下载游戏, it records the package name's hashCode in the shared
 * pendingSet, starts the download under the source tag topicapps and shows 下载中.... Any other label
 * opens the download activity with jump2management set to 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.find.Find_SpecialDetailActivity;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;

class GameDownloadClickListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	GameDownloadClickListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		if (AppConstants.networkState != -1) {
			TextView installTextView = (TextView) v.findViewById(R.id.install);
			CharSequence buttonText = installTextView.getText();
			if("下载游戏".equals(buttonText))
			{
				// Checking pendingSet first means repeated clicks before the label changes start
				// only one download.
				if (!SharedLists.pendingSet.contains(gameInfo.subject.packageName.hashCode())) {
						SharedLists.pendingSet.add(gameInfo.subject.packageName.hashCode());
						// SpecialDetailPagerAdapter.context must be a Find_SpecialDetailActivity, or this
						// cast throws.
						Game_DownLoadActivity.createDownloadResource(gameInfo.subject, SpecialDetailPagerAdapter.context,
								(Find_SpecialDetailActivity) SpecialDetailPagerAdapter.context, "topicapps");
						installTextView.setText("下载中...");
				}
			}
			else
			{
				gameInfo.startActivity(new Intent(SpecialDetailPagerAdapter.context,
						Game_DownLoadActivity.class).putExtra("jump2management", 2));
			}

		} else {
			// 无网络
			ToastUtil.showLongToast(SpecialDetailPagerAdapter.context,
					"无法连接到网络，请检查网络！");
		}

	}
}
