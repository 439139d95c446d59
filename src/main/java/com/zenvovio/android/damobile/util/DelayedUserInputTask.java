package com.zenvovio.android.damobile.util;

import android.os.AsyncTask;

/**
 * Async task that is triggered by user input and delivers the input
 * after a delay.
 */
abstract public class DelayedUserInputTask extends AsyncTask<String, Void, String> {

    /**
     * Static, so every instance waits the same 1000 ms before delivering input.
     */
    private static int delayMillis = 1000;

    /**
     * Callback for the final result.
     * @param input The result of the user input.
     */
    abstract protected void onDelayedResult(String input);

    /**
     * Optional callback for progress published through publishProgress(Void... progress).
     */
    protected void onProgressStep(Void... progress) {
        // Does nothing by default
    }

    /**
     * Optional callback before the delay
     */
    @Override
    protected void onPreExecute() {
        // Does nothing by default
    }

    @Override
    protected String doInBackground(String... args) {
        return delayAndReturn(args);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        onProgressStep(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        onDelayedResult(result);
    }

    /**
     * Sleeps for the delay and then returns the first input arg.
     * @return the first input arg.
     */
    protected String delayAndReturn(String... args) {
        try {
            // An interrupt, such as one from cancel(true), ends the wait early. The interrupt flag
            // is cleared and the input is still returned.
            Thread.sleep(delayMillis);
        } catch(InterruptedException e) {
            Thread.interrupted();
        }
        // args must hold at least one element, or execute() with no input throws here.
        return args[0];
    }
}
