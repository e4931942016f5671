/*
 * Immutable record MainTabsAdapter keeps per tab: the fragment class and Bundle it instantiates
 * for that page, plus the tab tag.
 */
package unnamed;

import android.os.Bundle;

final class TabInfo {

    final MainTabsAdapter owner;
    private final String tag;

    final Class clazz;

    final Bundle args;

    TabInfo(MainTabsAdapter owner, String tag, Class clazz, Bundle args) {
        this.owner = owner;
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;

    }
}
