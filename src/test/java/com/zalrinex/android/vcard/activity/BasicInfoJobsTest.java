package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoJobsTest {

    @Test
    public void fillInBasicInfoAfterTheFirstLogin() throws Exception {
        Intent intent = TestApp.login("13911000041", "secret41", null);
        NewBasicMsageActivity basic = TestApp.open(NewBasicMsageActivity.class, intent);
        basic.findViewById(R.id.card_info_save).performClick();
        assertEquals(basic.getString(R.string.my_info_basic_msg_name_hint), ShadowToast.getTextOfLatestToast());

        int[] fields = { R.id.card_info_name_value, R.id.card_info_mobile_value, R.id.card_info_gender_value,
                R.id.card_info_addr_value, R.id.card_info_industry_value, R.id.card_info_email_value };
        String[] values = { "Gus", "13911000041", "Reading", "Fuzhou, Fujian", "Colleague", "IT" };
        for (int i = 0; i < fields.length; i++) {
            ((TextView) basic.findViewById(fields[i])).setText(values[i]);
        }
        basic.findViewById(R.id.card_info_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();

        Intent next = TestApp.waitFor(10000, () -> shadowOf(basic).getNextStartedActivity());
        assertEquals(MyCardActivity.class.getName(), next.getComponent().getClassName());
        long id = TestApp.server().accounts().accountIdOf("13911000041");
        assertEquals("Gus", TestApp.server().accounts().profileOf(id).get("name").getAsString());
        assertFalse(AppSession.getInstance().isNeedBasicInfo());
    }
}
