/*
 * Abstract set of fragment operations a pager needs: starting a transaction, saving and restoring
 * fragment state through a Bundle, finding fragments by key, and checking whether state has been
 * saved.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class PagerFragmentManager
{
	public abstract FragmentTransaction getTransaction();

	public abstract Fragment.SavedState saveFragmentState(Fragment currentFragment);

	public abstract void putFragment( Bundle savedState, String key,
			Fragment currentFragment );

	public abstract Fragment getFragment( Bundle savedState, String key );

	public abstract Fragment findFragment( String key );

	public abstract boolean isStateSaved();
	
}
