package unnamed;

import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

public class ItemTagClickListener implements View.OnClickListener {

	final Url_NavigateActivity activity;
	private final NavigateUrlItem item;

	public ItemTagClickListener(Url_NavigateActivity url_NavigateActivity, NavigateUrlItem navigateUrlItem) {
		this.activity = url_NavigateActivity;
		this.item = navigateUrlItem;
	}

	@Override
	public void onClick(View v) {
		// openSortPage receives the clicked view with this item attached as its tag.
		v.setTag(item);
		activity.openSortPage(v);
	}
}
