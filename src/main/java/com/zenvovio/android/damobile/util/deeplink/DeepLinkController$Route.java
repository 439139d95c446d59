/*
 * Maps each deep-link route to the string that is matched against a URI's host, and looks up a
 * route by that string.
 */
package com.zenvovio.android.damobile.util.deeplink;

public enum DeepLinkController$Route {
    NOTE("note"),
    STATUS("status"),
    DEVIATION("deviation"),
    USER_PROFILE("profile"),
    TAG("tag"),
    COLLECTION("collection"),
    GALLERY("gallery"),
    WATCHFEED("watchfeed"),
    SUBMIT("submit"),
    BROWSE("browse"),
    COMMENT("comments"),
    STASH("stash"),
    WELCOME("welcome"),
    WELCOME_URL("www.zenvovio.com");

    private final String path;

    /**
     * Keeps one copy of the constants so fromPath does not get a fresh array from values() on
     * every lookup; a null or unknown path returns null.
     */
    private static DeepLinkController$Route[] cachedValues = DeepLinkController$Route.values();

    DeepLinkController$Route(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static DeepLinkController$Route fromPath(String path) {
        for (DeepLinkController$Route r : cachedValues) {
            if (r.getPath().equals(path)) {
                return r;
            }
        }

        return null;
    }
}
