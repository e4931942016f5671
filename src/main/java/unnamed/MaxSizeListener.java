/*
 * Turns a max-size event into message code 3 on the holder's handler, using the event's position
 * value.
 */
package unnamed;

import java.util.EventObject;

 class MaxSizeListener implements FileMaxSizeCallback {

    final ResourceHolder holder;

     MaxSizeListener(ResourceHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onEvent(EventObject evt)
    {
        // Assumes the event is a PositionChangeEvent; any other EventObject fails the cast.
        holder.postMessage(3, ((PositionChangeEvent)evt).getPosition());
    
    }

}
