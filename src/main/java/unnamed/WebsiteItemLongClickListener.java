/*
 * Opens the website edit screen with className famous on a long click, as a new task from the
 * adapter's context, and returns true so the long click is consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.website.Game_WebsiteEditUrlActivity;

class WebsiteItemLongClickListener implements View.OnLongClickListener {
	final WebsiteGridAdapter adapter;
	WebsiteItemLongClickListener(WebsiteGridAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(adapter.context,
				Game_WebsiteEditUrlActivity.class);
		intent.putExtra("className", "famous");
		adapter.context.startActivity(intent);
		return true;
	}
}
