/*
 * Mutable holder pairing an index and an integer code with a name and a string value. Every field
 * has a plain getter and setter and starts at zero or null until set.
 */
package com.zalrinex.android.vcard.model;

public class LabelItem {


    private int index;
    private String name;
    private int code;
    private String value;


    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }


}
