/*
 * Hooks to create a support Loader from an id and a bundle, and to pass one back.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public interface TaskCallbacks {

	Loader createTask(int loaderId, Bundle bundle);

	void attachTask(Loader task);
	
	void completeTask(Loader task, Object obj);
}
