/*
 * Tests of the card template screens against the test server. They cover adding a free template
 * from the store, buying one by class with vCount, deleting one of mine, and making a card through
 * form, template list, preview and save. store opens the screen on its store tab and waits for the
 * list, add taps a template and its add button, and toastAfter waits for a given toast. Each test
 * checks the account's templates on the server (templatesOf) and in the local CardSettingsStore,
 * so both sides must agree.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardSettingsStore;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    /** The template screen as the add-card screen opens it, on its store tab, list loaded. */
    private static AddVCardTemplateActivity store() throws Exception {
        AddVCardTemplateActivity store = TestApp.open(AddVCardTemplateActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 2032));
        // Switches to the store tab, then waits up to 10 s for at least one class row to load.
        store.findViewById(R.id.template_tab_right_text).performClick();
        TestApp.waitFor(10000, () -> store.listAdapter.getCount() > 0);
        return store;
    }

    /** Taps template index of the store's class row, then the overlay's add button. */
    private static void add(AddVCardTemplateActivity store, int row, int index) {
        ListView list = (ListView) store.findViewById(R.id.template_store_list);
        // Builds the class row through the adapter to reach its grid; the click below goes to the
        // grid in this returned view.
        GridView grid = (GridView) store.listAdapter.getView(row, null, list).findViewById(R.id.gridview);
        // Selects the template at that index; the overlay's add button then acts on that
        // selection.
        grid.performItemClick(null, index, 0);
        store.findViewById(R.id.template_overlay_add).performClick();
    }

    private static String toastAfter(int resId) throws Exception {
        String text = RuntimeEnvironment.getApplication().getString(resId);
        // Compares only the most recent toast with the resource text and returns that text once
        // they match, waiting up to 10 s.
        return TestApp.waitFor(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }

    @Test
    public void listTheStoreAndDownloadAFreeTemplate() throws Exception {
        TestApp.login("13913000011", "secret11", "Fay Hu");
        long account = TestApp.server().accounts().accountIdOf("13913000011");
        AddVCardTemplateActivity store = store();
        // The store lists two class rows, the first named Business.
        assertEquals(2, store.listAdapter.getCount());
        assertEquals("Business", store.listAdapter.getGroup(0).getClassName());

        add(store, 0, 2); // Gold costs 50 integral; the account has none
        // The insufficient-credit toast is asserted at once, without waiting, so it must be shown
        // synchronously by the add tap.
        assertEquals(store.getString(R.string.message_purchase_insufficient_credits), ShadowToast.getTextOfLatestToast());
        store.onBackPressed();
        add(store, 0, 0);

        assertEquals(store.getString(R.string.add_template_success), toastAfter(R.string.add_template_success));
        // The server now holds exactly template 1 for the account, and the local store also has id
        // 1.
        assertEquals(Collections.singleton(1L), TestApp.server().templates().templatesOf(account));
        assertTrue(CardSettingsStore.getInstance().hasTemplate(1));
        // My grid holds the one template just added.
        assertEquals(1, store.gridAdapter.getCount());
    }

    private static void loginAgain(String mobile, String password) throws Exception {
        // start runs first, then the login screen is built and set up and its fields are filled
        // before the OK tap.
        TestApp.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_ok).performClick();
        // The lambda yields null until login starts a screen; waitFor returns that intent, waiting
        // up to 15 s.
        TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void buyATemplateOfAClassOnlyWithEnoughVCount() throws Exception {
        TestApp.login("13913000012", "secret12", "Gus Yu");
        long account = TestApp.server().accounts().accountIdOf("13913000012");
        AddVCardTemplateActivity store = store();
        store.findViewById(R.id.template_right_tab).performClick();
        // popupWindow is a private field, read by reflection to reach the class picker grid.
        PopupWindow popup = ReflectionHelpers.getField(store, "popupWindow");
        ((GridView) popup.getContentView()).performItemClick(null, 1, 1);
        // The intent for the class screen is kept so the same class can be reopened after the
        // balance change.
        Intent byClass = shadowOf(store).getNextStartedActivity();

        AddVCardTemplateClassActivity simple = TestApp.open(AddVCardTemplateClassActivity.class, byClass);
        TestApp.waitFor(10000, () -> simple.templateAdapter.getCount() == 2);
        assertEquals("Simple", simple.nameView.getText().toString());
        GridView grid = (GridView) simple.findViewById(R.id.scene_grid_view);
        grid.performItemClick(null, 0, 0); // Green costs 5 vCount
        simple.findViewById(R.id.template_right_button).performClick();
        // With no vCount the buy is refused with a toast, and the server records no template.
        assertEquals(simple.getString(R.string.v_count_not_sufficient), ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.server().templates().templatesOf(account).isEmpty());

        // Sets the balance so the 5 vCount price is covered; the later check expects vCount 0
        // after the buy, that is 5 minus 5.
        TestApp.server().accounts().setBalance(account, 0, 5);
        // Logs in again after the server-side change, then reopens the class screen with the
        // intent kept above.
        loginAgain("13913000012", "secret12");
        AddVCardTemplateClassActivity again = TestApp.open(AddVCardTemplateClassActivity.class, byClass);
        ((GridView) again.findViewById(R.id.scene_grid_view)).performItemClick(null, 0, 0);
        again.findViewById(R.id.template_right_button).performClick();

        toastAfter(R.string.card_template_buy_success);
        // The purchase is recorded on the server as template id 4 and only that, and vCount drops
        // to 0.
        assertEquals(Collections.singleton(4L), TestApp.server().templates().templatesOf(account));
        assertEquals(0, TestApp.server().accounts().profileOf(account).get("vCount").getAsInt());
        assertTrue(CardSettingsStore.getInstance().hasTemplate(4));
    }

    @Test
    public void deleteATemplateOfMine() throws Exception {
        TestApp.login("13913000013", "secret13", "Hal Lu");
        long account = TestApp.server().accounts().accountIdOf("13913000013");
        AddVCardTemplateActivity store = store();
        add(store, 1, 1);
        toastAfter(R.string.add_template_success);

        AddVCardTemplateActivity mine = TestApp.open(AddVCardTemplateActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 2032));
        // The newly added template is taken to be the last cell of my grid.
        int at = mine.gridAdapter.getCount() - 1;
        GridView grid = (GridView) mine.findViewById(R.id.template_grid);
        // The long-click listener is called directly with that position; the confirm dialog it
        // shows is then accepted.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, at, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();

        toastAfter(R.string.delete_template_success);
        assertTrue(TestApp.server().templates().templatesOf(account).isEmpty());
        // After the delete the server holds no template and the local store no longer has id 5.
        assertFalse(CardSettingsStore.getInstance().hasTemplate(5));
    }

    /**
     * Collects text depth-first: a TextView yields its text plus a newline, a ViewGroup joins its
     * children in order, and any other view yields "". A row with TextViews "Job: " and "Pilot"
     * gives "Job: \nPilot\n".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void createACardFromATemplateThroughItsPreview() throws Exception {
        TestApp.login("13913000014", "secret14", "Ivy Qi");
        long account = TestApp.server().accounts().accountIdOf("13913000014");
        // Adds free template 1, which the form below is expected to carry as
        // INTENT_KEY_CARD_TEMPLATE_ID.
        add(store(), 0, 0);
        toastAfter(R.string.add_template_success);

        AddVCardTemplateActivity mine = TestApp.open(AddVCardTemplateActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 2032));
        ((GridView) mine.findViewById(R.id.template_grid)).performItemClick(null, 0, 0);
        mine.findViewById(R.id.template_overlay_add).performClick();
        Intent toForm = shadowOf(mine).getNextStartedActivity();
        assertEquals(1L, toForm.getLongExtra("INTENT_KEY_CARD_TEMPLATE_ID", 0));

        NewCardInfomationEditActivity form = TestApp.open(NewCardInfomationEditActivity.class, toForm);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Qi");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Ivy");
        ((EditText) form.findViewById(R.id.et_company)).setText("Kite Ltd");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13913000014");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("010-5550014");
        ((EditText) form.findViewById(R.id.et_email)).setText("ivy@kite.example");
        ((EditText) form.findViewById(R.id.et_title)).setText("Pilot");
        ((EditText) form.findViewById(R.id.et_mobile2)).setText("010-5550015");
        ((EditText) form.findViewById(R.id.et_url)).setText("www.kite.example");
        // Opens the group picker dialog and chooses its first entry.
        form.findViewById(R.id.tv_template).performClick();
        ListView groups = (ListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.ayr_card_dlg_listview);
        shadowOf(groups).performItemClick(0);
        // The first save does not store the card; it opens the template screen for a result.
        form.findViewById(R.id.btn_save).performClick();
        Intent toTemplates = shadowOf(form).getNextStartedActivityForResult().intent;

        AddVCardTemplateActivity templates = TestApp.open(AddVCardTemplateActivity.class, toTemplates);
        // The template screen at once starts the preview for a result.
        Intent toPreview = shadowOf(templates).getNextStartedActivityForResult().intent;
        AddVCardTemplatePreviewActivity preview = TestApp.open(AddVCardTemplatePreviewActivity.class, toPreview);
        // The card view is built asynchronously, so this waits up to 5 s before reading its texts.
        TestApp.waitFor(5000, () -> preview.cardView != null);
        assertTrue(texts(preview.cardView).contains("Pilot"));
        preview.findViewById(R.id.left_button).performClick();
        // The left button ends the preview with a result whose front image path must be an
        // existing file.
        Intent drawn = shadowOf(preview).getResultIntent();
        assertTrue(new File(drawn.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT")).isFile());

        // Results are handed back by hand, preview to templates and then templates to form,
        // because each screen here is a separately built activity.
        shadowOf(templates).receiveResult(toPreview, Activity.RESULT_OK, drawn);
        shadowOf(form).receiveResult(toTemplates, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        // The second save asks for confirmation, and its OK starts my card screen, which is then
        // opened.
        form.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        TestApp.open(MyCardActivity.class, shadowOf(form).getNextStartedActivity());

        // Waits up to 20 s until the first saved card has a non-empty cardImgA, the sign that its
        // image was uploaded.
        List<JsonObject> cards = TestApp.waitFor(20000, () -> {
            List<JsonObject> saved = TestApp.server().accounts().cardsOf(account);
            return saved.isEmpty() || saved.get(0).get("cardImgA").getAsString().isEmpty() ? null : saved;
        });
        assertEquals(1L, cards.get(0).get("templateId").getAsLong());
        assertTrue(cards.get(0).get("cardImgA").getAsString().startsWith("/upload/"));
        assertFieldsKept(cards.get(0), "Kite Ltd", "Pilot", "13913000014", "010-5550014", "ivy@kite.example",
                "010-5550015", "www.kite.example");
    }

    /** The saved card holds each value in its own field, on the server and on the card info page. */
    static void assertFieldsKept(JsonObject card, String company, String job, String mobile, String phone,
            String email, String fax, String website) throws Exception {
        // Server field names differ from the form: mobile is mobileTelphone and website is
        // companyHome. Phone is checked only on the info page.
        assertEquals(company, card.get("companyName").getAsString());
        assertEquals(job, card.get("job").getAsString());
        assertEquals(mobile, card.get("mobileTelphone").getAsString());
        assertEquals(email, card.get("email").getAsString());
        assertEquals(fax, card.get("fax").getAsString());
        assertEquals(website, card.get("companyHome").getAsString());
        // Opens the card info page with INTENT_CODE_NAME 2029 and compares its texts, as joined by
        // texts, with the expected block.
        NewCardInfomationActivity info = TestApp.open(NewCardInfomationActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 2029));
        // Phone and Fax labels have no colon while the others end in ": ", and each label and
        // value is followed by a newline, as texts produces.
        assertTrue(texts(info.findViewById(R.id.card_info_items)).contains("Company: \n" + company + "\nJob: \n"
                + job + "\nMobile: \n" + mobile + "\nPhone\n" + phone + "\nFax\n" + fax + "\nEmail: \n" + email
                + "\nWebsite: \n" + website + "\n"));
    }
}
