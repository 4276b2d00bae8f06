/*
 * Serializable holder for a list of VcardDetail entries. The list is created empty, and the class
 * exposes no accessors for it.
 */
package com.zalrinex.android.vcard.model;

import com.zalrinex.android.vcard.model2.VcardDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareList implements Serializable {

    private ArrayList<VcardDetail> shares = new ArrayList<VcardDetail>();

}
