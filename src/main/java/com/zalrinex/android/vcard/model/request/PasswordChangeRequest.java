/*
 * Holds the old and new password and a type code for the password-change call, serialized by Gson
 * under the annotated keys.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 修改密码请求
 */
public class PasswordChangeRequest {

    @SerializedName("oldPwd")
    private String oldPwd;

    @SerializedName("newPwd")
    private String newPwd;

    /**
     * 1 用户修改密码, 3 注册后设置密码
     */
    @SerializedName("type")
    private int type;

    /**
     * The type is passed through unchecked; its field comment lists the codes the callers use.
     */
    public PasswordChangeRequest(String oldPwd, String newPwd, int type) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.type = type;
    }
}
