/*
 * Animates the images of an expanding shelf. animateIn flies each image out from a start point
 * with an overshoot and a grow, and animateOut sends each to an end point while it shrinks and
 * fades, hiding it when it finishes. The child with id 2 is treated apart in both: it is skipped
 * on the way in and shown or hidden by its keepVisible flag on the way out. Delays are staggered
 * by child index.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jalvaza.store.view.SpiritImage;

public class ShelfAnimator {
    public static void animateIn(ViewGroup container, int duration, int startX, int startY) {
        for(int i = 0; i < container.getChildCount(); i++) {
            if(container.getChildAt(i).getId() != 2) {
                SpiritImage image = (SpiritImage)container.getChildAt(i);
                image.setVisibility(View.VISIBLE);
                image.setClickable(true);
                image.setFocusable(true);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)image.getLayoutParams();

                // Taking the margins as the image's offset in the container, starting at startX
                // minus leftMargin places the image at the start point, and it travels to its
                // laid-out spot. For startX 100 and leftMargin 40, it begins 60 px to the right.
                TranslateAnimation translateAnim = new TranslateAnimation((float)(startX - params.leftMargin),
                        0.0F,
                        (float)(startY - params.topMargin),
                        0);
                translateAnim.setFillAfter(true);
                translateAnim.setDuration((long)duration);
                // Delays spread from 0 to 100 ms across the children: with 5 children, index i
                // starts after i * 100 / 4, giving 0, 25, 50, 75 and 100 ms.
                translateAnim.setStartOffset((long)(i * 100 / (container.getChildCount() - 1)));
                translateAnim.setInterpolator(new OvershootInterpolator(2.0F));

                // Type 1 is Animation.RELATIVE_TO_SELF, so the scale pivots on the image's center.
                // AnimationSet(false) lets each animation keep its own interpolator, so only the
                // move overshoots.
                ScaleAnimation scaleAnim = new ScaleAnimation(0.6F, 1.0F, 0.6F, 1.0F, 1, 0.5F, 1, 0.5F);
                scaleAnim.setDuration((long)duration);
                scaleAnim.setFillAfter(true);

                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scaleAnim);
                animSet.addAnimation(translateAnim);
                image.startAnimation(animSet);
            }
        }
    }

    public static void animateOut(ViewGroup container, int duration, int endX, int endY, Handler handler) {
        for(int i = 0; i < container.getChildCount(); i++) {
            SpiritImage image = (SpiritImage)container.getChildAt(i);
            if(image.getId() == 2) {
                if(image.keepVisible) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
            } else {
                SpiritImage childImage = (SpiritImage)container.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)childImage.getLayoutParams();

                TranslateAnimation translateAnim = new TranslateAnimation(0.0F,
                        (float)(endX - params.leftMargin),
                        0.0F,
                        (float)(endY - params.topMargin));
                translateAnim.setFillAfter(true);
                translateAnim.setDuration((long)duration);
                // With 5 children, index i waits (5 - i) * 100 / 4 ms, giving 125, 100, 75, 50 and
                // 25.
                translateAnim.setStartOffset((long)((container.getChildCount() - i) * 100 / (container.getChildCount() - 1)));
                // Only child 0, which waits longest and so ends last, gets the handler, so the
                // end message is sent once per close.
                translateAnim.setAnimationListener(new ImageAnimationListener(childImage, i == 0 ? handler : null));

                ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, 1, 0.5F, 1, 0.5F);
                scaleAnim.setDuration((long)duration);
                scaleAnim.setFillAfter(true);

                AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.5F);
                // The fade runs twice as long as the move and stops at half opacity rather than
                // fully clear.
                alphaAnim.setDuration((long)(duration * 2));
                alphaAnim.setFillAfter(true);

                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scaleAnim);
                animSet.addAnimation(translateAnim);
                animSet.addAnimation(alphaAnim);
                childImage.startAnimation(animSet);
            }
        }
    }
}
