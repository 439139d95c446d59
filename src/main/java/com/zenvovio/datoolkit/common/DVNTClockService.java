package com.zenvovio.datoolkit.common;

/**
 * Service to get the current timestamp
 */
public interface DVNTClockService {
    /**
     * Returns the current timestamp, epoch milliseconds in DVNTSystemClockService.
     */
    long now();
}
