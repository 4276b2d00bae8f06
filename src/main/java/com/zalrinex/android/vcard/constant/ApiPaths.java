/*
 * Holds one endpoint address, computed once when this class initializes.
 */
package com.zalrinex.android.vcard.constant;

import com.zalrinex.android.vcard.helper.ImageLoader;

public class ApiPaths {

    public static final String apiUrlList = ImageLoader.buildUrl("/common/apiUrl/list");
}
