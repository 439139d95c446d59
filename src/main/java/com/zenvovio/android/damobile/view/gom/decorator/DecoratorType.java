/*
 * Names the decorator kinds that can be stacked around a row; a helper builds and caches one gom
 * for each kind.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

public enum DecoratorType {
    DEVIATION_BOTTOM_BAR,
    WATCH_RECOMMENDATION,
    DAILY_DEVIATION_INFO,
}
