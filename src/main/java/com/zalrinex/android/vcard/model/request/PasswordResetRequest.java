/*
 * A request body for a password reset, tagged with an int step. The step and username come from
 * the two-argument constructor, or step from setStep, while verifyCode, newPwd and mobile are
 * filled through their setters.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class PasswordResetRequest {

    @SerializedName("step")
    private int step;

    @SerializedName("username")
    private String username;

    @SerializedName("verifyCode")
    private String verifyCode;

    @SerializedName("newPwd")
    private String newPwd;

    @SerializedName("mobile")
    private String mobile;

    public PasswordResetRequest() {}

    /**
     * Leaves verifyCode, newPwd and mobile null. username has no setter, so only this constructor
     * or Gson sets it.
     */
    public PasswordResetRequest(int step, String username) {
        this.step = step;
        this.username = username;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
