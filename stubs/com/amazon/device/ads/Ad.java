/*
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which no registry here serves:
 * the members the older interstitial-ad code calls. It shows no ad: every load ends in a NO_FILL
 * failure reported to the listener.
 */
package com.amazon.device.ads;

public interface Ad {
}
