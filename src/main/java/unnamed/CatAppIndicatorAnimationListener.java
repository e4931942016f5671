/*
 * When the indicator slide animation ends, marks the tab of the activity's current page as
 * selected; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.jalvaza.store.apps.App_CatAppItemActivity;

/**
 *	游标动画移动
 */
class CatAppIndicatorAnimationListener implements Animation.AnimationListener {
	final CatAppPageChangeListener owner;

	CatAppIndicatorAnimationListener(CatAppPageChangeListener catAppPageChangeListener) {
		owner = catAppPageChangeListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The current page is read at the end, after onPageSelected has already stored the new
		// page, so the tab that gets selected is the one the indicator slid to.
		App_CatAppItemActivity.selectTab(owner.activity, App_CatAppItemActivity.getCurrentPage(owner.activity));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
