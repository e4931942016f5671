/*
 * Drives the rotating related-news line. Message 10001 shows the related item at the activity's
 * lastPosition, advances that position with wrap-around and schedules itself again after 5
 * seconds. Message 10002 asks the activity to show its content.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.news.TodayNewsContentActivity;

public class NewsRotateHandler extends Handler {

	final TodayNewsContentActivity activity;

	public NewsRotateHandler(TodayNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// lastPosition names the next item to show; with an item count of 3 it cycles 0, 1, 2, 0.
		// An out-of-range position shows nothing, but the loop still reschedules.
		case 10001:
			if (TodayNewsContentActivity.getLastPosition(activity) >= 0
					&& TodayNewsContentActivity.getLastPosition(activity) < TodayNewsContentActivity.getRelatedList(activity)
							.size()) {
				final ResultInfo info = (ResultInfo) TodayNewsContentActivity.getRelatedList(activity).get(
						TodayNewsContentActivity.getLastPosition(activity));
				TodayNewsContentActivity.getRelatedTextView(activity).setText(info.getMessage());
				if (TodayNewsContentActivity.getLastPosition(activity) == TodayNewsContentActivity
						.getItemCount(activity) - 1) {
					TodayNewsContentActivity.setLastPosition(activity, 0);
				} else {
					TodayNewsContentActivity.setLastPosition(activity, TodayNewsContentActivity.getLastPosition(activity) + 1);
				}
			}
			// Reposted whether or not an item was shown, so the cycle keeps running every 5000 ms.
			TodayNewsContentActivity.getHandler(activity).sendEmptyMessageDelayed(
					10001, 5000L);
			break;
		case 10002:
			activity.showContent();
			break;
		default:
		}
	}

}
