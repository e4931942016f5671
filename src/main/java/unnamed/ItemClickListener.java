/*
 * Opens the detail screen for a tapped news row and ignores position 0 and the footer. The item is
 * the tag of the row view itself or of its title text view. In category 0, row 1 is the header
 * item: it is read from its first text view and opened through openNewsDetailWithDatu, but only
 * when its nid is non-null.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvaza.store.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final NewsListFragment fragment;
	ItemClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView av, View view, int i, long l) {
		if (i == 0 || view == fragment.footerView) {
			return;
		}
		if (fragment.category == 0 && i == 1) {
			NewsItem item;
			if (view instanceof TextView) {
				item = (NewsItem) view.getTag();
			} else {
				item = (NewsItem) ((TextView) view.findViewById(R.id.news_listitem_first_text)).getTag();
			}
			if (item != null && item.nid != null) {
				fragment.openNewsDetailWithDatu(item.nid, fragment.category + "");
			}
		} else {
			NewsItem item;
			if (view instanceof TextView) {
				item = (NewsItem) view.getTag();
			} else {
				item = (NewsItem) ((TextView) view.findViewById(R.id.news_listitem_title)).getTag();
			}
			if (item != null) {
				fragment.openNewsDetail(item.nid, fragment.category + "");
			}
		}
	}
}
