/*
 * WebViewClient subclass that keeps a reference to its validation activity and overrides none of
 * the default page handling.
 */
package com.zalrinex.android.vcard.activity;

import android.webkit.WebViewClient;

class CloudValidateWebViewClient extends WebViewClient {

    final RegisterCloudValidateActivity activity;

    CloudValidateWebViewClient(RegisterCloudValidateActivity activity) {
        this.activity = activity;
    }
}
