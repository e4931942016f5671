/*
 * Supplies each tab of MainTabsAdapter with a new blank view of zero minimum size, so the tab host
 * itself shows nothing and the ViewPager holds the real pages.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class DummyTabContentFactory implements TabHost.TabContentFactory {
final MainTabsAdapter owner;

private final Context context;

public DummyTabContentFactory(MainTabsAdapter owner, Context context) {
    this.owner = owner;
    this.context = context;
}

@Override

public View createTabContent(String tag) {

    View view = new View(context);

    view.setMinimumWidth(0);

    view.setMinimumHeight(0);

    return view;

}
}
