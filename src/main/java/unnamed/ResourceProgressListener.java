/*
 * Turns a progress event into message code 1 on the holder's handler, using the event's position
 * value.
 */
package unnamed;

import java.util.EventObject;

class ResourceProgressListener implements ProgressCallback {

    final ResourceHolder holder;

    ResourceProgressListener(ResourceHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onEvent(EventObject evt)
    {
        // Assumes the event is a PositionEvent.
        holder.postMessage(1, ((PositionEvent)evt).getPosition());
       
    }
}
