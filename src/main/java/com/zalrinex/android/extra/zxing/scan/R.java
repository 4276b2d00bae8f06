package com.zalrinex.android.extra.zxing.scan;

public final class R {
}
