/*
 * On click, opens the download activity with jump2management set to 2, started through the
 * fragment with the adapter's static context in the Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.hall.Game_DownLoadActivity;

class OpenDownloadManagerListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	OpenDownloadManagerListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		gameInfo.startActivity(new Intent(SpecialDetailPagerAdapter.context,
				Game_DownLoadActivity.class).putExtra("jump2management", 2));
	}
}
