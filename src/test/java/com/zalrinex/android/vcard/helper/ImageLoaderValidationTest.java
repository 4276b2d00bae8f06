/*
 * Checks the input rules the login and register screens use: which strings count as a mobile
 * number, an email or a vcard number, and how validateField refuses a blank field with a toast of
 * the given message.
 */
package com.zalrinex.android.vcard.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalrinex.android.vcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input rules the login and register screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderValidationTest {

    @Test
    public void accountNamesAreMobileEmailOrVcardNumber() {
        // Eleven digits starting with 13 pass; a start of 12, ten digits or null fail.
        assertTrue(ImageLoader.isMobileNumber("13812345678"));
        assertFalse(ImageLoader.isMobileNumber("12812345678"));
        assertFalse(ImageLoader.isMobileNumber("1381234567"));
        assertTrue(ImageLoader.isValidEmail("a.b@example.com"));
        // An address whose domain has no dot is refused.
        assertFalse(ImageLoader.isValidEmail("a.b@example"));
        // Eight digits pass when the first is not 0.
        assertTrue(ImageLoader.isValidVCardNumber("10000000"));
        assertFalse(ImageLoader.isValidVCardNumber("01234567"));
        assertFalse(ImageLoader.isMobileNumber(null));
    }

    @Test
    public void blankFieldIsRefusedWithItsMessage() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("  ");
        // True means the field is refused: two spaces count as blank, and the toast shows the
        // given message.
        assertTrue(ImageLoader.validateField(field, R.string.text_server_service_no_response));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_server_service_no_response),
                ShadowToast.getTextOfLatestToast());

        field.setText("x");
        // The earlier toast is cleared, so the null check below can only pass if this call shows
        // no toast.
        ShadowToast.reset();
        assertFalse(ImageLoader.validateField(field, R.string.text_server_service_no_response));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
