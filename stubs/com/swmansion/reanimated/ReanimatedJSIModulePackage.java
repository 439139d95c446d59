/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.swmansion.reanimated;

import com.facebook.react.bridge.JSIModulePackage;

/** Reanimated's bindings into the JavaScript engine (react-native-reanimated); there is no engine here. */
public class ReanimatedJSIModulePackage implements JSIModulePackage {
}
