/*
 * Lists two MIME types, and getAsString gives the standard type string for each.
 */
package com.zenvovio.android.ktsdk.models.submit;

public enum MimeType {
    IMAGE_JPEG("image/jpeg"),
    TEXT_HTML("text/html");

    private final String asString;

    private MimeType(String val) {
        this.asString = val;
    }

    public final String getAsString() {
        return this.asString;
    }
}
