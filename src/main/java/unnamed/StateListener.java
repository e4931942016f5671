/*
 * Turns an install event into message code 2 on the holder's handler, using the event's position
 * value.
 */
package unnamed;

import java.util.EventObject;

class StateListener implements InstallCallback{

    final ResourceHolder holder;

    StateListener(ResourceHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onEvent(EventObject evt)
    {
        // Assumes the event is a PositionUpdateEvent.
        holder.postMessage(2, ((PositionUpdateEvent)evt).getPosition());
    }

}
