package com.zalrinex.android.vcard.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.CardTemplate;

import java.io.File;
import java.util.ArrayList;

/**
 * 名片模板: the card templates the user has added (bought or downloaded), in the templates table of
 * vcard.db (see CardCache).
 */
public class CardSettingsStore {

    private static CardSettingsStore instance;

    private CardSettingsStore() {
    }

    public static synchronized CardSettingsStore getInstance() {
        if (ValueUtils.isNull(instance)) {
            instance = new CardSettingsStore();
        }
        return instance;
    }

    /** Stores the template, replacing the one with the same id. */
    public void addTemplate(CardTemplate template) {
        if (ValueUtils.isNull(template)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("template_id", template.getId());
        values.put("json", JsonUtils.toJson2(template));
        CardCache.database().insertWithOnConflict("templates", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean hasTemplate(long templateId) {
        return CardCache.queryInt("SELECT COUNT(*) FROM templates WHERE template_id = ?",
                CardCache.args(templateId)) > 0;
    }

    /** Removes the template and deletes its file at path, when there is one. */
    public void removeTemplate(long templateId, String path) {
        CardCache.database().delete("templates", "template_id = ?", CardCache.args(templateId));
        if (ValueUtils.isNotEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * The layout (style) of the added template with this id, or null when it is not added.
     */
    public com.zalrinex.android.vcard.model.CardTemplate getTemplate(long templateId) {
        Cursor cursor = CardCache.database().rawQuery("SELECT json FROM templates WHERE template_id = ?",
                CardCache.args(templateId));
        try {
            return cursor.moveToFirst() ? JsonUtils.fromJson2(cursor.getString(0), CardTemplate.class).getStyle()
                    : null;
        } finally {
            cursor.close();
        }
    }

    /** The added templates by id, each marked added. */
    public ArrayList<CardTemplate> getTemplates() {
        ArrayList<CardTemplate> templates = CardCache.queryJson(CardTemplate.class,
                "SELECT json FROM templates ORDER BY template_id");
        for (CardTemplate template : templates) {
            template.setAdded(true);
        }
        return templates;
    }

    public int getTemplateCount() {
        return CardCache.queryInt("SELECT COUNT(*) FROM templates");
    }

    public int getCardCount() {
        return getTemplateCount();
    }
}
