/*
 * Cycles the navigation activity's ad title text. Each message 10001 shows the ad at the current
 * index, advances the index with wraparound, and schedules the next message five seconds later, so
 * one initial message keeps the rotation going.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.url.Url_NavigateActivity;

public class NavFlipHandler extends Handler {

	final Url_NavigateActivity activity;

	public NavFlipHandler(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10001:
			ResultInfo item = (ResultInfo) Url_NavigateActivity.getAdItems(activity).get(Url_NavigateActivity.getCurrentIndex(activity));
			Url_NavigateActivity.getAdTitleView(activity).setText(item.getMessage());
			// With 3 ads, index 2 shows the last ad and wraps back to 0.
			if (Url_NavigateActivity.getCurrentIndex(activity) == Url_NavigateActivity.getAdCount(activity) - 1)
				Url_NavigateActivity.setCurrentIndex(activity, 0);
			else
				Url_NavigateActivity.setCurrentIndex(activity, Url_NavigateActivity.getCurrentIndex(activity) + 1);

			// 延续发送
			Url_NavigateActivity.getFlipHandler(activity).sendEmptyMessageDelayed(10001, 5000);
			break;
		}
	}
}
