/*
 * Lets a list card be dragged sideways to reveal a strip behind it. A press on another card first
 * slides the open card back. Gesture state is shared by all cards: the start edges, finger x and
 * press time live on the adapter, while the open card and flags live on the owning HallFragment.
 * Dragging moves the card with view.layout, and release or cancel animates it through slideView to
 * its open or closed place.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class CardSwipeTouchListener implements View.OnTouchListener {
    final HallGameListAdapter adapter;
    private final View hasDataView;
    private final View noDataView;

    CardSwipeTouchListener(HallGameListAdapter gameListAdapter2, View hasDataView,
            View noDataView) {
        this.adapter = gameListAdapter2;
        this.hasDataView = hasDataView;
        this.noDataView = noDataView;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        HallFragment hallFragment = this.adapter.owner;
        // Actions are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
        switch (motionEvent.getAction()) {
            case 0:
                // With no card open, record this card's closed edges, finger x and press time as
                // the gesture's reference. Returning true on down is what makes Android deliver
                // the later move and up events here.
                if (!hallFragment.arranging) {
                    this.adapter.leftEdge = view.getLeft();
                    this.adapter.rightEdge = view.getRight();
                    this.adapter.touchX = motionEvent.getRawX();
                    hallFragment.pending = true;
                    this.adapter.touchTime = System.currentTimeMillis();
                    hallFragment
                            .updateItemStyle(view, this.hasDataView, this.noDataView);
                    return true;
                }
                // Pressing the already open card keeps the saved edges, so it can be dragged or
                // released from its open position.
                if (view instanceof RelativeLayout
                        && ((RelativeLayout) view) == hallFragment.extraLayout) {
                    this.adapter.touchX = motionEvent.getRawX();
                    hallFragment.pending = true;
                    return true;
                }
                // another item is open: slide it back first
                hallFragment.slideView(hallFragment.extraLayout,
                        this.adapter.leftEdge, hallFragment.pendingCount,
                        this.adapter.rightEdge, hallFragment.lastCount,
                        500);
                this.adapter.touchX = motionEvent.getRawX();
                hallFragment.pending = true;
                this.adapter.touchTime = System.currentTimeMillis();
                return true;
            case 1:
                if (!hallFragment.pending) {
                    return false;
                }
                int top = view.getTop();
                int bottom = view.getBottom();
                int left = view.getLeft();
                // A release within 500 ms after the card moved at most 9 px left of its start
                // counts as a tap, and the tap opens the card.
                if (this.adapter.leftEdge - left <= 9
                        && System.currentTimeMillis() - this.adapter.touchTime <= 500) {
                    // The open position shifts the card left by its width, then back by
                    // adPointSize so that strip stays visible. For example, edges 0 and 480 with
                    // adPointSize 60 give left -420 and right 60.
                    int i = (this.adapter.leftEdge - (this.adapter.rightEdge - this.adapter.leftEdge))
                            + hallFragment.adPointSize;
                    hallFragment.slideView(view, i, top, i
                            + this.adapter.rightEdge - this.adapter.leftEdge, bottom, 500);
                    hallFragment.updateItemStyle(view, this.hasDataView, this.noDataView);
                    hallFragment.arranging = true;
                } else {
                    // Otherwise the card snaps by position, using a threshold of the open left
                    // plus two thirds of the width. With the numbers above, -420 + 320 = -100: a
                    // left past -100 closes the card, and anything further left opens it.
                    if (left > ((this.adapter.leftEdge - (this.adapter.rightEdge - this.adapter.leftEdge)) + hallFragment.adPointSize)
                            + (((this.adapter.rightEdge - this.adapter.leftEdge) * 2) / 3)) {
                        hallFragment.slideView(view, this.adapter.leftEdge, top,
                                this.adapter.rightEdge, bottom, 150);
                        hallFragment.arranging = false;
                    } else {
                        int i2 = hallFragment.adPointSize
                                + (this.adapter.leftEdge - (this.adapter.rightEdge - this.adapter.leftEdge));
                        hallFragment.slideView(view, i2, top, i2
                                + this.adapter.rightEdge - this.adapter.leftEdge, bottom, 350);
                        hallFragment.arranging = true;
                    }
                }
                // Remember the open card and its top and bottom, so a press on another card can
                // slide it back.
                if (hallFragment.arranging) {
                    hallFragment.extraLayout = (RelativeLayout) view;
                    hallFragment.pendingCount = top;
                    hallFragment.lastCount = bottom;
                }
                hallFragment.pending = false;
                hallFragment.controlFlag.enabled = false;
                return false;
            case 2:
                if (!hallFragment.pending) {
                    return false;
                }
                int currentRight = view.getRight();
                // controlFlag is set while the card's right edge sits more than 15 px left of its
                // start, and cleared otherwise.
                if (this.adapter.rightEdge - currentRight > 15) {
                    hallFragment.controlFlag.enabled = true;
                } else {
                    hallFragment.controlFlag.enabled = false;
                }
                int rawX = (int) (motionEvent.getRawX() - this.adapter.touchX);
                int left2 = rawX + view.getLeft();
                int top2 = view.getTop();
                int right = rawX + currentRight;
                int bottom2 = view.getBottom();
                // follow the finger only within the swipe range
                if (right > this.adapter.rightEdge
                        || right < this.adapter.leftEdge
                        + hallFragment.adPointSize) {
                    // Here the right edge would leave the range, for example 60 to 480 with the
                    // numbers above. The step is dropped and touchX is kept, so the next move
                    // measures from the last accepted position.
                    return false;
                }
                view.layout(left2, top2, right, bottom2);
                // Store the new finger x so each move adds only the change since the previous
                // accepted one.
                this.adapter.touchX = (int) motionEvent.getRawX();
                return false;
            case 3:
                if (!hallFragment.pending) {
                    return false;
                }
                // A cancelled gesture slides the card back to its closed edges and clears the
                // open, pending and control state.
                int top3 = view.getTop();
                hallFragment.slideView(view, this.adapter.leftEdge, top3,
                        this.adapter.rightEdge, view.getBottom(), 300);
                hallFragment.arranging = false;
                hallFragment.pending = false;
                hallFragment.controlFlag.enabled = false;
                return false;
            default:
                return false;
        }
    }
}
