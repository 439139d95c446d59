/*
 * Holds submit string constants: the success marker and the default stash folder name.
 */
package com.zenvovio.android.ktsdk.models.submit;

public final class SubmitModelsKt {
    public static final String SUCCESS = "success";
    public static final String DEFAULT_STASH_FOLDER_NAME = "dA Mobile submissions";
}
