package com.zalrinex.android.vcard.constant;

public class InstallationProperties {
    /**
     * Whether this installation offers the online template store. The purchase checks in
     * AddVCardTemplateActivity apply to each template either way.
     */
    public static final boolean ENABLE_STORE = true;
}
