/*
 * Swaps a back button between pressed and normal drawables as the finger goes down and up, and
 * closes the news content activity on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.news.TodayNewsContentActivity;

public class BackTouchListener implements View.OnTouchListener {

	final TodayNewsContentActivity activity;

	public BackTouchListener(TodayNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result=false;
		// Returning true only for ACTION_DOWN claims the gesture, which is what makes the view
		// deliver the later ACTION_UP here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			TodayNewsContentActivity.getBackImage(activity).setBackgroundResource(
					R.drawable.news_back2);
			result=true;
			break;
		case MotionEvent.ACTION_UP:
			TodayNewsContentActivity.getBackImage(activity).setBackgroundResource(
					R.drawable.news_back);
			activity.finish();
		default:
		}
		return result;
	}

}
