/*
 * Caches the title and time text views of one website list row.
 */
package unnamed;

import android.widget.TextView;

class GameWebsiteViewHolder {
	TextView titleView;
	TextView timeView;
	final GameWebsiteAdapter adapter;
	GameWebsiteViewHolder(GameWebsiteAdapter adapter) {
		this.adapter = adapter;
	}
}
