/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a native module method that JavaScript may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
