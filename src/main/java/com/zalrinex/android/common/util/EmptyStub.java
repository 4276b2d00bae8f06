/*
 * Package-private class with no members; it declares only its type.
 */
package com.zalrinex.android.common.util;

class EmptyStub {}
