package unnamed;

import java.util.EventObject;

class ProgressListener2
    implements ProgressCallback
{

    final ViewHolder4 holder;
    ProgressListener2(ViewHolder4 holder) {
    	this.holder = holder;
    }
	@Override
	public void onEvent(EventObject event)
	{
		PositionEvent positionEvent = (PositionEvent) event;
		holder.sendMessage(1,positionEvent.getPosition());
	}
    
}
