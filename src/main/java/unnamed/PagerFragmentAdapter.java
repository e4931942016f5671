/*
 * Supplies fragments as ViewPager pages. Pages that leave are detached rather than destroyed and
 * are reattached by tag when they come back. During one pager update, instantiateItem and
 * destroyItem queue their work on one shared transaction, which finishUpdate commits and runs.
 * setPrimaryItem tracks the current fragment so only it has its menu and user-visible hint on.
 * Subclasses supply createFragment and may override getItemId.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerFragmentAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction = null;
	private Fragment currentFragment = null;

	public PagerFragmentAdapter(FragmentManager mgr) {
		this.fragmentManager = mgr;
	}

	/**
	 * Builds the tag from the container id and item id; container 5 with item 2 gives
	 * android:switcher:5:2.
	 */
	private static String makeFragmentTag(int containId, long id) {
		return "android:switcher:" + containId + ":" + id;
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it is given.
		return null;
	}

	public abstract Fragment createFragment(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int postion) {
		if (this.fragmentTransaction == null) {
			this.fragmentTransaction = fragmentManager.beginTransaction();
		}

		long id = getItemId(postion);

		String tag = makeFragmentTag(container.getId(), id);
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		// A fragment already registered under the tag is reattached instead of being created
		// again.
		if (fragment != null) {
			this.fragmentTransaction.attach(fragment);
		} else {
			fragment = this.createFragment(postion);
			this.fragmentTransaction.add(container.getId(), fragment,
					makeFragmentTag(container.getId(), id));
		}
		// Every page except the current one starts with its menu and user-visible hint off;
		// setPrimaryItem turns the chosen page on.
		if (fragment != currentFragment) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public void destroyItem(ViewGroup container, int arg1, Object object) {
		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
		}
		fragmentTransaction.detach((Fragment) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return ((Fragment) arg1).getView() == arg0;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public void finishUpdate(ViewGroup arg0) {
		if (this.fragmentTransaction != null) {
			this.fragmentTransaction.commitAllowingStateLoss();
			this.fragmentTransaction = null;
			// Running pending transactions immediately lets the added fragments build their views
			// before this update ends.
			fragmentManager.executePendingTransactions();
		}

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int postion, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentFragment) {
			if (currentFragment != null) {
				currentFragment.setMenuVisibility(false);
				currentFragment.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentFragment = fragment;
		}

	}
}
