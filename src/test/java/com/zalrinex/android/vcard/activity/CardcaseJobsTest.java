/*
 * Exercises the card case screen as the tab host starts it. The tests cover sorted listing,
 * searching by name or initials, filtering by group, deleting a card on the device and on the
 * server, moving a card to a new group, managing groups, card details, and the information page of
 * the user's own card. keep seeds the card store directly. openCardcase hosts the screen. The
 * small helpers drive dialogs and menus by position: pick clicks a row of the latest dialog's
 * list, cardOption long-presses a card and picks a menu option, and pressOk confirms the latest
 * alert. Every test logs in first, because the card cache and the server calls depend on the
 * session.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardcaseJobsTest {

    /** A card kept in the card case (as a swap or a scan stores it). */
    static UserCard keep(String name, String company, long cardId, int groupId) {
        // Fields are derived from cardId. For card 1471 the vcard number is "20001471" and the
        // mobile is "1380000" + 2471, which gives "13800002471". A cardId of 0 gives a null vcard
        // number and the mobile "13800001000".
        UserCard card = new UserCard();
        card.setAlias(name);
        card.setCompanyName(company);
        card.setCardId(cardId);
        card.setVcardNo(cardId > 0 ? String.valueOf(20000000L + cardId) : null);
        card.setMobileTelphone("1380000" + (1000 + cardId));
        card.setEmail(name.replace(' ', '.') + "@example.com");
        card.setGroupId(groupId);
        CardCache.getInstance().saveContact(card);
        return card;
    }

    /** The card case as the tab host's CARDCASE tab starts it, hosted by the tab host. */
    static CardcaseActivity openCardcase() throws Exception {
        FunctionTabActivity tabs = TestApp.open(FunctionTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FunctionTabActivity.class));
        // The content intent of the CARDCASE tab is hosted inside the tab activity, as the app
        // itself does it, and the result is cast to the card case.
        return (CardcaseActivity) FunctionTabJobsTest.host(tabs,
                shadowOf(shadowOf(tabs.tabHost).getSpecByTag("CARDCASE")).getContentAsIntent());
    }

    /**
     * Returns the aliases in the adapter's current order, after sorting and any filter.
     */
    static ArrayList<String> shown(CardcaseActivity cardcase) {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < cardcase.cardAdapter.getCount(); i++) {
            names.add(cardcase.cardAdapter.getContact(i).getAlias());
        }
        return names;
    }

    static void search(CardcaseActivity cardcase, String text, int expected) throws Exception {
        cardcase.searchInput.setText(text);
        // Filtering is not applied at once, so this waits until the adapter shows the expected
        // number of cards.
        TestApp.waitFor(3000, () -> cardcase.cardAdapter.getCount() == expected);
    }

    /**
     * Searches depth first and returns the first ListView found in pre-order, or null when the
     * tree holds none. A view that is not a ViewGroup ends the loop at once.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Picks entry row of the list the dialog shown last holds. */
    static void pick(int row) {
        // The row serves as both position and id, and the clicked view is null.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, row, row);
    }

    /** Long-presses the card at position and picks entry option of its menu. */
    static void cardOption(CardcaseActivity cardcase, int position, int option) {
        // The long-click listener is called directly with a null view; position also serves as the
        // id. The option indices the tests use are 1 call, 2 chat, 3 mail, 5 move and 7 delete.
        cardcase.cardListView.getOnItemLongClickListener().onItemLongClick(cardcase.cardListView, null, position, position);
        pick(option);
    }

    static void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
    }

    @Test
    public void listsSortedSearchesByNameAndInitialsAndFiltersByGroup() throws Exception {
        TestApp.login("13914000031", "secret1", "Case Owner");
        FilterItem friends = CardCache.getInstance().addGroup("Friends", 0);
        // The name 张三 sorts last, under its initials, and the search "zs" matches those initials.
        keep("张三", "Acme", 1431, 0);
        keep("Wang Wu", null, 1432, friends.getStatusCode());
        keep("Li Si", "Blue Ltd", 0, 0);
        // A unit the user belongs to, as its screen stores it.
        EnterpriseGroup unit = new EnterpriseGroup();
        unit.setEnterpriseId(77L);
        unit.setEnterpriseName("Unit 14");
        MemberCache.getInstance().saveEnterprise(unit);

        CardcaseActivity cardcase = openCardcase();
        // The order shown is alphabetical by alias, not the order in which the cards were saved.
        assertEquals(Arrays.asList("Li Si", "Wang Wu", "张三"), shown(cardcase));
        // The units head the list; a tap opens the unit.
        ViewGroup header = (ViewGroup) cardcase.cardListView.getChildAt(0);
        // The first child of the list is a header holding the units; the unit row stored above is
        // its child at index 1.
        assertEquals("Unit 14", ((TextView) header.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        header.getChildAt(1).performClick();
        Intent unitScreen = shadowOf(cardcase).getNextStartedActivity();
        assertEquals(NewMyUnitActivity.class.getName(), unitScreen.getComponent().getClassName());
        assertEquals(77L, unitScreen.getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0L));
        assertEquals("L", cardcase.cardAdapter.getContact(0).getFirstLetter());
        // The All tab counts every kept card, whatever its group, including the card with cardId
        // 0.
        assertEquals("All (3)", cardcase.allTabText.getText().toString());

        search(cardcase, "zs", 1);
        assertEquals(Arrays.asList("张三"), shown(cardcase));
        search(cardcase, "wang", 1);
        assertEquals(Arrays.asList("Wang Wu"), shown(cardcase));
        search(cardcase, "", 3);
        assertEquals(3, shown(cardcase).size());

        ListView groups = (ListView) cardcase.findViewById(R.id.list_tabs);
        int row = 0;
        // Scans the group tabs for the row whose status code is the Friends group's id; the tabs'
        // order is not fixed by this test.
        while (cardcase.tabAdapter.getCard(row).getStatusCode() != friends.getStatusCode()) {
            row++;
        }
        groups.performItemClick(null, row, row);
        assertEquals(Arrays.asList("Wang Wu"), shown(cardcase));
        // Tapping All removes the group filter again.
        cardcase.findViewById(R.id.text_all).performClick();
        assertEquals(3, shown(cardcase).size());
    }

    @Test
    public void deletesACardHereAndInTheServersCardCase() throws Exception {
        TestApp.login("13914000032", "secret1", "Case Owner");
        long me = TestApp.server().accounts().accountIdOf("13914000032");
        keep("Zhao Liu", "Acme", 1441, 0);
        keep("Qian Qi", "Acme", 1442, 0);
        // Both cards are also kept on the server, so the delete can be checked there.
        TestApp.server().cardcase().keepCard(me, 1441);
        TestApp.server().cardcase().keepCard(me, 1442);
        CardcaseActivity cardcase = openCardcase();

        // Position 0 is Qian Qi, which sorts before Zhao Liu, so option 7 deletes card 1442.
        cardOption(cardcase, 0, 7);
        pressOk();
        TestApp.waitFor(5000, () -> TestApp.server().cardcase().cardsOf(me).size() == 1);
        assertEquals(Arrays.asList(1441L), TestApp.server().cardcase().cardsOf(me));
        assertEquals(Arrays.asList("Zhao Liu"), shown(cardcase));
        assertNull(CardCache.getInstance().getUserCard(1442));
        // The All tab's count is updated asynchronously after the server confirms the delete.
        TestApp.waitFor(3000, () -> "All (1)".equals(cardcase.allTabText.getText().toString()));
        assertEquals("All (1)", cardcase.allTabText.getText().toString());
    }

    @Test
    public void movesACardIntoANewGroup() throws Exception {
        TestApp.login("13914000033", "secret1", "Case Owner");
        keep("Sun Ba", "Acme", 1451, 0);
        keep("Zhou Jiu", "Acme", 1452, 0);
        CardcaseActivity cardcase = openCardcase();
        ListView groups = (ListView) cardcase.findViewById(R.id.list_tabs);
        // The last row of the group list is the add-group row and not a group.
        int addRow = cardcase.tabAdapter.getCount() - 1;

        // The last row of the group list adds a group; an empty name is refused once.
        groups.performItemClick(null, addRow, addRow);
        pressOk();
        assertEquals(cardcase.getString(R.string.cardcase_error_group_name_empty), ShadowToast.getTextOfLatestToast());
        groups.performItemClick(null, addRow, addRow);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_name)).setText("Golf");
        pressOk();
        // After a new group come three rows (ungrouped, recent and add), so the fourth row from
        // the end is the group just added.
        FilterItem golf = cardcase.tabAdapter.getCard(cardcase.tabAdapter.getCount() - 4);
        assertEquals("Golf", golf.getText());

        // Position 1 is Zhou Jiu, because Sun sorts first; option 5 opens the list of target
        // groups.
        cardOption(cardcase, 1, 5);
        ListView targets = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int row = 0;
        while (!"Golf".equals(((FilterItem) targets.getItemAtPosition(row)).getText())) {
            row++;
        }
        pick(row);
        int golfRow = cardcase.tabAdapter.getCount() - 4;
        // The card case reloads its groups: Golf now counts one card.
        TestApp.waitFor(5000, () -> cardcase.tabAdapter.getCard(golfRow).getPriority() == 1);
        assertEquals(golf.getStatusCode(), CardCache.getInstance().getUserCard(1452).getGroupId());
        groups.performItemClick(null, golfRow, golfRow);
        assertEquals(Arrays.asList("Zhou Jiu"), shown(cardcase));
    }

    static String[] groupNames(CardcaseGroupManageActivity manage) {
        String[] names = new String[manage.groupAdapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            // Reads each row's text through getItem3 in the adapter's order, so the array reflects
            // drag reordering.
            names[i] = manage.groupAdapter.getItem3(i).getText();
        }
        return names;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and the meta state is 0; only the action and
        // position matter to the list.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void managesGroupsAndKeepsTheCardsOfADeletedGroup() throws Exception {
        TestApp.login("13914000034", "secret1", "Case Owner");
        FilterItem club = CardCache.getInstance().addGroup("Club", 0);
        keep("Wu Shi", "Acme", 1461, club.getStatusCode());
        CardcaseActivity cardcase = openCardcase();

        // The card case menu opens group management.
        cardcase.findViewById(R.id.image_menu).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_list);
        int entry = 0;
        // Looks up the menu entry by its item id and not by position, so other entries in the menu
        // do not affect the test.
        while (((ActionItem) menu.getItemAtPosition(entry)).getItemId() != R.string.group_manage) {
            entry++;
        }
        menu.performItemClick(null, entry, entry);
        Intent open = shadowOf(cardcase).getNextStartedActivityForResult().intent;
        // The group screen is started for a result, so it is built by hand from the captured
        // intent; its result is delivered back below.
        ActivityController<CardcaseGroupManageActivity> controller =
                Robolectric.buildActivity(CardcaseGroupManageActivity.class, open).setup();
        CardcaseGroupManageActivity manage = controller.get();
        TestApp.waitFor(3000, () -> manage.groupAdapter.getCount() == 1);

        // Create: an empty name is refused once.
        manage.findViewById(R.id.base_top_right_button).performClick();
        pressOk();
        assertEquals(manage.getString(R.string.cardcase_group_name_empty), ShadowToast.getTextOfLatestToast());
        manage.findViewById(R.id.base_top_right_button).performClick();
        manage.groupNameEdit.setText("Work");
        pressOk();
        // Rename: long-press a row.
        ListView rows = (ListView) manage.findViewById(R.id.cardcase_group_layout);
        // Long-pressing row 1, the new Work group, opens the rename dialog that shares
        // groupNameEdit with create.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        manage.groupNameEdit.setText("Office");
        pressOk();
        assertArrayEquals(new String[] { "Club", "Office" }, groupNames(manage));
        // Reorder: drag the first row by its handle onto the second.
        shadowOf(Looper.getMainLooper()).idle();
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        // The drag starts near the right edge of the row, where its handle is, and goes from the
        // middle of the first row to the middle of the second.
        float x = rows.getWidth() * 0.9f;
        touch(rows, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2f);
        touch(rows, MotionEvent.ACTION_UP, x, second.getTop() + second.getHeight() / 2f);
        assertArrayEquals(new String[] { "Office", "Club" }, groupNames(manage));
        // Delete "Club" by its icon, keeping its cards.
        rows.getChildAt(1).findViewById(R.id.image).performClick();
        // The first OK confirms the delete. Cancel in the dialog that follows is the choice that
        // keeps the group's cards, which then drop to group 0.
        pressOk();
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_cancel).performClick();
        TestApp.waitFor(3000, () -> manage.groupAdapter.getCount() == 1);
        assertArrayEquals(new String[] { "Office" }, groupNames(manage));

        manage.onBackPressed();
        // The test delivers the group screen's result to the card case itself, which makes the
        // card case reload its group tabs.
        shadowOf(cardcase).receiveResult(open, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        TestApp.waitFor(5000, () -> "Office".equals(cardcase.tabAdapter.getCard(1).getText()));
        ArrayList<String> tabs = new ArrayList<String>();
        // The last tab, the add-group row, is left out of the names.
        for (int i = 0; i < cardcase.tabAdapter.getCount() - 1; i++) {
            tabs.add(cardcase.tabAdapter.getCard(i).getText());
        }
        assertEquals(Arrays.asList(cardcase.getString(R.string.group_starred), "Office",
                cardcase.getString(R.string.group_ungrouped), cardcase.getString(R.string.fr_contact_recent)), tabs);
        // Group id 0 marks an ungrouped card, and card 1461 still appears in the list.
        assertEquals(0, CardCache.getInstance().getUserCard(1461).getGroupId());
        assertEquals(Arrays.asList("Wu Shi"), shown(cardcase));
    }

    @Test
    public void showsACardsDetailAndOffersCallChatAndMail() throws Exception {
        TestApp.login("13914000035", "secret1", "Case Owner");
        keep("Li Si", "Acme", 1471, 0);
        CardcaseActivity cardcase = openCardcase();

        cardcase.cardListView.performItemClick(null, 0, 0);
        Intent open = shadowOf(cardcase).getNextStartedActivityForResult().intent;
        CardcaseDetailActivity detail = TestApp.open(CardcaseDetailActivity.class, open);
        assertEquals("Li Si", ((TextView) detail.findViewById(R.id.card_detail_name)).getText().toString());
        assertEquals("Acme", ((TextView) detail.findViewById(R.id.card_detail_company)).getText().toString());
        detail.findViewById(R.id.card_detail_mail).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, the way a chooser wraps it.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "Li.Si@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The detail's menu opens the card's information page, filled from the local store.
        detail.findViewById(R.id.base_top_right_button).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.item_list);
        // The last entry of the detail menu opens the card's information page.
        int edit = menu.getCount() - 1;
        menu.performItemClick(null, edit, edit);
        CardcaseDetailUserInfoActivity info = TestApp.open(CardcaseDetailUserInfoActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("Li Si", ((TextView) info.findViewById(R.id.vcard_detail_name)).getText().toString());
        // The mobile field ends with 13800002471, the number keep derived from card 1471.
        assertTrue(((TextView) info.findViewById(R.id.personal_department)).getText().toString().endsWith("13800002471"));
        // There the user gives the card a remark.
        info.userPage.rootView.findViewById(R.id.cardcase_detail_partner_bottom_view).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("Old friend");
        pressOk();
        // The remark is written to the local card store as soon as OK is pressed.
        assertEquals("Old friend", CardCache.getInstance().getUserCard(1471).getRemark());

        // The card's menu in the card case: call, chat, mail.
        cardOption(cardcase, 0, 1);
        Intent call = shadowOf(cardcase).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent uses the card's mobile number as a tel: URI.
        assertEquals("tel:13800002471", call.getDataString());
        cardOption(cardcase, 0, 2);
        assertEquals(MessageChatActivity.class.getName(), shadowOf(cardcase).getNextStartedActivity().getComponent().getClassName());
        cardOption(cardcase, 0, 3);
        mail = shadowOf(cardcase).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "Li.Si@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void ownCardsInfoPageShowsTheProfilesCompanyAndBirthday() throws Exception {
        // The profile and the card are posted to the server before the first login on the device.
        long id = MyInfoJobsTest.account("13914000036", "Case Owner");
        MyInfoJobsTest.post(id, "VCARD_MYINFO_SAVE", "{\"company\":\"Acme\",\"job\":\"Engineer\",\"birthday\":\"1990-05-06\"}");
        MyInfoJobsTest.post(id, "VCARD_MYVCARD_SAVE", "{\"cardName\":\"Work\",\"companyName\":\"Acme\"}");
        TestApp.login("13914000036", "secret99", "Case Owner");
        // The kept card uses the user's own vcard id, so its information page is filled from the
        // profile rather than from the card.
        keep("Case Owner", "Acme", AppSession.getInstance().getMyVcardId(), 0);
        CardcaseActivity cardcase = openCardcase();

        // The user's own card, kept in the card case: its information page is filled from the profile.
        cardcase.cardListView.performItemClick(null, 0, 0);
        CardcaseDetailActivity detail = TestApp.open(CardcaseDetailActivity.class,
                shadowOf(cardcase).getNextStartedActivityForResult().intent);
        detail.findViewById(R.id.base_top_right_button).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.item_list);
        menu.performItemClick(null, menu.getCount() - 1, menu.getCount() - 1);
        CardcaseDetailUserInfoActivity info = TestApp.open(CardcaseDetailUserInfoActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        View page = info.userPage.rootView;
        assertEquals("Company: Acme", ((TextView) page.findViewById(R.id.cardcase_detail_item_company)).getText().toString());
        // The stored birthday "1990-05-06" is shown with dots as "1990.05.06".
        assertEquals("Birthday: 1990.05.06", ((TextView) page.findViewById(R.id.cardcase_detail_item_birthday)).getText().toString());
    }
}
