/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.facebook.react.modules.core;

/** The host's own back handling, for a back press that JavaScript does not take. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
