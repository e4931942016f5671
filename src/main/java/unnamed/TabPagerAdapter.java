/*
 * Serves fragments from a list to a ViewPager by position. The list is kept by reference, so
 * getCount reflects later changes to it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页的适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	
	 final AppManageFragment mParent;
	 ArrayList fragments=null;
	 
	 public TabPagerAdapter(AppManageFragment parent,FragmentManager fm,ArrayList fragments) {
		super(fm);
		this.mParent=parent;
		this.fragments=fragments;	
	}

	@Override
	public Fragment getItem(int arg0) {
		
		Fragment f = null;
		
		// A position at or past the end falls back to the first fragment instead of throwing.
		if(arg0 < fragments.size()){
			f = (Fragment) fragments.get(arg0);
		}
		else{
			f = (Fragment) fragments.get(0);
		}	
		return f;
	}

	@Override
	public int getCount() {
		 return fragments.size();
	}
}
