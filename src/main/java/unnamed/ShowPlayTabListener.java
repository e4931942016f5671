/*
 * Returns the detail page to its play tab. The play frame and both images become visible, and the
 * play scroll view and the appraisal scroll view are hidden. The play label turns blue while the
 * introduction and appraisal labels turn black.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.store.R;

class ShowPlayTabListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;
	private final FrameLayout playLayout;
	private final ScrollView playScroll;
	private final ImageView imageOne;
	private final ImageView imageTwo;
	private final ScrollView appraisalScroll;
	private final View tabBar;

	/**
	 * Note the parameter order: the two images come before playScroll, unlike the field order.
	 */
	ShowPlayTabListener(VideoPageFragment gameInfo, FrameLayout playLayout,
			ImageView imageOne, ImageView imageTwo, ScrollView playScroll,
			ScrollView appraisalScroll, View tabBar) {
		this.gameInfo = gameInfo;
		this.playLayout = playLayout;
		this.imageOne = imageOne;
		this.imageTwo = imageTwo;
		this.playScroll = playScroll;
		this.appraisalScroll = appraisalScroll;
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View v) {
		playLayout.setVisibility(android.view.View.VISIBLE);
		// Both images are made visible on every click, whatever state earlier clicks left them in.
		imageOne.setVisibility(View.VISIBLE);
		imageTwo.setVisibility(View.VISIBLE);
		playScroll.setVisibility(View.GONE);
		appraisalScroll.setVisibility(View.GONE);
		((TextView) tabBar.findViewById(R.id.play)).setTextColor(gameInfo
				.getResources().getColor(R.color.game_find_blue));
		((TextView) tabBar.findViewById(R.id.tv_introduction))
				.setTextColor(gameInfo.getResources().getColor(
						R.color.game_find_black));
		((TextView) tabBar.findViewById(R.id.tv_appraisal)).setTextColor(gameInfo
						.getResources().getColor(R.color.game_find_black));
	}
}
