package com.zalrinex.android.vcard.model;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

/**
 * 企业类型（classLabel）与行业名称的对应
 */
public class ClassLabelHelper {

    /**
     * The name of the industry whose item id is classLabel, taken from the same list the industry
     * picker shows; "" when no industry has that id.
     */
    public static String getLabelName(int classLabel) {
        ArrayList<ActionItem> industries = ImageLoader.loadIndustries(AppUtils.getAppContext());
        if (ValueUtils.isNotNull(industries)) {
            for (ActionItem item : industries) {
                if (item.getItemId() == classLabel) {
                    return item.getLabel();
                }
            }
        }
        return "";
    }
}
