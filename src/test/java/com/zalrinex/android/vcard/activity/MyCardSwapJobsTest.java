/*
 * Robolectric tests of the shake-to-swap flow, built on MyCardJobsTest's account, login, started
 * and post helpers. phone gives the application's sensor manager an accelerometer and an
 * orientation sensor, then sets up my card screen for a logged-in account. shake sends
 * accelerometer readings to that screen, opens the swap screen it starts and sends it a compass
 * reading. The partner's side is a background scheduler that posts a swap offer to the server
 * every 500 ms until it is shut down. The tests check the server's swap records, the fields cached
 * in CardCache and the notice shown when no partner turns up.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.UserCard;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCardSwapJobsTest {

    @Test
    public void twoAccountsShakeToSwapAndEachKeepsTheOthersCard() throws Exception {
        long[] ann = MyCardJobsTest.account("13912000021", "Ann", "{\"cardName\":\"Ann\",\"job\":\"Chef\"}");
        long[] bob = MyCardJobsTest.account("13912000022", "Bob", "{\"cardName\":\"Bob\",\"job\":\"Pilot\"}");

        // Each account shakes in turn while the other's phone offers its card, so both sides of
        // the swap get recorded.
        shakeAndSwap("13912000021", bob);
        shakeAndSwap("13912000022", ann);

        // cardsKeptBy maps a card id to an Integer, and each account must hold the value 1 under
        // the other's card id.
        assertEquals(Integer.valueOf(1), TestApp.server().swap().cardsKeptBy(ann[0]).get(bob[1]));
        assertEquals(Integer.valueOf(1), TestApp.server().swap().cardsKeptBy(bob[0]).get(ann[1]));
    }

    @Test
    public void theSavedSwapCardKeepsEachValueInItsOwnField() throws Exception {
        long[] owner = MyCardJobsTest.account("13912000023", "Cy", "{\"cardName\":\"Cy\"}");
        // A second account is logged in to receive the owner's card through the result screen.
        MyCardJobsTest.login("13912000024", "Dee");
        String detail = "{\"cardId\":" + owner[1] + ",\"surname\":\"Cy\",\"mobileTelphone\":\"13912000023\","
                + "\"lineTelphone\":\"010-5550\",\"postcode\":\"100080\",\"email\":\"cy@example.com\","
                + "\"selfSign\":\"Hi\",\"companyName\":\"Acme\",\"workAddress\":\"1 Main St\","
                + "\"tencentQQUrl\":\"qq.com/cy\",\"sinaWeiboUrl\":\"weibo.com/cy\",\"cardAForm\":2,\"cardBForm\":3}";
        // The swap card list is a JSON object keyed by the owner's card id, with the full card
        // detail as its value, so every field can be checked after saving.
        Intent intent = new Intent().putExtra("INTENT_KEY_VCARD_ID", 1L).putExtra("INTENT_KEY_VCARD_SWAP_WAY", 1)
                .putExtra("INTENT_KEY_VCARD_SWAP_CARD_LIST", "{\"" + owner[1] + "\":" + detail + "}");
        MyCardSwapResultActivity result = TestApp.open(MyCardSwapResultActivity.class, intent);

        result.findViewById(R.id.swap_result_action_btn).performClick();
        // Saving fills CardCache asynchronously, so the test polls for up to 10 s until the
        // owner's card id is found.
        UserCard card = TestApp.waitFor(10000, () -> CardCache.getInstance().findCard(owner[1]));

        assertNotNull(card);
        assertEquals("13912000023", card.getMobileTelephone());
        assertEquals("010-5550", card.getLineTelephone());
        assertEquals("100080", card.getPostcode());
        assertEquals("cy@example.com", card.getEmail());
        assertEquals("Hi", card.getSelfSign());
        assertEquals("Acme", card.getCompanyName());
        assertEquals("1 Main St", card.getWorkAddress());
        assertEquals("qq.com/cy", card.getTencentQQUrl());
        assertEquals("weibo.com/cy", card.getSinaWeiboUrl());
        // The form numbers 2 and 3 must land in their own fields, not be swapped or dropped.
        assertEquals(2, card.getCardAForm());
        assertEquals(3, card.getCardBForm());
    }

    @Test
    public void aSwapThatFindsNoPartnerShowsTheSwapFailedNotice() throws Exception {
        MyCardJobsTest.account("13912000025", "Eli", "{\"cardName\":\"Eli\"}");
        ActivityController<MyCardActivity> controller = phone("13912000025");
        Thread.sleep(3500); // swaps offered by earlier tests lapse
        MyCardSwapActivity swap = shake(controller.get());

        // With no partner offering, 11 s of looper time must pass before the swap screen ends with
        // result code 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, shadowOf(swap).getResultCode());
        // The result is handed to the home screen by hand with the swap's intent and code 1, and
        // the home screen must then show its countdown layout with the swap-failed title.
        shadowOf(controller.get()).receiveResult(swap.getIntent(), 1, null);
        TextView notice = controller.get().countdownLayout.findViewById(R.id.tip_head);
        assertEquals(View.VISIBLE, controller.get().countdownLayout.getVisibility());
        assertEquals(swap.getString(R.string.card_swap_error_title), notice.getText().toString());
        // The home screen is taken through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }

    /** Logs in as mobile, shakes the phone on my card and swaps with partner's phone. */
    private static void shakeAndSwap(String mobile, long[] partner) throws Exception {
        ActivityController<MyCardActivity> controller = phone(mobile);
        // The partner starts offering before the shake, so an offer is already on the server when
        // the swap screen asks.
        ScheduledExecutorService partnerPhone = offer(partner);
        try {
            shake(controller.get());
            Intent resultIntent = MyCardJobsTest.started(MyCardSwapResultActivity.class);
            MyCardSwapResultActivity result = TestApp.open(MyCardSwapResultActivity.class, resultIntent);
            result.findViewById(R.id.swap_result_action_btn).performClick();
            long me = TestApp.server().accounts().accountIdOf(mobile);
            // Done only once the server records the partner's card as kept by this account.
            TestApp.waitFor(10000, () -> TestApp.server().swap().cardsKeptBy(me).containsKey(partner[1]));
        } finally {
            // In finally, so the offering thread and the home screen are stopped even when a step
            // above fails; shutdownNow interrupts a post in progress.
            partnerPhone.shutdownNow();
            controller.pause().stop().destroy();
        }
    }

    /** Logs in as mobile on a phone with an accelerometer and a compass; returns my card screen. */
    private static ActivityController<MyCardActivity> phone(String mobile) throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Each sensor is added only when missing, because the second call of the first test finds
        // the sensors added by the first call.
        for (int type : new int[] { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION }) {
            if (sensors.getDefaultSensor(type) == null) {
                shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
            }
        }
        // The home screen is built from the intent that login started and set up to resumed, and
        // its controller is returned so callers can feed results and tear it down.
        return Robolectric.buildActivity(MyCardActivity.class, MyCardJobsTest.loginAs(mobile)).setup();
    }

    /** Shakes the phone on my card, then the swap screen that opens reads the compass. */
    private static MyCardSwapActivity shake(MyCardActivity home) throws Exception {
        SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Three readings of 0 on every axis followed by one of 80 on every axis give the jump from
        // rest that the home screen must take as a shake.
        for (float value : new float[] { 0f, 0f, 0f, 80f }) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] { value, value, value }).build(), accelerometer);
        }
        MyCardSwapActivity swap = TestApp.open(MyCardSwapActivity.class,
                MyCardJobsTest.started(MyCardSwapActivity.class));
        // The swap screen gets one orientation reading, with an azimuth (values[0]) of 90 degrees.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                .setValues(new float[] { 90f, 0f, 0f }).build(), orientation);
        return swap;
    }

    /** The partner's phone offers its card for a swap, asking again every half second. */
    private static ScheduledExecutorService offer(long[] partner) throws Exception {
        String token = TestApp.server().accounts().newToken(partner[0]);
        // The body embeds the partner's first stored card as JSON text, through JsonObject's
        // toString.
        String body = "{\"cardId\":" + partner[1] + ",\"swapWay\":1,\"card\":"
                + TestApp.server().accounts().cardsOf(partner[0]).get(0) + "}";
        ScheduledExecutorService phone = Executors.newSingleThreadScheduledExecutor();
        // Runs at once and then every 500 ms on one thread. A failing post is rethrown as
        // IllegalStateException, which stops all later offers without failing the test.
        phone.scheduleAtFixedRate(() -> {
            try {
                MyCardJobsTest.post(StandInServer.pathOf("VCARD_CARD_SWAP"), token, body);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
        return phone;
    }
}
