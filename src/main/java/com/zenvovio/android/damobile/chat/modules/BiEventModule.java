package com.zenvovio.android.damobile.chat.modules;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.kt_utils.events.AppEvent;
import com.zenvovio.android.damobile.kt_utils.events.Component;
import com.zenvovio.android.damobile.kt_utils.events.Screen;
import com.zenvovio.android.damobile.kt_utils.events.UxEvent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Turns JS page views into UX events tagged Screen.CHAT and AppEvent.CONTENT_VIEW.
 */
public class BiEventModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "BiEvent";

    public BiEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    // The JS values match page names, swap them for their equivalent bi constants
    @ReactMethod
    public void sendPageView(String pageName) {
        if (DAMobileApplication.serviceLocator.getPageViewInterceptor() != null) {
            return;
        }

        Component biComponent = null;

        // Linear search of Component values by getValue(). The first exact, case-sensitive match
        // wins.
        for (int i = 0; i < Component.values().length; i++) {
            if (Component.values()[i].getValue().equals(pageName)) {
                biComponent = Component.values()[i];
                break;
            }
        }

        // A page name that matches no Component is dropped without any event.
        if (biComponent == null) {
            return;
        }

        DAMobileApplication.serviceLocator.getTopicEventBatcher().send(
                new UxEvent()
                        .withView(Screen.CHAT)
                        .withComponent(biComponent)
                        .withAction(AppEvent.CONTENT_VIEW)
                        .build()
        );
    }
}
