/*
 * Slides the tab cursor and recolors the two tab labels when the ViewPager selects a page. The
 * step between tabs is computed once at construction from the activity's cursor offset and width,
 * so those must be set before this listener is built. onPageSelected animates from the stored page
 * index to the new one, then stores the new index.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** 页面切换监听 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MutiSearch_SubInput_Main activity;
	int tabOffset;

	public TabPageChangeListener(MutiSearch_SubInput_Main activity) {
		super();
		this.activity = activity;
		// One tab step is an offset on each side plus the cursor width: offset 20 and width 100
		// give 140.
		tabOffset = MutiSearch_SubInput_Main.getCursorOffset(activity) * 2
				+ MutiSearch_SubInput_Main.getCursorWidth(activity);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

		// The start x is read from the old index, so this must come before setPageIndex; going
		// from page 0 to 1 with step 140 slides from 0 to 140.
		Animation animation = new TranslateAnimation(tabOffset
				* MutiSearch_SubInput_Main.getPageIndex(activity),
				tabOffset * arg0, 0, 0);
		MutiSearch_SubInput_Main.setPageIndex(activity, arg0);
		// Fill-after keeps the cursor at its end position once the 300 ms animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(300);
		MutiSearch_SubInput_Main.getCursorLayout(activity).startAnimation(
				animation);
		// Only pages 0 and 1 recolor the labels; any other index moves the cursor but leaves the
		// colors.
		if (arg0 == 0) {
			MutiSearch_SubInput_Main
					.getLocalTabView(activity)
					.setTextColor(
							activity.getResources().getColor(
									R.color.blue_text_color));
			MutiSearch_SubInput_Main
					.getInternetTabView(activity)
					.setTextColor(
							activity.getResources().getColor(
									R.color.setting_text_color));

		} else if (arg0 == 1) {
			MutiSearch_SubInput_Main
					.getLocalTabView(activity)
					.setTextColor(
							activity.getResources().getColor(
									R.color.setting_text_color));
			MutiSearch_SubInput_Main
					.getInternetTabView(activity)
					.setTextColor(
							activity.getResources().getColor(
									R.color.blue_text_color));
		}
	}

}
