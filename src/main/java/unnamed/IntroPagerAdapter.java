package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Two-page adapter. Each page is a PageFragment given its position under "no".
 */
public class IntroPagerAdapter extends v {

	public IntroPagerAdapter(p h) {
		super(h);
	}
	
	@Override
	public Fragment a(int position) {
		PageFragment tfragment = new PageFragment();
		Bundle args = new Bundle();
		args.putInt("no", position);
		tfragment.b(args);
		return tfragment;
	}

	@Override
	public int b() {
		// Must match the page numbers PageFragment handles, which are 0 and 1.
		return 2;
	}
	
	@Override
	public CharSequence c(int position) {
		// Any other position gets a null title.
		String title = null;
		switch (position) {
		case 0:
			title = "第1页";
			break;
	  	case 1:
	  		title = "第2页";
	  		break;
		}
		return title;
	}
}
