package unnamed;

import com.jalvaza.store.model.AppResource;

import java.util.Comparator;

/**
 * Puts selected resources ahead of unselected ones. A stable sort keeps the original order within
 * each group.
 */
public class FlagComparator implements Comparator{
	
	public int compareFlag(AppResource a, AppResource b) {
		if(a.isSelected){
			// two selected entries are equal, keeping the ordering consistent
			return b.isSelected ? 0 : -1;
		}
		if(b.isSelected){
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareFlag((AppResource)a, (AppResource)b);
	}
}
