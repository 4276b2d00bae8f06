package com.zalrinex.android.vcard.constant;

public final class ModeConstants {

    /**
     * These are not final, so any code may reassign them, and switch case labels cannot use them.
     */
    public static int MODE_A = 0, MODE_B = 1, MODE_C = 2, MODE_D = 3;

    /**
     * Member types as getMemberType() returns them: 1 is an ordinary user and 2 a VIP
     * (MyInfoActivity), 3 a senior VIP.
     */
    public static final int MEMBER_TYPE_VIP = 2, MEMBER_TYPE_SENIOR_VIP = 3;
}
