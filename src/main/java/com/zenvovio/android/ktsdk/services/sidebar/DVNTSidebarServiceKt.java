/*
 * Holds two private path prefixes, one for sidebar browse routes and one for the sidebar root.
 */
package com.zenvovio.android.ktsdk.services.sidebar;

public final class DVNTSidebarServiceKt {
   private static final String SIDEBAR_BROWSE_PREFIX = "/api/v1/oauth2/sidebar/browse";
   private static final String PREFIX = "/api/v1/oauth2/sidebar";
}
