package com.jalvaza.store;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * ViewAnimator as the framework has it: Robolectric's own shadow keeps a child counter of its
 * own, while ViewSwitcher.getNextView() reads the framework's, so each TextSwitcher.setText would
 * write the hidden child. Registered for every sandbox in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class ShadowFrameworkViewAnimator extends ShadowViewGroup {
}
