/*
 * Abstract contract for batching fragment operations: each add, replace, remove, attach and detach
 * call returns a FragmentTransaction so calls can be chained, and the batch ends with commit or
 * commitAllowingStateLoss, both returning an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Schedules a batch of fragment operations.
 */
public abstract class FragmentTransaction {
  public abstract FragmentTransaction add(int containerViewId, Fragment fragment);

  public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

  public abstract FragmentTransaction replace(int containerViewId, Fragment fragment);

  public abstract FragmentTransaction replaceWithTag(int containerViewId, Fragment fragment, String tag);

  public abstract FragmentTransaction remove(Fragment fragment);

  public abstract FragmentTransaction attach(Fragment fragment);

  public abstract FragmentTransaction detach(Fragment fragment);

  public abstract int commit();

  public abstract int commitAllowingStateLoss();
}
