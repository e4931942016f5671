/*
 * Opens the related-news item one step behind the activity's rotation position, wrapping from 0 to
 * the last item.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.news.TodayNewsContentActivity;

public class PrevNewsClickListener implements View.OnClickListener {

	final TodayNewsContentActivity activity;

	public PrevNewsClickListener(TodayNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TodayNewsContentActivity.getRelatedList(activity) != null
				&& TodayNewsContentActivity.getRelatedList(activity).size() > 0) {
			int temp = TodayNewsContentActivity.getLastPosition(activity);
			// The rotation handler advances lastPosition right after showing an item, so stepping
			// back lands on the item currently displayed: after showing item 2 of 3, lastPosition
			// is 0 and temp becomes 2.
			if (temp == 0) {
				temp = TodayNewsContentActivity.getItemCount(activity) - 1;
			} else {
				temp = temp - 1;
			}
			if (temp >= 0 && temp < TodayNewsContentActivity.getRelatedList(activity).size()
					) {
				final ResultInfo info = (ResultInfo) TodayNewsContentActivity.getRelatedList(activity)
						.get(temp);
				final String url = info.getUrl();
				// Empty URLs and the literal text null are ignored.
				if (url != null && !url.equals("") && !url.equals("null")) {
					activity.openUrl(url);
				}
			}
		}
	}

}
