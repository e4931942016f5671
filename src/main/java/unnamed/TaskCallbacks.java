package unnamed;

import android.os.Bundle;

/**
 * Callbacks to create a task from a loader id and bundle, attach it, and receive its result
 * object.
 */
public interface TaskCallbacks {

	ak createTask(int loaderId, Bundle bundle);

	void attachTask(ak task);
	
	void completeTask(ak task, Object obj);
}
