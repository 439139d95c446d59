/*
 * Holds the user agent given by the builder and hands it out under the name user-agent when the
 * graph asks for it.
 */
package com.zenvovio.datoolkit.pixeltracker;

import javax.inject.Named;

public class DVNTPixelTracker$DVNTPixelTrackerProductionModule {

    String userAgent;

    public DVNTPixelTracker$DVNTPixelTrackerProductionModule(String userAgent) {
        this.userAgent = userAgent;
    }

    @Named("user-agent")
    String provideUserAgent() {
        return this.userAgent;
    }
}
