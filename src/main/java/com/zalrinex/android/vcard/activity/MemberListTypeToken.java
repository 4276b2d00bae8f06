/*
 * Gson type token that captures ArrayList<ContactInfo> through its generic superclass, so a JSON
 * member array can be deserialised with its element type.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;

import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;

/**
 * 成员JSON字符串类型对象
 *
 */
class MemberListTypeToken extends TypeToken<ArrayList<ContactInfo>> {

    final EnterpriseMemberManageActivity outerActivity;

    MemberListTypeToken(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }
}
