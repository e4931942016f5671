/*
 * Casts each event to PositionUpdateEvent and sends its position to the holder as message 2, which
 * StateHandler passes to updateState.
 */
package unnamed;

import java.util.EventObject;

class InstallListener
    implements InstallCallback
{

    final AppUpdateViewHolder holder;
    InstallListener(AppUpdateViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onEvent(EventObject eventObject)
	{
		PositionUpdateEvent event = (PositionUpdateEvent) eventObject;
		holder.sendMessage(2,event.getPosition());
	}
}
