/*
 * Keeps share and download addresses, an extra text, a flag and a cached address as public mutable
 * static fields shared by every caller.
 */
package com.zalrinex.android.vcard.constant;

public class ShareUrls {
    public static String shareFriendUrl = "http://m.app.example/m/share/friend";
    public static String downloadUrl = "http://m.app.example/m/download";
    /**
     * This and mobileShareUrl start with the same value but can be reassigned separately.
     */
    public static String mobileUrl = "http://m.app.example/mobile?p=32";
    public static String mobileShareUrl = "http://m.app.example/mobile?p=32";
    public static String extraText = "";
    public static boolean enabledFlag = true;
    /**
     * Null until some caller assigns it.
     */
    public static String cachedUrl = null;
}
