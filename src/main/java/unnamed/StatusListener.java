/*
 * Forwards each event to the view holder as code 2 with its position; the cast throws
 * ClassCastException unless the event is a PositionUpdateEvent.
 */
package unnamed;

import java.util.EventObject;

class StatusListener implements InstallCallback {
    final IgnoredAppViewHolder holder;

    StatusListener(IgnoredAppViewHolder holder2) {
        holder = holder2;
    }

    @Override
    public void onEvent(EventObject eventObject) {
        holder.postMessage(2, Integer.valueOf(((PositionUpdateEvent) eventObject).getPosition()));
    }
}
