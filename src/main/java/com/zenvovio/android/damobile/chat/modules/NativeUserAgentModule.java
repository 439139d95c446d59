package com.zenvovio.android.damobile.chat.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NativeUserAgentModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "NativeUserAgent";

    public NativeUserAgentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getUserAgent(Promise promise) {
        // The version is hard-coded and changes only when this string is edited. The promise
        // always resolves.
        promise.resolve("Zenvovio-Android/3.3.4");
    }
}
