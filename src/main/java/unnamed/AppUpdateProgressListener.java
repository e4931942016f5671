/*
 * Passes each progress event's position to the view holder as message 1 for its handler to apply;
 * every event must be a PositionEvent.
 */
package unnamed;

import java.util.EventObject;

class AppUpdateProgressListener
    implements ProgressCallback
{

    final AppUpdateViewHolder holder;
    AppUpdateProgressListener(AppUpdateViewHolder holder) {
    	this.holder = holder;
    }
	@Override
	public void onEvent(EventObject event)
	{
		PositionEvent positionEvent = (PositionEvent) event;
		holder.sendMessage(1,positionEvent.getPosition());
	}
    
}
