/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/** Base of a native module that needs the React context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext == null ? null : reactApplicationContext.getCurrentActivity();
    }

    /** Values that JavaScript reads from the module once, as constants. */
    public Map<String, Object> getConstants() {
        return null;
    }

    public boolean hasConstants() {
        return false;
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
