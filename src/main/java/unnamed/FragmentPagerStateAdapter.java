/*
 * Pages ViewPager content as fragments, keeping each live fragment and each saved state in lists
 * indexed by page position. instantiateItem reuses a cached fragment, or creates one, applies any
 * saved state to it and queues an add. destroyItem saves the fragment's state and queues its
 * removal. Both calls share one pending transaction, which finishUpdate commits and clears.
 * saveState and restoreState carry both lists through a Bundle. setPrimaryItem makes only the
 * current page's menu and user-visible hint active.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentPagerStateAdapter extends PagerAdapter
{
    /**
     * Opened lazily by instantiateItem or destroyItem. All adds and removes of one pager update go
     * into it until finishUpdate commits it and sets it back to null.
     */
    private FragmentTransaction curTransaction = null;

    /**
     * Holds, per position, the state saved when that page was destroyed, or null. The list is
     * padded with nulls on demand, so its size may lag behind the page count.
     */
    private ArrayList savedStates = new ArrayList();

    /**
     * Holds, per position, the fragment currently added, or null where none was created or it was
     * destroyed.
     */
    private ArrayList fragments = new ArrayList();

    private Fragment currentPrimary = null;

    private final FragmentManager fragmentManager;

    public FragmentPagerStateAdapter(FragmentManager fm)
    {
        fragmentManager = fm;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public void startUpdate(ViewGroup container)
    {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // A fragment still held for this position is returned as is, without touching the
        // transaction.
        if (fragments.size() > position)
        {
            Fragment fragment = (Fragment) fragments.get(position);
            if (fragment != null)
            {
                return fragment;
            }
        }

        if (curTransaction == null)
        {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Saved state has to be applied before the fragment is added, so it is set here ahead of
        // curTransaction.add.
        Fragment fragment = createFragment(position);
        if (savedStates.size() > position)
        {
            Fragment.SavedState fss = (Fragment.SavedState) savedStates
                    .get(position);
            if (fss != null)
            {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so set(position) is in range: with size 2 and position 4, three nulls
        // are added (indexes 2, 3, 4).
        while (fragments.size() <= position)
        {
            fragments.add(null);
        }
        // New pages start with menu and user hint off; only setPrimaryItem turns them on.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        curTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null)
        {
            curTransaction = fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position)
        {
            savedStates.add(null);
        }
        // The state is captured before the remove is queued, and the slot is padded the same way
        // as in instantiateItem. A later instantiateItem for this position then restores it.
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.set(position, null);

        curTransaction.remove(fragment);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        if (curTransaction != null)
        {
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            // Runs the just-committed adds and removes at once, so new fragments have their views
            // when isViewFromObject compares them.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public Parcelable saveState()
    {
        // The Bundle holds the saved states under "states" and each live fragment under "f" plus
        // its index. It stays null when both lists are empty or contain only nulls.
        Bundle state = null;
        if (savedStates.size() > 0)
        {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates
                    .size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++)
        {
            Fragment f = (Fragment) fragments.get(i);
            if (f != null)
            {
                if (state == null)
                {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        if (state != null)
        {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();
            if (fss != null)
            {
                for (int i = 0; i < fss.length; i++)
                {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            // Any key starting with "f" must have an integer after it, or parseInt throws.
            // "states" does not match this prefix.
            for (String key : bundle.keySet())
            {
                if (key.startsWith("f"))
                {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null)
                    {
                        while (fragments.size() <= index)
                        {
                            fragments.add(null);
                        }
                        // Restored fragments get their menu hidden; the user-visible hint is left
                        // to setPrimaryItem.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else
                    {
                        Log.w("FragmentStatePagerAdapter",
                                "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes: the old page's menu and hint are switched off,
        // then the new page's are switched on.
        if (fragment != this.currentPrimary)
        {
            if (this.currentPrimary != null)
            {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null)
            {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimary = fragment;
        }
    }
}
