package com.zalrinex.android.vcard.constant;

public class EnterpriseMode {
    /**
     * A user's enterprise mode as the server sends it (UserInfo.getEnterpriseMode): 0 is an
     * ordinary enterprise, INTELLIGENT a member and INTELLIGENT_ADMIN an admin of an intelligent
     * one.
     */
    public static final int INTELLIGENT = 1, INTELLIGENT_ADMIN = 2;
}
