package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    @Test
    public void eachEntryOpensTheScreenItNames() throws Exception {
        long unit = TestApp.server().people().addEnterprise("Discovery Unit 14", 0L, 1, "about", "web");
        TestApp.login("13914000021", "secret1", "Finder");
        // The tab host's DISCOVERY tab holds this intent.
        DiscoveryActivity discovery = TestApp.open(DiscoveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscoveryActivity.class));
        // The list is the first child of the activity's content view, so it is reached through
        // that container rather than by a view id.
        final ListView entries = (ListView) ((android.view.ViewGroup) discovery.findViewById(android.R.id.content)).getChildAt(0);
        // The lambda returns null until the unit's row appears and then returns its index. That
        // index becomes `row` and is used for the click at the end of the test.
        int row = TestApp.waitFor(5000, () -> {
            // The scan starts at index 2 because positions 0 and 1 hold the two fixed entries
            // clicked below, not units.
            for (int i = 2; i < entries.getCount(); i++) {
                if ("Discovery Unit 14".equals(entries.getItemAtPosition(i))) {
                    return i;
                }
            }
            return null;
        });

        // Position 0 is the nearby-people entry.
        entries.performItemClick(null, 0, 0);
        assertEquals(NewNearbyPeopleActivity.class.getName(),
                shadowOf(discovery).getNextStartedActivity().getComponent().getClassName());
        // A user whose card names no company is told so.
        entries.performItemClick(null, 1, 1);
        // No activity is started for position 1: a toast is shown instead.
        assertNull(shadowOf(discovery).getNextStartedActivity());
        assertEquals(discovery.getString(R.string.title_no_company_info_hint), ShadowToast.getTextOfLatestToast());
        entries.performItemClick(null, row, row);
        Intent detail = shadowOf(discovery).getNextStartedActivity();
        assertEquals(EnterpriseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 means a missing extra fails this check, since a real unit id is
        // expected.
        assertEquals(unit, detail.getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0L));
    }
}
