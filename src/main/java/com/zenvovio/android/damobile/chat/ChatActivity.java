package com.zenvovio.android.damobile.chat;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.horcrux.svg.SvgPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import appmodules.AppModulesPackage;
import extramodules.ExtraModulesPackage;

/**
 * Hosts the React Native app "DaChatApp" and forwards lifecycle, back and menu key events to its
 * ReactInstanceManager.
 */
public class ChatActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private ReactInstanceManager reactInstanceManager;
    private RNGestureHandlerEnabledRootView gestureRootView;

    /**
     * Returns true below API 23, where no overlay permission check is made.
     */
    @TargetApi(23)
    private boolean hasOverlayPermission() {
        // Only required for Android API >= 23
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        // From API 27 canDrawOverlays alone decides. Below that, a false result is checked again
        // with a probe.
        if (Build.VERSION.SDK_INT >= 27) {
            return Settings.canDrawOverlays(this);
        }
        if (Settings.canDrawOverlays(this)) {
            return true;
        }

        // Probe the permission by adding and removing an invisible overlay view
        try {
            WindowManager mgr = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (mgr == null) {
                return false;
            }
            View viewToAdd = new View(this);
            // The zero-size view can't take focus or touches. It uses TYPE_APPLICATION_OVERLAY
            // from API 26 and TYPE_SYSTEM_ALERT before that.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            // Any exception, such as a refused addView, makes the result false.
            e.printStackTrace();
        }

        return false;
    }

    private ReactInstanceManager createReactInstanceManager() {
        // Builds a separate instance with the same bundle, entry point and packages. It starts in
        // the RESUMED lifecycle state.
        return ReactInstanceManager.builder()
                .setApplication(this.getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new AppModulesPackage())
                .addPackage(new RNGestureHandlerPackage())
                .addPackage(new ReanimatedPackage())
                .addPackage(new SafeAreaContextPackage())
                .addPackage(new SvgPackage())
                .addPackage(new RNScreensPackage())
                .addPackage(new ExtraModulesPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards any saved instance state, so nothing is restored when the activity
        // is recreated.
        super.onCreate(null);

        reactInstanceManager = DAMobileApplication.serviceLocator.getReactInstanceManager();

        // If the shared instance is already attached to an activity, create a separate one
        if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null &&
                reactInstanceManager.getCurrentReactContext().hasCurrentActivity()) {
            reactInstanceManager = createReactInstanceManager();
        }

        // Shows nothing and closes unless there is both a user session and a manager.
        if (!(DAMobileApplication.serviceLocator.getApiClient().isUserSession() && reactInstanceManager != null)) {
            finish();
            return;
        }

        gestureRootView = new RNGestureHandlerEnabledRootView(this);
        // The launch intent's extras become the React app's initial properties.
        gestureRootView.startReactApplication(reactInstanceManager,"DaChatApp", getIntent().getExtras());
        setContentView(gestureRootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 113 is handled here. From API 23 nothing happens until overlay
        // permission is granted, and then the activity restarts.
        if (requestCode == 113) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!hasOverlayPermission()) {
                    return;
                }
            }

            // Restart this activity
            finish();
            startActivity(new Intent(this, ChatActivity.class));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed(); // Fallback onto super implementation
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is consumed whenever a manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && this.reactInstanceManager != null) {
            this.reactInstanceManager.showDevOptionsDialog();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // K is called only while the React context still has a current activity.
        if (this.reactInstanceManager != null &&
                this.reactInstanceManager.getCurrentReactContext() != null &&
                this.reactInstanceManager.getCurrentReactContext().getCurrentActivity() != null) {
            this.reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.reactInstanceManager != null) {
            // This activity is passed both as the host and as the back button handler.
            this.reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onBackPressed() {
         // Back presses go to React when a manager exists. React calls invokeDefaultOnBackPressed
         // to fall back to the default behaviour.
         if (this.reactInstanceManager != null) {
            this.reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The root view is cleaned up before the manager is told about the destroy.
        if (gestureRootView != null) {
            gestureRootView.tearDown();
            gestureRootView.unmountReactApplication();
        }

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
    }
}
