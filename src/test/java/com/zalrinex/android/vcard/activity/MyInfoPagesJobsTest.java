/*
 * Drives the screens reached from MyInfoActivity under Robolectric and checks what each one shows
 * against data put on the server beforehand. Most tests first seed accounts or cards through the
 * MyInfoJobsTest helpers and then log in with TestApp.login. They open a screen either directly or
 * through openFromMyInfo, which clicks a view on the tab and follows the intent that click starts.
 * Checks read adapters, text views and the latest toast, and where a screen fills in
 * asynchronously TestApp.waitFor polls a condition before the assertions run.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pages the my info tab opens: app center, card list, integral center, cloud search. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoPagesJobsTest {

    /** Presses the tab's view id and opens the screen it starts. */
    static <T extends android.app.Activity> T openFromMyInfo(int viewId, Class<T> type) throws Exception {
        MyInfoActivity info = TestApp.open(MyInfoActivity.class, new Intent());
        info.findViewById(viewId).performClick();
        // getNextStartedActivity takes the intent this click produced, so a click that starts a
        // different screen fails here, before any target screen is built.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target is opened with the very intent the tab started, so any extras the tab put on
        // it reach the screen.
        return TestApp.open(type, next);
    }

    @Test
    public void appCenterListsThePartnerApps() throws Exception {
        TestApp.login("13918000031", "secret31", "Ida");
        MyInfoAppCenterActivity center = openFromMyInfo(R.id.appCenterView, MyInfoAppCenterActivity.class);
        ListView list = center.findViewById(R.id.listView);
        // Nothing about apps is seeded for this account, so the five rows do not come from server
        // data this test put in.
        assertEquals(5, list.getAdapter().getCount());
        // Tapping the first entry shows the unsupported-feature toast instead of opening anything.
        shadowOf(list).performItemClick(0);
        assertEquals(center.getString(R.string.text_nonsupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardListCountsMyCards() throws Exception {
        // The account and its saved card exist before login, so the card list has one card to load
        // when the screen opens.
        long id = MyInfoJobsTest.account("13918000032", "Jon");
        MyInfoJobsTest.post(id, "VCARD_MYVCARD_SAVE", "{\"cardName\":\"Work\",\"companyName\":\"Acme\"}");
        TestApp.login("13918000032", "secret99", "Jon");
        MyInfoCardListActivity cards = openFromMyInfo(R.id.cardCountView, MyInfoCardListActivity.class);
        // The count label and the adapter must agree: one saved card gives the text "1" and
        // exactly one row.
        assertEquals("1", ((TextView) cards.findViewById(R.id.countView)).getText().toString());
        assertEquals(1, ((ListView) cards.findViewById(R.id.cardListView)).getAdapter().getCount());
    }

    @Test
    public void integralCenterShowsMyNumberAndNoPoints() throws Exception {
        TestApp.login("13918000033", "secret33", "Kim");
        MyInfoIntegrateCenterActivity center = openFromMyInfo(R.id.integrateCenterView,
                MyInfoIntegrateCenterActivity.class);
        // The expected number is read back from the server's account store, so the test does not
        // depend on how numbers are assigned.
        String number = TestApp.server().accounts().vcardNumberOf(MyInfoJobsTest.me("13918000033"));
        assertEquals(number, ((TextView) center.findViewById(R.id.tv_vcard_number)).getText().toString());
        // A new account has no points, so the integral label reads "0".
        assertEquals("0", ((TextView) center.findViewById(R.id.tv_vcard_integral)).getText().toString());
    }

    @Test
    public void cloudSearchFindsAUserByMobileOrOffersAnInvite() throws Exception {
        long lea = MyInfoJobsTest.account("13918000034", "Lea Found");
        MyInfoJobsTest.post(lea, "VCARD_MYVCARD_SAVE", "{\"cardName\":\"Lea\",\"companyName\":\"Found Ltd\"}");
        TestApp.login("13918000035", "secret35", "Max");
        MyInfoCloudSearchActivity search = TestApp.open(MyInfoCloudSearchActivity.class, new Intent());
        EditText mobile = search.findViewById(R.id.find_cloud_user_mobile);
        Button action = search.findViewById(R.id.btn_sendRequestToAddContact);

        // The logged-in user's own mobile is refused with a toast as soon as the text changes,
        // with no button press.
        mobile.setText("13918000035");
        assertEquals(search.getString(R.string.text_not_search_myself), ShadowToast.getTextOfLatestToast());

        mobile.setText("13918000034");
        action.performClick();
        // The found card's name view may not exist until the search reply arrives, so the wait
        // checks for the view itself.
        TestApp.waitFor(5000, () -> search.findViewById(R.id.card_cloud_find_card_name) != null);
        // The name shown is the account name given when the account was made, not the cardName
        // "Lea" saved on the card.
        assertEquals("Lea Found", ((TextView) search.findViewById(R.id.card_cloud_find_card_name)).getText().toString());
        // After a hit the same button becomes the add-contact request button.
        assertEquals(search.getString(R.string.card_cloud_find_request), action.getText().toString());
        action.performClick();
        assertEquals(search.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        // The second press must store exactly one chat message for the found account; the wait is
        // true only at a count of one.
        assertTrue(TestApp.waitFor(5000, () -> TestApp.server().chat().messagesOf(lea).size() == 1));

        // A mobile with no account turns the button into an invite, and the avatar view is still
        // visible.
        mobile.setText("13918000036");
        action.performClick();
        TestApp.waitFor(5000, () -> search.getString(R.string.card_cloud_invite_text).equals(action.getText().toString()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.card_cloud_find_avatar).getVisibility());
    }

    @Test
    public void recommendRecordsCountMyRecommendationsPerCard() throws Exception {
        long id = MyInfoJobsTest.account("13918000037", "Ned");
        String saved = MyInfoJobsTest.post(id, "VCARD_MYVCARD_SAVE", "{\"cardName\":\"Work\"}");
        // The regex keeps only the digits after "cardId": in the save reply; a reply containing
        // "cardId":17 yields "17". With no such key, replaceAll returns the whole reply unchanged.
        String cardId = saved.replaceAll("(?s).*\"cardId\":(\\d+).*", "$1");
        TestApp.login("13918000037", "secret99", "Ned");
        // Two mobiles in fMobileArr count as two recommendations of the one card.
        MyInfoJobsTest.post(id, "VCARD_SMS_RECOMMEND",
                "{\"cardId\":" + cardId + ",\"fMobileArr\":[\"13918000038\",\"13918000039\"],\"shareType\":1}");

        MyInfoRecommendActivity records = TestApp.open(MyInfoRecommendActivity.class, new Intent());
        android.widget.LinearLayout labels = records.findViewById(R.id.card_recommend_summary_container);
        // One summary label per card is expected; the wait ends once that single label shows a
        // count of 2.
        TestApp.waitFor(5000, () -> labels.getChildCount() == 1
                && ((TextView) labels.getChildAt(0)).getText().toString().contains(": 2"));
        // The label does not use the saved cardName "Work"; it must read exactly "名片1: 2 张".
        assertEquals("名片1: 2 张", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    @Test
    public void collectListShowsTheCardsIKeep() throws Exception {
        TestApp.login("13918000030", "secret30", "Uma");
        com.zalrinex.android.vcard.model.UserCard card = new com.zalrinex.android.vcard.model.UserCard();
        card.setSurname("Vic");
        card.setCardId(Long.valueOf(5001));
        card.setCompanyName("Kept Co");
        // The card goes straight into the CardCache singleton with no server call, so the collect
        // list must count cards kept there.
        com.zalrinex.android.vcard.contacts.CardCache.getInstance().saveContact(card);

        MyInfoCollectListActivity collect = TestApp.open(MyInfoCollectListActivity.class, new Intent());
        assertEquals("1", ((TextView) collect.findViewById(R.id.my_info_item_list_num)).getText().toString());
        assertEquals(1, ((ListView) collect.findViewById(R.id.my_info_item_listview)).getAdapter().getCount());
    }
}
