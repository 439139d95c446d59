/*
 * Stand-in for HockeyApp's CrashManagerListener (HockeySDK, which no registry here serves); the
 * older crash handler passes none.
 */
package net.hockeyapp.android;

public abstract class CrashManagerListener {
}
