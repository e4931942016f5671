package unnamed;

import java.util.EventObject;

class InstallListener
    implements InstallCallback
{

    final ViewHolder4 holder;
    InstallListener(ViewHolder4 holder) {
		this.holder = holder;
	}

	@Override
	public void onEvent(EventObject eventObject)
	{
		PositionUpdateEvent event = (PositionUpdateEvent) eventObject;
		holder.sendMessage(2,event.getPosition());
	}
}
