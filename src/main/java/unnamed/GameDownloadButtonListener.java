/*
 * Handles the install button on a detail page. With a network and a button reading 下载游戏, it queues
 * the subject's download once and relabels the button. Any other label opens the download activity
 * on its management view, and no network gives a long toast. pendingSet is shared state keyed by
 * the package name's hashCode, and it keeps a second click from queueing the same game twice.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.find.Find_SpecialDetailActivity;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;

class GameDownloadButtonListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	GameDownloadButtonListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {

		// 如果有网络，按钮响应
		if (AppConstants.networkState != -1) {

			TextView buttonView = (TextView) v.findViewById(R.id.install);
			CharSequence buttonText = buttonView.getText();

			// 如果是下载游戏
			if ("下载游戏".equals(buttonText)) {

				// 如果等待队列中没有当前游戏
				if (!SharedLists.pendingSet
						.contains(gameInfo.subject.packageName.hashCode())) {

					// 等待队列加上当前游戏
					SharedLists.pendingSet
							.add(gameInfo.subject.packageName.hashCode());

					// 创建下载队列
					Game_DownLoadActivity.createDownloadResource(
							gameInfo.subject, SpecialDetailPagerAdapter.context,
							(Find_SpecialDetailActivity) SpecialDetailPagerAdapter.context,
							"topicapps");

					// After relabelling, a further click takes the else branch and opens the
					// management screen instead.
					buttonView.setText("下载中...");
				}
			}

			// 状态不是下载游戏
			else {
				// 跳转到管理界面
				gameInfo.startActivity(new Intent(SpecialDetailPagerAdapter.context,
						Game_DownLoadActivity.class).putExtra(
						"jump2management", 2));
			}
		}

		// 无网络
		else {
			ToastUtil.showLongToast(SpecialDetailPagerAdapter.context,
					"无法连接到网络，请检查网络！");
		}

	}
}
