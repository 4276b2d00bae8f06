/*
 * Groups card templates under one classType as parsed from JSON, and resolves its display name
 * lazily.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

public class TemplateClass {
    @SerializedName("classType")
    private int classType;
    private String className;

    @SerializedName("templateList")
    private ArrayList<CardTemplate> templateList;

    public int getClassType() {
        return classType;
    }

    /**
     * Looks the name up from ImageLoader only when classType is above 0, and caches the result.
     * For 0 or below, the stored value is returned as is, possibly null.
     */
    public String getClassName() {
        if(ValueUtils.isEmpty(className)){
            if(classType > 0){
                className = ImageLoader.getTemplateClassName(classType);
            }
        }
        return className;
    }

    public ArrayList<CardTemplate> getTemplateList() {
        return templateList;
    }

}
