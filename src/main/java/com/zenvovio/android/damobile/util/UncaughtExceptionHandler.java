/*
 * Handles an uncaught exception by saving it through ExceptionHandler.saveException, asking the
 * given Activity to start HomeActivity, and then killing the current process.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Intent;

import com.zenvovio.android.damobile.activity.HomeActivity;

import net.hockeyapp.android.ExceptionHandler;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity context;
    private final String LINE_SEPARATOR = "\n";


    public UncaughtExceptionHandler(Activity ctx) {
        context = ctx;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // The exception is saved before the restart and the kill, so it is stored before the
        // process ends.
        ExceptionHandler.saveException(exception, null);

        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);

        // The request to start HomeActivity is sent before the process is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
