/*
 * Parses a template-class list from JSON and merges it into a map keyed by classType, kept as one
 * JSON string in PreferenceStore under KEY_SAVE_VCARD_TEMPLATE_LIST. The static methods read only
 * that stored map, so saveTemplateClassMap must have run before a class can be found.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateClassStore {
    @SerializedName("templateClassList")
    private ArrayList<TemplateClass> templateClassList;

    @SerializedName("totalCount")
    private int totalCount;

    /**
     * Reloads and parses the whole stored map on each call. Returns null when the map is null or
     * has no entry for classType.
     */
    public static TemplateClass findTemplateClass(int classType){
        HashMap<Integer, TemplateClass> classMap = loadTemplateClassMap();
        return ValueUtils.isNotNull(classMap) ? classMap.get(classType) : null;
    }

    /**
     * Starts from an empty map, so with nothing stored the caller gets an empty map rather than
     * null.
     */
    public static HashMap<Integer, TemplateClass> loadTemplateClassMap() {
        HashMap<Integer, TemplateClass> map = new HashMap<>();
        String json = PreferenceStore.getInstance().getStringOrEmpty("KEY_SAVE_VCARD_TEMPLATE_LIST");
        if(ValueUtils.isNotEmpty(json)){
            map = (HashMap<Integer, TemplateClass>) JsonUtils.fromJsonType(json, new TemplateClassMapToken().getType());
        }
        return map;
    }

    public ArrayList<TemplateClass> getTemplateClassList() {
        return templateClassList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Works as read, merge, write. A stored entry with the same classType is replaced and the
     * others are kept: stored {1,2} plus list {2,3} saves {1, new 2, 3}. A null list writes
     * nothing.
     */
    public void saveTemplateClassMap(){
        if(ValueUtils.isNotNull(templateClassList)){
            HashMap<Integer,TemplateClass> classMap = loadTemplateClassMap();
            int cnt = templateClassList.size();
            for (int i = 0; i < cnt; i++) {
                TemplateClass templateClass = templateClassList.get(i);
                classMap.put(templateClass.getClassType(),templateClass);
            }
            PreferenceStore.getInstance().putString("KEY_SAVE_VCARD_TEMPLATE_LIST", JsonUtils.toJson2(classMap));
        }
    }

}
