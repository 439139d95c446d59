/*
 * Four constants, TOP, TOP_TO_MLT, MLT and MLT_TO_TOP, carrying no data.
 */
package com.zenvovio.android.damobile.deviations;

public enum MltTransitionState {
    TOP,
    TOP_TO_MLT,
    MLT,
    MLT_TO_TOP
}
