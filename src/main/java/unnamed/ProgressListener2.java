package unnamed;

import java.util.EventObject;

class ProgressListener2
    implements ProgressCallback
{

    final AppUpdateViewHolder holder;
    ProgressListener2(AppUpdateViewHolder holder) {
    	this.holder = holder;
    }
	@Override
	public void onEvent(EventObject event)
	{
		PositionEvent positionEvent = (PositionEvent) event;
		holder.sendMessage(1,positionEvent.getPosition());
	}
    
}
