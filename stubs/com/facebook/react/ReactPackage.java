/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** A set of native modules that a React instance makes callable from JavaScript. */
public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
