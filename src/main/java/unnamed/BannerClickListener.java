/*
 * Opens Find_SpecialDetailActivity for the clicked banner page, passing the id and title of the
 * item at that page's position in the adapter's list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.find.Find_SpecialDetailActivity;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	private final int position;

	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.context, Find_SpecialDetailActivity.class);
		// Both extras read the item at the position fixed when the page was built.
		intent.putExtra("id", ((SubjectItem) adapter.items.get(position)).id);
		intent.putExtra("name", ((SubjectItem) adapter.items.get(position)).title);
		adapter.fragment.startActivity(intent);
	}
}
