package com.zalrinex.android.vcard;

public final class R {
}
