/*
 * Holds one private constant naming the UTF-8 character set.
 */
package com.zenvovio.android.ktsdk.auth;

public final class GraduationHandlerKt {
    private static final String CHARSET = "UTF-8";
}
