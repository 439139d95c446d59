/*
 * Gives one 50 millisecond vibration through the system vibrator service, obtained from the
 * application context.
 */
package com.zenvovio.android.damobile.util;

import android.app.Service;
import android.os.Vibrator;

import com.zenvovio.android.damobile.DAMobileApplication;

public class HapticUtils {

    public static void vibrate2() {
        Vibrator vibrator = (Vibrator) DAMobileApplication.appContext.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }
}
