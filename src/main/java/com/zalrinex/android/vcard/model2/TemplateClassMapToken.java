/*
 * Captures HashMap<Integer,TemplateClass> as a runtime Type so that TemplateClassStore can parse
 * its stored map.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class TemplateClassMapToken extends TypeToken<HashMap<Integer,TemplateClass>>{}
