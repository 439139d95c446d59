package com.zenvovio.android.damobile.chat.modules;

import android.app.Activity;
import android.content.Intent;

import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.kt_utils.ExtensionsKt;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Lets the JS chat close its activity or open screens in HomeActivity, always launched from the
 * current activity.
 */
public class NativeNavigationModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "NativeNavigation";

    public NativeNavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void closeChat() {
        Activity activity = getCurrentActivity();
        if (ExtensionsKt.isActivityGone(activity)) {
            return;
        }
        activity.finish();
    }

    @ReactMethod
    public void openNotes() {
        Activity activity = getCurrentActivity();
        if (ExtensionsKt.isActivityGone(activity)) {
            return;
        }

        Intent notesIntent = new Intent(activity, HomeActivity.class);
        // The "home_start_page" key and its StartPage value choose which HomeActivity page opens.
        notesIntent.putExtra("home_start_page", HomeActivity.StartPage.HOME_NOTES);

        activity.startActivity(notesIntent);
    }

    @ReactMethod
    public void openProfile(String username) {
        Activity activity = getCurrentActivity();
        if (ExtensionsKt.isActivityGone(activity)) {
            return;
        }

        Intent profileIntent = new Intent(activity, HomeActivity.class);
        profileIntent.putExtra("home_start_page", HomeActivity.StartPage.USER_PROFILE);
        // The username is carried in "home_profile_username" together with the USER_PROFILE start
        // page.
        profileIntent.putExtra("home_profile_username", username);

        activity.startActivity(profileIntent);
    }

    @ReactMethod
    public void openDeviation(String deviationId) {
        Activity activity = getCurrentActivity();
        if (ExtensionsKt.isActivityGone(activity)) {
            return;
        }

        Intent deviationIntent = new Intent(activity, HomeActivity.class);
        // No start page extra is set here. Only "deviationid" is passed.
        deviationIntent.putExtra("deviationid", deviationId);

        activity.startActivity(deviationIntent);
    }
}
