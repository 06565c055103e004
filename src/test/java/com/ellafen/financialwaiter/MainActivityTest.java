/*
 * Builds the launcher activity through its full lifecycle and checks that its application is
 * MainApplication, and that getInstance and getContext return that same application and its
 * context.
 */
package com.ellafen.financialwaiter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsWithTheApplication() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MainApplication);
        assertSame(activity.getApplication(), MainApplication.getInstance());
        assertSame(activity.getApplicationContext(), MainApplication.getContext());
    }
}
