// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (a jar Google ships outside
// any package registry). It has the one member the app calls: createVideoIntent, here an intent that
// opens the video's watch page (the YouTube app takes it when installed, else the browser).
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    /**
     * An intent that plays videoId from timeMillis. The developer key, autoplay and lightbox mode
     * belong to the real player's own activity and have no counterpart on the watch page.
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
                                           boolean autoplay, boolean lightboxMode) {
        Uri uri = Uri.parse("https://www.youtube.com/watch").buildUpon()
                .appendQueryParameter("v", videoId)
                .appendQueryParameter("t", String.valueOf(timeMillis / 1000))
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
