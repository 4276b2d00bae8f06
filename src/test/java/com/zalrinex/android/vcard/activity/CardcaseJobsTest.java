package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardcaseJobsTest {

    /** A card kept in the card case (as a swap or a scan stores it). */
    static UserCard keep(String name, String company, long cardId, int groupId) {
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
        Intent tab = shadowOf(shadowOf(tabs.tabHost).getSpecByTag("CARDCASE")).getContentAsIntent();
        ActivityController<CardcaseActivity> controller = Robolectric.buildActivity(CardcaseActivity.class, tab);
        shadowOf(controller.get()).setParent(tabs);
        controller.setup();
        return controller.get();
    }

    static ArrayList<String> shown(CardcaseActivity cardcase) {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < cardcase.cardAdapter.getCount(); i++) {
            names.add(cardcase.cardAdapter.getContact(i).getAlias());
        }
        return names;
    }

    static void search(CardcaseActivity cardcase, String text, int expected) throws Exception {
        cardcase.searchInput.setText(text);
        TestApp.waitFor(3000, () -> cardcase.cardAdapter.getCount() == expected);
    }

    /** Long-presses the card at position and picks entry option of its menu. */
    static void cardOption(CardcaseActivity cardcase, int position, int option) {
        cardcase.cardListView.getOnItemLongClickListener().onItemLongClick(cardcase.cardListView, null, position, position);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_custom)
                .findViewById(android.R.id.list) ;
        options.performItemClick(null, option, option);
    }

    @Test
    public void listsSortedSearchesByNameAndInitialsAndFiltersByGroup() throws Exception {
        TestApp.login("13914000031", "secret1", "Case Owner");
        FilterItem friends = CardCache.getInstance().addGroup("Friends", 0);
        keep("张三", "Acme", 1431, 0);
        keep("Wang Wu", null, 1432, friends.getStatusCode());
        keep("Li Si", "Blue Ltd", 0, 0);

        CardcaseActivity cardcase = openCardcase();
        assertEquals(Arrays.asList("Li Si", "Wang Wu", "张三"), shown(cardcase));
        assertEquals("L", cardcase.cardAdapter.getContact(0).getFirstLetter());

        search(cardcase, "zs", 1);
        assertEquals(Arrays.asList("张三"), shown(cardcase));
        search(cardcase, "wang", 1);
        assertEquals(Arrays.asList("Wang Wu"), shown(cardcase));
        search(cardcase, "", 3);
        assertEquals(3, shown(cardcase).size());

        ListView groups = (ListView) cardcase.findViewById(R.id.list_tabs);
        int row = 0;
        while (cardcase.tabAdapter.getCard(row).getStatusCode() != friends.getStatusCode()) {
            row++;
        }
        groups.performItemClick(null, row, row);
        assertEquals(Arrays.asList("Wang Wu"), shown(cardcase));
        cardcase.findViewById(R.id.text_all).performClick();
        assertEquals(3, shown(cardcase).size());
    }
}
