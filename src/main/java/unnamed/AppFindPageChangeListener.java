/*
 * Slides AppFindFragment's tab cursor to the selected page over 300 ms and stores that page as the
 * fragment's currentPage.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AppFindPageChangeListener implements ViewPager.OnPageChangeListener {
	final AppFindFragment fragment;
	int stepWidth;
	int scrollWidth;

	public AppFindPageChangeListener(AppFindFragment fragment) {
		this.fragment = fragment;
		// One step is the cursor plus its offset on both sides, so offset 10 and width 40 give 60
		// px per page.
		this.stepWidth = (2 * this.fragment.cursorOffset + this.fragment.cursorWidth);
		this.scrollWidth = (2 * this.stepWidth);
	}

	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	public void onPageSelected(int paramInt) {
		// Starts from the old currentPage, so the animation is built before currentPage is
		// updated.
		Animation animation = new TranslateAnimation(
				this.stepWidth * this.fragment.currentPage, this.stepWidth
						* paramInt, 0.0F, 0.0F);
		animation.setAnimationListener(new AnimationEndListener(this, paramInt));
		this.fragment.currentPage = paramInt;
		// Keeps the cursor at its end position after the animation stops.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		this.fragment.cursorContainer.startAnimation(animation);
	}
}
