/*
 * Marker module with no members; Dagger reads its setup from its adapter.
 */
package com.zenvovio.datoolkit.pixeltracker;

@SuppressWarnings("WeakerAccess")
public class DVNTPixelTrackerBaseModule {}
