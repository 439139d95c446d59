package com.zenvovio.android.damobile.util.tracking;

import android.content.Context;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.util.DeviceIdUtils;
import com.zenvovio.datoolkit.pixeltracker.DVNTPixelTracker;
import com.zenvovio.datoolkit.pixeltracker.DVNTPixelTracker$Builder;
import com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerEvent;

/**
 * The app's own pixel tracker (downloads, description views ...): one tracker for the process, with
 * the app's package name as client id and the device id as session id.
 */
public class InternalPixelTracker {
    private static InternalPixelTracker instance;

    private final DVNTPixelTracker tracker;

    private InternalPixelTracker(Context context) {
        tracker = new DVNTPixelTracker$Builder(context.getPackageName(), DeviceIdUtils.getDeviceId(context)).build();
    }

    public static synchronized InternalPixelTracker getInstance() {
        if (instance == null) {
            instance = new InternalPixelTracker(DAMobileApplication.getContext());
        }
        return instance;
    }

    public void track(DVNTPixelTrackerEvent event) {
        tracker.track(event);
    }
}
