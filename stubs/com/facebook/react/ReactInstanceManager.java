/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One React instance: its packages' native modules live in the context that is made when the first root
 * view starts the JavaScript app.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String bundleAssetName;
    private final String jsMainModulePath;
    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backButtonHandler;
    private ReactApplicationContext reactContext;

    ReactInstanceManager(Application application, Activity currentActivity, List<ReactPackage> packages,
                         String bundleAssetName, String jsMainModulePath, LifecycleState initialLifecycleState) {
        this.application = application;
        this.currentActivity = currentActivity;
        this.packages = new ArrayList<>(packages);
        this.bundleAssetName = bundleAssetName;
        this.jsMainModulePath = jsMainModulePath;
        this.lifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Null until a root view has started the app. */
    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public String getJSMainModulePath() {
        return jsMainModulePath;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    void attachRootView(ReactRootView rootView) {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            List<NativeModule> modules = new ArrayList<>();
            for (ReactPackage reactPackage : packages) {
                modules.addAll(reactPackage.createNativeModules(reactContext));
            }
            reactContext.initializeWithInstance(modules);
        }
        if (currentActivity != null) {
            reactContext.onHostResume(currentActivity);
        }
    }

    void detachRootView(ReactRootView rootView) {
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backButtonHandler = defaultBackButtonImpl;
        onHostResume(activity);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        if (reactContext != null) {
            reactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backButtonHandler = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
            if (reactContext != null) {
                reactContext.onHostDestroy();
            }
        }
    }

    /** With no JavaScript to take the back press, it goes back to the host's default handling. */
    public void onBackPressed() {
        if (backButtonHandler != null) {
            backButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    /** The developer menu is JavaScript tooling; there is none here. */
    public void showDevOptionsDialog() {
    }

    /** Drops the instance's context and its modules. */
    public void destroy() {
        if (reactContext != null) {
            reactContext.destroy();
            reactContext = null;
        }
    }
}
