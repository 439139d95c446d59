/*
 * Pairs each of two content kinds with its MIME type string.
 */
package com.zenvovio.android.damobile.util.submit;

public enum MimeType {
    IMAGE_JPEG("image/jpeg"),
    TEXT_HTML("text/html");

    private String mimeType;

    MimeType(String t) {
        mimeType = t;
    }

    public String getMimeType() {
        return mimeType;
    }
}
