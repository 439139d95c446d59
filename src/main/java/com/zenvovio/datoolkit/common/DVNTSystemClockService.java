package com.zenvovio.datoolkit.common;

/**
 * Service to get the current System milliseconds
 *
 */

public class DVNTSystemClockService implements DVNTClockService {

    @Override
    public long now() {
        // Wall-clock time, so it can jump if the device clock changes.
        return System.currentTimeMillis();
    }
}
