/*
 * Opens the About screen, checks that building it leaves AppConstants.networkEnabled false, and
 * checks that the back button finishes the activity.
 */
package com.jalvaza.store.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import unnamed.AppConstants;

/** The About page. */
@RunWith(AppTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsAndBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(AppConstants.networkEnabled);
        about.findViewById(R.id.about_back_btn).performClick();
        assertTrue(about.isFinishing());
    }
}
