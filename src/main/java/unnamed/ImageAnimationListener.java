/*
 * Finishes the closing animation for one shelf image by hiding it and stopping it from taking
 * clicks or focus. When given a handler, it posts message 10000 after 50 ms, so only the listener
 * that holds the handler signals the end.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.jalvaza.store.view.SpiritImage;

class ImageAnimationListener implements Animation.AnimationListener {
    private final SpiritImage image;
    private final Handler handler;

    ImageAnimationListener(SpiritImage image, Handler handler) {
        this.image = image;
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        image.setVisibility(View.GONE);
        image.setClickable(false);
        image.setFocusable(false);
        if(handler != null) {
            handler.sendEmptyMessageDelayed(10000, 50L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
