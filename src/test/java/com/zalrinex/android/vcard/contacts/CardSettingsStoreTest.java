/*
 * Checks the template store: a template parsed from JSON is added twice, then counted, found by
 * its id and listed by name. Removing it by id with a file path drops both the stored template and
 * the file, after which a lookup by id returns null.
 */
package com.zalrinex.android.vcard.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.model2.CardTemplate;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Added templates: counted, their layout found by id, removed with their file.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSettingsStoreTest {

    @Test
    public void addedTemplateIsCountedAndRemovedWithItsFile() throws Exception {
        CardSettingsStore store = CardSettingsStore.getInstance();
        CardTemplate template = JsonUtils.fromJson2("{\"id\":31,\"name\":\"Blue\",\"style\":{\"width\":540,\"height\":320}}",
                CardTemplate.class);
        // An empty file stands in the app's files dir so that removal can be seen to delete it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "template31.png");
        new FileOutputStream(file).close();

        store.addTemplate(template);
        // Adding the same template a second time still leaves a count of 1.
        store.addTemplate(template);

        assertTrue(store.hasTemplate(31L));
        assertEquals(1, store.getCardCount());
        // The width comes from the template's style object, 540 in the JSON.
        assertEquals(540, store.getTemplate(31L).getWidth());
        assertEquals("Blue", store.getTemplates().get(0).getName());

        // Removal takes the id and the file path, and both are checked gone below.
        store.removeTemplate(31L, file.getPath());
        assertFalse(store.hasTemplate(31L));
        assertFalse(file.exists());
        assertNull(store.getTemplate(31L));
    }
}
