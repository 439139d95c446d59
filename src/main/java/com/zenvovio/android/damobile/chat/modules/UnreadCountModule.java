package com.zenvovio.android.damobile.chat.modules;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.data.GlobalStateData;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class UnreadCountModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "UnreadCount";

    public UnreadCountModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void setUnreadCount(Integer count, Boolean notesZeroUnread) {
        // The count is stored before the refresh so the indicators read the new value.
        // getCurrentActivity() may be null here.
        GlobalStateData.INSTANCE.setUnreadCount(count);
        DAMobileApplication.serviceLocator.refreshUnreadIndicators(getCurrentActivity(), null);
    }
}
