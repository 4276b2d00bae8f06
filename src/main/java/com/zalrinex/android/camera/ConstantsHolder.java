/*
 * Public final class with no members, so it holds no constants or code.
 */
package com.zalrinex.android.camera;

public final class ConstantsHolder {

}
