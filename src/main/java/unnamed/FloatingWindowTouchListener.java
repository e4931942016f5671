/*
 * Turns touches on the floating icon into drags, taps and flings. ACTION_DOWN (0) records where
 * the window and finger started and may schedule a long press. ACTION_MOVE (2) drags the window
 * once the finger passes the touch slop. ACTION_UP (1) either restores the start position for a
 * tap, or starts a fling by storing a per-step velocity in the service and posting message 3 to
 * FloatingWindowHandler. The return value is the service's touch-consumed flag, so a tap within
 * the slop leaves the event to the view's own handling.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalvaza.store.R;
import com.jalvaza.store.floatingmenu.FloatingWindowService;

public class FloatingWindowTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN. The move and up branches compare
     * against them to tell a tap from a drag.
     */
    private float[] downPosition;
    final FloatingWindowService service;
    /**
     * Window x and y at ACTION_DOWN, restored when the gesture ends as a tap.
     */
    private int[] windowPosition;
    /**
     * Recycled and set to null only on the fling path. The null check at the top of onTouch then
     * obtains a fresh one for the next gesture.
     */
    private VelocityTracker velocityTracker;

    public FloatingWindowTouchListener(FloatingWindowService floatingWindowService) {
        this.service = floatingWindowService;
        this.downPosition = new float[]{0.0f, 0.0f};
        this.windowPosition = new int[2];
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
        switch (motionEvent.getAction()) {
            case 0:
                FloatingWindowService.setTouchConsumed(service, false);
                // Removing pending message 3 stops a running fling, so the new touch does not
                // compete with it.
                FloatingWindowService.getFloatingHandler(service).removeMessages(1);
                FloatingWindowService.getFloatingHandler(service).removeMessages(3);
                windowPosition[0] = FloatingWindowService.getFloatingLayoutParams(service).x;
                windowPosition[1] = FloatingWindowService.getFloatingLayoutParams(service).y;
                downPosition[0] = motionEvent.getRawX();
                downPosition[1] = motionEvent.getRawY();
                // The long press is scheduled only while newsLoaded is false. The move and up
                // branches cancel it by removing the long-press runnable.
                if (!AppConstants.newsLoaded) {
                    service.scheduleLongPress();
                }
                FloatingWindowService.getFloatingView(service).setImageResource(R.drawable.floating_guangquan);
                break;
            case 1:
                if (AppPackageUtil.hasFlags()) {
                    FloatingWindowService.getFloatingView(service).setImageResource(R.drawable.floating);
                } else {
                    FloatingWindowService.getFloatingView(service).setImageResource(R.drawable.floating);
                }
                // Every lift broadcasts "nothing", whether it turns out to be a tap or a throw.
                Intent intent = new Intent();
                intent.setAction("com.jalvaza.store.receiver.startactivity");
                intent.putExtra("activity", "nothing");
                service.sendBroadcast(intent);
                // A lift at least the touch slop away from the down point, on either axis, counts
                // as a throw.
                if (Math.abs(motionEvent.getRawX() - downPosition[0]) >= FloatingWindowService.getTouchSlop(service) || Math.abs(motionEvent.getRawY() - downPosition[1]) >= FloatingWindowService.getTouchSlop(service)) {
                    // With networking off or in editing mode there is no fling; the icon returns
                    // straight to the dock position.
                    if (!AppConstants.networkEnabled || AppConstants.editing) {
                        AppConstants.newsLoaded = false;
                        FloatingWindowService.getFloatingLayoutParams(service).y = FloatingWindowService.getDockY(service);
                        FloatingWindowService.getFloatingLayoutParams(service).x = FloatingWindowService.getDockX(service);
                        FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
                    } else {
                        FloatingWindowService.getFloatingView(service).removeCallbacks(FloatingWindowService.getLongPressRunnable(service));
                        AppConstants.newsLoaded = false;
                        FloatingWindowService.setTouchConsumed(service, true);
                        // A units value of 30 gives pixels per 30 ms, which matches
                        // FloatingWindowHandler's 30 ms step delay. Each stored value is therefore
                        // the distance moved per animation step.
                        this.velocityTracker.computeCurrentVelocity(30, ViewConfiguration.getMaximumFlingVelocity());
                        FloatingWindowService.getFlingVelocity(service)[0] = (int) Math.abs(this.velocityTracker.getXVelocity());
                        FloatingWindowService.getFlingVelocity(service)[1] = (int) Math.abs(this.velocityTracker.getYVelocity());
                        this.velocityTracker.clear();
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                        // Speeds are stored as magnitudes, and the sign comes from where the
                        // finger ended relative to the down point. Each axis gets a floor of
                        // screenWidth/30, and both axes use the width. For example, with width
                        // 1080 a slow leftward throw of 10 becomes 36, then -36.
                        if (motionEvent.getRawX() < downPosition[0]) {
                            if (FloatingWindowService.getFlingVelocity(service)[0] < FloatingWindowService.getScreenWidth(service) / 30) {
                                FloatingWindowService.getFlingVelocity(service)[0] = FloatingWindowService.getScreenWidth(service) / 30;
                            }
                            FloatingWindowService.getFlingVelocity(service)[0] = FloatingWindowService.getFlingVelocity(service)[0] * -1;
                        } else if (FloatingWindowService.getFlingVelocity(service)[0] < FloatingWindowService.getScreenWidth(service) / 30) {
                            FloatingWindowService.getFlingVelocity(service)[0] = FloatingWindowService.getScreenWidth(service) / 30;
                        }
                        if (motionEvent.getRawY() < downPosition[1]) {
                            if (FloatingWindowService.getFlingVelocity(service)[1] < FloatingWindowService.getScreenWidth(service) / 30) {
                                FloatingWindowService.getFlingVelocity(service)[1] = FloatingWindowService.getScreenWidth(service) / 30;
                            }
                            FloatingWindowService.getFlingVelocity(service)[1] = FloatingWindowService.getFlingVelocity(service)[1] * -1;
                        } else if (FloatingWindowService.getFlingVelocity(service)[1] < FloatingWindowService.getScreenWidth(service) / 30) {
                            FloatingWindowService.getFlingVelocity(service)[1] = FloatingWindowService.getScreenWidth(service) / 30;
                        }
                        // The first step is sent without delay; FloatingWindowHandler re-posts the
                        // steps that follow.
                        Message obtainMessage = FloatingWindowService.getFloatingHandler(service).obtainMessage();
                        obtainMessage.what = 3;
                        // The first fling step starts from the window's current position.
                        obtainMessage.arg1 = FloatingWindowService.getFloatingLayoutParams(service).x;
                        obtainMessage.arg2 = FloatingWindowService.getFloatingLayoutParams(service).y;
                        FloatingWindowService.getFloatingHandler(service).sendMessage(obtainMessage);
                    }
                } else {
                    // A lift within the slop is a tap. The window returns to its ACTION_DOWN
                    // position, undoing any small movement, and the pending long press is
                    // cancelled.
                    FloatingWindowService.setTouchConsumed(service, false);
                    FloatingWindowService.getFloatingLayoutParams(service).x = this.windowPosition[0];
                    FloatingWindowService.getFloatingLayoutParams(service).y = this.windowPosition[1];
                    FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
                    FloatingWindowService.getFloatingView(service).removeCallbacks(FloatingWindowService.getLongPressRunnable(service));
                    AppConstants.newsLoaded = false;
                }
                break;
            case 2:
                // The gesture is marked consumed from the first move, even before the slop is
                // exceeded.
                FloatingWindowService.setTouchConsumed(service, true);
                if (Math.abs(motionEvent.getRawX() - downPosition[0]) > FloatingWindowService.getTouchSlop(service) || Math.abs(motionEvent.getRawY() - downPosition[1]) > FloatingWindowService.getTouchSlop(service)) {
                    // Offsets the window from the finger by the view's width and height. For
                    // example, a finger at (500, 800) and a 100x100 view put the window at (400,
                    // 700).
                    FloatingWindowService.getFloatingLayoutParams(service).x = ((int) motionEvent.getRawX()) - FloatingWindowService.getFloatingView(service).getWidth();
                    FloatingWindowService.getFloatingLayoutParams(service).y = ((int) motionEvent.getRawY()) - FloatingWindowService.getFloatingView(service).getHeight();
                    FloatingWindowService.getFloatingView(service).removeCallbacks(FloatingWindowService.getLongPressRunnable(service));
                }
                FloatingWindowService.getFloatingWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getFloatingLayoutParams(service));
                // onDragMove receives the finger position only while newsLoaded and networking are
                // both on, or during editing.
                if ((AppConstants.newsLoaded && AppConstants.networkEnabled) || AppConstants.editing) {
                    service.onDragMove((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                }
                break;
            default:
                break;
        }
        return FloatingWindowService.isTouchConsumed(service);
    }
}
