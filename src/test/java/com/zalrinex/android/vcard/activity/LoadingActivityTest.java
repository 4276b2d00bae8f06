/*
 * Starts the splash activity on a fresh install and checks that the first activity it launches is
 * WelcomeActivity.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void firstStartGoesFromTheSplashToTheWelcomePages() throws Exception {
        TestApp.server();
        // setup() creates, starts and resumes the activity, so the splash has begun its work
        // before polling starts.
        final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        // The splash hands on only after its own work, so its next started activity is polled for
        // up to 15000 ms.
        Intent next = TestApp.waitFor(15000, () -> shadowOf(loading).getNextStartedActivity());

        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
