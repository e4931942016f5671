/*
 * Holds the views of one inflated game row so GameListAdapter.getView can find them once and reuse
 * them when a row is recycled. Each field is filled when the row is inflated, except
 * iconBackground.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 游戏列表ViewHolder
 */
class GameViewHolder{
	ImageView icon;
	ImageView iconBackground;
	TextView name;
	RatingBar rating;
	TextView category;
	TextView size;
	Button actionButton;
	TextView actionText;
	LinearLayout actionLayout;
	final GameListAdapter adapter;
	LinearLayout playerLayout;
	LinearLayout releaseLayout;
	TextView playerCount;
	TextView releaseDate;
	GameViewHolder(GameListAdapter gamelistadapter) {
		adapter = gamelistadapter;
	}
}
