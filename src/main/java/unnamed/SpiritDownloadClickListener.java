/*
 * Opens Game_DownLoadActivity from the fragment when its view is clicked, with the jump2management
 * extra set.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;

public class SpiritDownloadClickListener implements View.OnClickListener {
	final Find_SpiritGameFindFragment fragment;

	public SpiritDownloadClickListener(Find_SpiritGameFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The context comes from getAppContext, not getActivity(). jump2management is passed as 2.
		Intent intent = new Intent(Find_SpiritGameFindFragment.getAppContext(fragment), Game_DownLoadActivity.class);
		intent.putExtra("jump2management", 2);
		// Started through the fragment, so the fragment must be attached at click time.
		fragment.startActivity(intent);

	}
}
