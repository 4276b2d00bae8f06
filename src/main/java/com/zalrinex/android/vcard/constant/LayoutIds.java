/*
 * Resolves the home fragment layout once, reading the application context at class initialization.
 */
package com.zalrinex.android.vcard.constant;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

public class LayoutIds {

    public static final int resourceId = ImageLoader.resolveResource(AppUtils.getAppContext(), R.layout.fragment_home);

}
