/*
 * Wraps the CardTemplate list read from the "templateList" key, returned as is, or null when the
 * key is absent.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TemplateListResult {
    @SerializedName("templateList")
    private ArrayList<CardTemplate> templateList;

    public ArrayList<CardTemplate> getTemplateList() {
        return templateList;
    }
}
