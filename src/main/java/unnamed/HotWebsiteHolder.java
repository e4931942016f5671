/*
 * Holds a single final reference to an App_HotWebsiteActivity, given at construction.
 */
package unnamed;

import com.jalvaza.store.apps.App_HotWebsiteActivity;

public final class HotWebsiteHolder {
	
	final App_HotWebsiteActivity activity;
	public HotWebsiteHolder(App_HotWebsiteActivity activity) {
		this.activity = activity;
	}
}
