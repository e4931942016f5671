/*
 * Animation callback that holds an AppFindPageChangeListener and a tab position. Only the end
 * event acts: it passes that position and the listener's fragment to AppFindFragment.selectTab(),
 * so the tab switch waits until the animation has finished.
 */
package unnamed;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener{

	final AppFindPageChangeListener outer;
	private final int position;
	
	AnimationEndListener( AppFindPageChangeListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		AppFindFragment.selectTab(outer.fragment, position);
	}
}
