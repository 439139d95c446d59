/*
 * Wraps a view, a deviation and a result callback as a no-argument function, so invoking it later
 * calls NavigationUtilsKt.openCollections with all three.
 */
package com.zenvovio.android.damobile.data

import android.view.View
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

private class GallectionPickerAction(
        private val view: View,
        private val deviation: DVNTDeviation,
        private val callback: (List<DVNTGallection>) -> Unit
) : () -> Unit {
    override fun invoke() {
        NavigationUtilsKt.openCollections(view, deviation, callback)
    }
}
