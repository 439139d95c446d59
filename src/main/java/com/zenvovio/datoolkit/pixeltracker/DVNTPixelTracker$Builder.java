/*
 * Collects the tracker's client id and session id, plus an optional URL and user agent, then
 * builds a DVNTPixelTracker from a Dagger object graph rooted at the production module, which
 * receives the user agent. Only clientId and sessionId are required; url and userAgent may stay
 * null.
 */
package com.zenvovio.datoolkit.pixeltracker;

import com.zenvovio.datoolkit.logger.DVNTLog;

import dagger.ObjectGraph;

import org.slf4j.LoggerFactory;

public class DVNTPixelTracker$Builder {

    String sessionId;
    String clientId;
    String userAgent;
    String url;

    public DVNTPixelTracker$Builder(String clientId, String sessionId) {
        this.clientId = clientId;
        this.sessionId = sessionId;
    }

    public DVNTPixelTracker$Builder withUrl(String url) {
        this.url = url;

        return this;
    }

    public DVNTPixelTracker$Builder withUserAgent(String userAgent) {
        this.userAgent = userAgent;

        return this;
    }

    public DVNTPixelTracker build() {
        // Fails fast with a RuntimeException before any graph is built when either id is missing.
        if (clientId == null || sessionId == null) {
            throw new RuntimeException("PixelTracker : clientId & sessionId can't be null");
        }

        DVNTPixelTracker p = ObjectGraph
                .create(new DVNTPixelTracker$DVNTPixelTrackerProductionModule(userAgent))
                .get(DVNTPixelTracker.class);

        p.clientId = clientId;
        p.sessionId = sessionId;
        if (url != null) {
            p.url = url;
        }

        // The logger is set on every build, after the tracker is fully configured.
        DVNTLog.setLogger(LoggerFactory.getLogger("DVNTPixelTracker"));

        return p;
    }
}
