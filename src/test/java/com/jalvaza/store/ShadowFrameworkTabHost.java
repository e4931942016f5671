package com.jalvaza.store;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost and its tab specs as the framework has them: Robolectric's own shadows add no tab
 * headers to the TabWidget and call the change listener for the tab already shown. Both are
 * registered for every sandbox in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowFrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
