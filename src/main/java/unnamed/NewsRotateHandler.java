package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.news.TodayNewsContentActivity;

/**
 * Drives the rotating related-news line and the deferred content display on the handler's thread.
 */
public class NewsRotateHandler extends Handler {

	final TodayNewsContentActivity activity;

	public NewsRotateHandler(TodayNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Shows the item at lastPosition, then advances it, wrapping to 0 after getItemCount() -
		// 1.
		case 10001:
			if (activity.getLastPosition() >= 0
					&& activity.getLastPosition() < activity.getRelatedList()
							.size()) {
				final ResultInfo info = (ResultInfo) activity.getRelatedList().get(
						activity.getLastPosition());
				activity.getRelatedTextView().setText(info.getMessage());
				if (activity.getLastPosition() == activity
						.getItemCount() - 1) {
					activity.setLastPosition(0);
				} else {
					activity.setLastPosition(activity.getLastPosition() + 1);
				}
			}
			// Reschedules every 5000 ms even when the index is out of range, so once started the
			// rotation never stops by itself.
			activity.getHandler().sendEmptyMessageDelayed(
					10001, 5000L);
			break;
		case 10002:
			activity.showContent();
			break;
		default:
		}
	}

}
