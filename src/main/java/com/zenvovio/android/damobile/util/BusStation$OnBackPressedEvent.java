/*
 * Event with no data of its own; the inherited flag can be set and read.
 */
package com.zenvovio.android.damobile.util;

public class BusStation$OnBackPressedEvent extends BusStation$CancellableEvent { }
