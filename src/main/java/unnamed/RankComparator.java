/*
 * Orders app resources by appStatus from highest to lowest, so sorting puts larger status values
 * first.
 */
package unnamed;

import com.jalvaza.store.model.AppResource;

import java.util.Comparator;

public class RankComparator implements Comparator{

	/**
	 * Returns 1 when a has the smaller status, which places it after b.
	 */
	public int compareRank(AppResource a, AppResource b) {
		if(a.appStatus<b.appStatus){
			return 1;
		}
		if(a.appStatus==b.appStatus){
			return 0;
		}
		return -1;
	}
	
	@Override
	public int compare(Object a, Object b) {
		return compareRank((AppResource)a, (AppResource)b);
	}

}
