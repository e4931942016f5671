/*
 * Keeps the detail page's panels and tab bar given at construction. On click it hides the play
 * frame and play scroll view, shows the appraisal scroll view and recolours the tab bar so only
 * the appraisal label is blue.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.store.R;

/**
 * Switches to the appraisal tab and fills its text from subject.review on each click, so it
 * reflects the subject at click time.
 */
class ShowAppraisalTabListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;
	private final FrameLayout playLayout;
	private final ScrollView playScroll;
	private final ScrollView appraisalScroll;
	private final TextView appraisalText;
	/**
	 * The container searched on each click for the play, tv_introduction and tv_appraisal labels.
	 */
	private final View tabBar;

	ShowAppraisalTabListener(VideoPageFragment gameInfo,
			FrameLayout playLayout, ScrollView playScroll,
			ScrollView appraisalScroll, TextView appraisalText, View tabBar) {
		this.gameInfo = gameInfo;
		this.playLayout = playLayout;
		this.playScroll = playScroll;
		this.appraisalScroll = appraisalScroll;
		this.appraisalText = appraisalText;
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View v) {
		// The play frame and its scroll view are hidden first, so the appraisal panel is the only
		// one of these three left showing.
		playLayout.setVisibility(android.view.View.GONE);
		playScroll.setVisibility(View.GONE);
		appraisalScroll.setVisibility(View.VISIBLE);
		appraisalText.setText(gameInfo.subject.review);
		((TextView) tabBar.findViewById(R.id.play)).setTextColor(gameInfo
				.getResources().getColor(R.color.game_find_black));
		((TextView) tabBar.findViewById(R.id.tv_introduction))
				.setTextColor(gameInfo.getResources().getColor(
						R.color.game_find_black));
		((TextView) tabBar.findViewById(R.id.tv_appraisal)).setTextColor(gameInfo
						.getResources().getColor(R.color.game_find_blue));
	}
}
