/*
 * Holds a private default buffer size of 2048, visible only inside this class.
 */
package com.zenvovio.android.ktsdk.services;

public final class ProgressRequestBodyKt {
    private static final int DEFAULT_BUFFER_SIZE = 2048;
}
