/*
 * Gives the reload button pressed-state feedback and, on release, requests the news data again
 * only while the content scroll view is hidden.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.news.TodayNewsContentActivity;

public class RecoverTouchListener implements View.OnTouchListener {

	final TodayNewsContentActivity activity;

	public RecoverTouchListener(TodayNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			TodayNewsContentActivity.getRecoverImage(activity).setBackgroundResource(
					R.drawable.news_recover2);
			// Claiming ACTION_DOWN is what makes the view route the following ACTION_UP to this
			// listener.
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			TodayNewsContentActivity.getRecoverImage(activity).setBackgroundResource(
					R.drawable.news_recover);
			if (TodayNewsContentActivity.getScrollView(activity).getVisibility() == View.GONE) {
				activity.requestData();
			}
		default:
		}
		return result;
	}

}
