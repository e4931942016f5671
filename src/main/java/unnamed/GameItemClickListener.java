/*
 * Opens the detail activity for a tapped row of the new-games list, passing the game's id, a
 * source string new-<category> and the game object itself. Rows are read from gameItems when it
 * holds network data, else from cachedGames, so the index must match whichever list the adapter
 * shows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.game.hall.Game_DetailActivity;

import java.io.Serializable;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	final NewGameListFragment fragment;

	GameItemClickListener(NewGameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView, int index, long rowId) {

		// Taps on the footer are ignored, since no game stands behind it.
		if (itemView != this.fragment.footerView) {
			// 如果在线集合有数据
			if (this.fragment.gameItems != null && this.fragment.gameItems.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(this.fragment.getActivity(), Game_DetailActivity.class);
				// The row index is used directly as the list position, e.g. the fourth row reads
				// element 3.
				intent.putExtra("id", ((GameInfo) this.fragment.gameItems.get(index)).id);
				intent.putExtra("from", "new-" + this.fragment.category);
				intent.putExtra("game", (Serializable) this.fragment.gameItems.get(index));
				this.fragment.startActivity(intent);
			}
			// 如果本地存储集合有数据
			else if (this.fragment.cachedGames != null && this.fragment.cachedGames.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(this.fragment.getActivity(), Game_DetailActivity.class);
				intent.putExtra("id", ((GameInfo) this.fragment.cachedGames.get(index)).id);
				intent.putExtra("from", "new-" + this.fragment.category);
				intent.putExtra("game", (Serializable) this.fragment.cachedGames.get(index));
				this.fragment.startActivity(intent);
			}

		}
	}
}
