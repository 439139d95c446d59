/*
 * Holds the private prefix that every DVNTNotesService path begins with.
 */
package com.zenvovio.android.ktsdk.services.notes;

public final class DVNTNotesServiceKt {
   private static final String PREFIX = "/api/v1/oauth2/notes";
}
