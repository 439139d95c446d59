/*
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which no registry here serves:
 * the members the older interstitial-ad code calls. It shows no ad: every load ends in a NO_FILL
 * failure reported to the listener.
 */
package com.amazon.device.ads;

public class AdRegistration {
    private static String appKey;
    private static boolean logging;
    private static boolean testing;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }
}
