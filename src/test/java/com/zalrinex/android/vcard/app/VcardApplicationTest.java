/*
 * Checks that the application Robolectric starts is the manifest's VcardApplication and is the
 * very same instance BaseApplication hands out as its context.
 */
package com.zalrinex.android.vcard.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalrinex.android.util.app.BaseApplication;

@RunWith(RobolectricTestRunner.class)
public class VcardApplicationTest {

    @Test
    public void manifestApplicationIsTheContextBaseApplicationHands() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VcardApplication);
        // assertSame compares identity, so a second application object or a wrapped context would
        // fail even if it were equal.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
    }
}
