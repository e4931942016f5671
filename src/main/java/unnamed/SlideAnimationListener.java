/*
 * Completes a slide started by HallFragment.slideView. When the translate animation ends, it
 * clears the animation and lays the view out at the stored target bounds, so the view stays where
 * the animation left it instead of snapping back.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {

    final HallFragment fragment;
    private final View view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    SlideAnimationListener(HallFragment fragment, View view, int left, int top, int right, int bottom) {
        this.fragment = fragment;
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing first stops the finished translation from being drawn on top of the new layout
        // position, which would shift the view twice.
        view.clearAnimation();
        view.layout(left, top, right, bottom);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
