/*
 * Keeps references to the detail page's panels and tab bar. Each click hides the play frame and
 * the play scroll view, shows the introduction scroll view and colours only the introduction label
 * blue, with the play and appraisal labels black.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.store.R;

/**
 * Switches to the introduction tab and fills its text from subject.description on each click, so
 * it reflects the subject at click time.
 */
class ShowIntroTabListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;
	private final FrameLayout playLayout;
	private final ScrollView playScroll;
	private final ScrollView introScroll;
	private final TextView introText;
	/**
	 * Searched on each click for the three tab labels by id.
	 */
	private final View tabBar;

	ShowIntroTabListener(VideoPageFragment gameInfo, FrameLayout playLayout,
			ScrollView playScroll, ScrollView introScroll, TextView introText,
			View tabBar) {
		this.gameInfo = gameInfo;
		this.playLayout = playLayout;
		this.playScroll = playScroll;
		this.introScroll = introScroll;
		this.introText = introText;
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View v) {
		// Hiding the play frame and play scroll view leaves the introduction scroll view as the
		// visible panel among those this listener holds.
		playLayout.setVisibility(android.view.View.GONE);
		playScroll.setVisibility(View.GONE);
		introScroll.setVisibility(View.VISIBLE);
		introText.setText(gameInfo.subject.description);
		((TextView) tabBar.findViewById(R.id.play)).setTextColor(gameInfo
				.getResources().getColor(R.color.game_find_black));
		((TextView) tabBar.findViewById(R.id.tv_introduction))
				.setTextColor(gameInfo.getResources().getColor(
						R.color.game_find_blue));
		((TextView) tabBar.findViewById(R.id.tv_appraisal)).setTextColor(gameInfo
						.getResources().getColor(R.color.game_find_black));
	}
}
