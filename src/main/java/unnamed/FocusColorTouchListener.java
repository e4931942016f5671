package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.news.TodayNewsContentActivity;

public class FocusColorTouchListener implements View.OnTouchListener {

	final TodayNewsContentActivity activity;

	public FocusColorTouchListener(TodayNewsContentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Always returns false, so every event also reaches the view's own handling. This listener
	 * sees the UP or CANCEL only if that handling consumed the DOWN; otherwise the focus colours stay set.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result=false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			TodayNewsContentActivity.getCopyrightView(activity).setTextColor(
					activity.getResources().getColor(
							R.color.news_banquan_text_focus_color));
			TodayNewsContentActivity.getCopyrightView(activity).setBackgroundColor(
					activity.getResources()
							.getColor(R.color.news_banquan_bg_focus_color));
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			TodayNewsContentActivity.getCopyrightView(activity).setTextColor(
					activity.getResources().getColor(
							R.color.news_banquan_text_nol_color));
			TodayNewsContentActivity.getCopyrightView(activity).setBackgroundColor(
					activity.getResources()
							.getColor(R.color.news_banquan_bg_nol_color));
		}
		return result;
	}

}
