/*
 * Receives the Submission whose completion state may have changed.
 */
package com.zenvovio.android.damobile.util.submit;

public interface Submission$CompletionChangeListener {
    void onCompletionChanged(Submission s);
}
