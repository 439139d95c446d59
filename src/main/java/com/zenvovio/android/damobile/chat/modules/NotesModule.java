package com.zenvovio.android.damobile.chat.modules;

import com.zenvovio.android.damobile.data.GlobalStateData;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Exposes one query to JS under the name "Notes". Its promise always resolves and never rejects.
 */
public class NotesModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "Notes";

    public NotesModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void hasUnreadNotes(Promise promise) {
        promise.resolve(GlobalStateData.INSTANCE.getHasUnreadNotes());
    }
}
