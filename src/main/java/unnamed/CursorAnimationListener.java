/*
 * Waits for the cursor's slide animation to finish, then highlights the title of the page it moved
 * to, through the owning listener's fragment.
 */
package unnamed;

import android.view.animation.Animation;

class CursorAnimationListener implements Animation.AnimationListener{

	final AppManagePageChangeListener parent;
	private final int position;

	CursorAnimationListener(AppManagePageChangeListener parent,int index) {
		this.parent = parent;
		// The destination page is fixed at creation, so each animation highlights its own target
		// even if another page is selected before it ends.
		this.position = index;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		
		parent.fragment.selectTab(position);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
	
}
