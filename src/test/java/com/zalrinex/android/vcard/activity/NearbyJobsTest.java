/*
 * Checks the nearby-people screen end to end. An account with its own card logs in through
 * LoginActivity, three people are placed on the server at known coordinates, and the device
 * position is fixed through LocationClient's test hook. The list should show only the two people
 * close to that position, narrow to one when the female tab is picked, and make the server record
 * a follow when that row's action is pressed. The position set on LocationClient stays set across
 * tests, so noPosition clears it after each one.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PeopleEndpoints;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    @After
    public void noPosition() {
        LocationClient.clearTestPosition();
    }

    /** The account's own card, saved on the stand-in server as the card editor does. */
    private static void giveCard(long accountId) throws Exception {
        // The card is posted straight to the save endpoint with a token made for the account, so
        // it exists before the app logs in.
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.server().getBaseUrl()
                + StandInServer.pathOf("VCARD_MYVCARD_SAVE")).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", TestApp.server().accounts().newToken(accountId));
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"cardName\":\"Jo card\",\"companyName\":\"Acme\",\"job\":\"Boss\"}".getBytes("UTF-8"));
        }
        // A reply other than 200 fails here rather than later as a missing card.
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void peopleNearbyAreListedFilteredAndFollowed() throws Exception {
        long me = TestApp.server().accounts().addAccount("13915000008", "secret8");
        TestApp.server().accounts().setName(me, "Jo");
        giveCard(me);
        PeopleEndpoints people = TestApp.server().people();
        // The two entries at latitude 31.23 lie within a few hundred metres of the test position,
        // while the one at 39.9, 116.4 is far away, which is why the list expects two rows.
        people.putPerson(150101L, 7001L, "Kim", "Near Co", "Chef", null, 0, "15010100", 31.2305, 121.4740);
        people.putPerson(150102L, 7002L, "Lou", "Near Co", "Cook", null, 1, "15010200", 31.2310, 121.4745);
        people.putPerson(150103L, 7003L, "Max", "Far Co", "Pilot", null, 1, "15010300", 39.9, 116.4);
        LocationClient.setTestPosition(31.2304, 121.4737);
        // A user who has a card logs in (TestApp.login would make a new account without one).
        TestApp.start();
        // setup() runs create, start and resume, so the fields and the button exist before any
        // typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText("13915000008");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("secret8");
        login.findViewById(R.id.btn_ok).performClick();
        // The wait ends once login starts its next screen, which happens only after the server has
        // answered.
        TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());

        NewNearbyPeopleActivity nearby = TestApp.open(NewNearbyPeopleActivity.class, new Intent());
        ListView list = (ListView) nearby.findViewById(R.id.listView);
        TestApp.waitFor(5000, () -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        // The female tab leaves only the entry given 0 in the argument before the mobile, so one
        // row remains.
        nearby.findViewById(R.id.nearby_tab_female).performClick();
        TestApp.waitFor(2000, () -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row from the adapter's current data, not
        // a cached one.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.place_holder_title);
        assertEquals("Kim", name.getText().toString());

        // Pressing the row's action must make the server record the logged-in account as following
        // person 150101.
        list.getAdapter().getView(0, null, list).findViewById(R.id.place_holder_action).performClick();
        TestApp.waitFor(5000, () -> people.isFollowing(me, 150101L));
        assertTrue(people.isFollowing(me, 150101L));
    }
}
