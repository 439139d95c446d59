package com.zenvovio.datoolkit.common.module;

import com.zenvovio.datoolkit.common.DVNTClockService;
import com.zenvovio.datoolkit.common.DVNTSystemClockService;

import javax.inject.Singleton;

/**
 * Module register all the classes used to talk to the native platform.
 * <ul>
 * <li>{@link com.zenvovio.datoolkit.common.DVNTClockService}: provide clock given offset with server time</li>
 * </ul>
 *
 * Normally, you would want to supply your own clock service that gets time information
 * from the server instead of the OS clock, or a clock from an ntp service;
 * */
public class DVNTSystemModule {

    public DVNTSystemModule() {
        // Constructor
    }

    //region Dagger modules: Provide

    /**
     * Returns the implementation of the clock service. any app should address
     * their usage of clock using the service.
     * This implementation is based on system implementation. @see {@link com.zenvovio.datoolkit.common.DVNTSystemClockService}.
     * Ideally you would want to have your own implementation where the clock is being
     * taken from the server(and have the relation between device and server time)
     * @return Clock Service
     */
    @Singleton
    DVNTClockService provideClientClock() {
        // A new clock object per call. The singleton binding means apps normally share one
        // instance unless an overriding module supplies another clock.
        return new DVNTSystemClockService();
    }

    //endregion
}
