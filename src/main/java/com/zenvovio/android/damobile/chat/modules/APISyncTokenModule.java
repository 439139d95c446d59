package com.zenvovio.android.damobile.chat.modules;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Exposes session sync token calls to JS under the name "APISyncToken".
 */
public class APISyncTokenModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "APISyncToken";

    public APISyncTokenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getToken(Promise promise) {
        // Resolves with whatever generateNewClientSyncToken returns. This method has no reject
        // path.
        promise.resolve(DAMobileApplication.serviceLocator.getApiClient().syncTokenManager.generateNewClientSyncToken());
    }

    @ReactMethod
    public void setToken(String token) {
        // Fire-and-forget: JS gets no result or confirmation.
        DAMobileApplication.serviceLocator.getApiClient().syncTokenManager.updateServerSyncToken(token);
    }

    @ReactMethod
    public void getSessionId(Promise promise) {
        promise.resolve(DAMobileApplication.serviceLocator.getApiClient().getConfig().getSessionId());
    }
}
