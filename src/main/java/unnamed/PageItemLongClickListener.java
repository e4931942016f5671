/*
 * Opens the edit-website screen for the page group on a long press of a grid cell, as a new task
 * so a non-activity context can start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.website.Game_WebsiteEditUrlActivity;

class PageItemLongClickListener implements View.OnLongClickListener{
	
	final PageGridAdapter adapter;
	
	PageItemLongClickListener(PageGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(adapter.context, Game_WebsiteEditUrlActivity.class);
		intent.putExtra("className", "page");
		adapter.context.startActivity(intent);
		// Returning true consumes the press so no regular click follows it.
		return true;
	}

}
