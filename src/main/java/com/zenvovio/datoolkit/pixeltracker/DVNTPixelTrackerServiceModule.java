/*
 * Creates the pixel service from the graph's RestAdapter, once per graph because of the Singleton
 * scope.
 */
package com.zenvovio.datoolkit.pixeltracker;

import javax.inject.Singleton;

import retrofit.RestAdapter;

@SuppressWarnings("WeakerAccess")
public class DVNTPixelTrackerServiceModule {

    @Singleton
    DVNTPixelTrackerService providePixelTrackerService(RestAdapter adapter) {
        return adapter.create(DVNTPixelTrackerService.class);
    }

}
