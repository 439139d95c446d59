/*
 * Pairs each supported media type with its standard MIME string, such as "image/jpeg".
 */
package com.zenvovio.android.damobile.util;

public enum MimeType {

    IMAGE_JPEG("image/jpeg"),
    TEXT_HTML("text/html");

    private String asString;
    private MimeType(String asString) {
        this.asString = asString;
    }


    public String getAsString() {
        return asString;
    }
}
