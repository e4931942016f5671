/*
 * On click, starts the download activity with the extra jump2management set to 2, launched through
 * the fragment with the adapter's static context in the Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.hall.Game_DownLoadActivity;

class GoToManagementClickListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	GoToManagementClickListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		// 跳转到管理界面
		gameInfo.startActivity(new Intent(SpecialDetailPagerAdapter.context,
				Game_DownLoadActivity.class).putExtra("jump2management", 2));
	}
}
