/*
 * Stand-in for HockeyApp's ExceptionHandler (HockeySDK, which no registry here serves), with the
 * member the older crash handler calls: the crash is written to the log instead of being saved for
 * upload.
 */
package net.hockeyapp.android;

import android.util.Log;

public class ExceptionHandler {
    public static void saveException(Throwable exception, CrashManagerListener listener) {
        Log.e("HockeyApp", "Uncaught exception", exception);
    }
}
