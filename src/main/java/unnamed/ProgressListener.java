/*
 * Forwards each event to the view holder as code 1 with its position; the cast throws
 * ClassCastException unless the event is a PositionEvent.
 */
package unnamed;

import java.util.EventObject;

class ProgressListener implements ProgressCallback {
    final IgnoredAppViewHolder holder;

    ProgressListener(IgnoredAppViewHolder holder2) {
        holder = holder2;
    }

    @Override
    public void onEvent(EventObject eventObject) {
        holder.postMessage(1, Integer.valueOf(((PositionEvent) eventObject).getPosition()));
    }
}
