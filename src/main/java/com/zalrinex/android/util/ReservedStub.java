/*
 * Final public class with no members, fields or behavior.
 */
package com.zalrinex.android.util;

public final class ReservedStub {}
