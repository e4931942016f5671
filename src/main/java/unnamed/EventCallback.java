package unnamed;

import java.util.EventObject;

/**
 * Listener of an AppResource. AppResource.fireEvent picks listeners by the sub-interface their
 * class implements directly: InstallCallback (status), ProgressCallback (downloaded bytes),
 * FileMaxSizeCallback (file size).
 */
public interface EventCallback {

	public void onEvent(EventObject event);
}
