/*
 * A card template category that the constructor sets once and nothing changes afterwards. Because
 * it is Serializable, a whole instance can travel in an Intent extra.
 */
package com.zalrinex.android.vcard.model;

import java.io.Serializable;

/**
 * 名片模板分类：分类ID、名称和标签颜色（如 "#41aade"）。
 * Passed between screens as the extra "INTENT_KEY_CARD_TEMPLATE_CLASS_ENTITY".
 */
public class CardTemplateEntity implements Serializable {

    private int classId;
    private String name;
    /**
     * The colour is kept as text, and this class never parses it.
     */
    private String color;

    public CardTemplateEntity(int classId, String name, String color) {
        this.classId = classId;
        this.name = name;
        this.color = color;
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
