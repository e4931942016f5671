/*
 * When an animation it listens to ends, slides the first child of the title strip in from the left
 * with a decelerating 500 ms translation.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.jalvaza.store.news.SpiritTodayNewsActivity2;

public class SlideInAnimationListener implements Animation.AnimationListener {

	private final SpiritTodayNewsActivity2 activity;

	public SlideInAnimationListener(SpiritTodayNewsActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Moves from slideDistance pixels to the left back to 0, e.g. offset 200 slides from -200 to
		// 0.
		TranslateAnimation ta = new TranslateAnimation(activity.slideDistance * -1,
				0, 0, 0);
		ta.setInterpolator(new DecelerateInterpolator());
		ta.setDuration(500);
		// Keeps the child at its end position after the animation finishes instead of letting it
		// snap back.
		ta.setFillAfter(true);
		SpiritTodayNewsActivity2.getTitleScroll(activity).getChildAt(0).startAnimation(ta);
	}

}
