/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.facebook.react.bridge;

/** The answer to a JavaScript call: resolved with a value or rejected with a code. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);
}
