package com.zenvovio.pacaya;

/**
 * Thrown when a batch gets rejected.
 */
public class BatchRejectedException extends Exception {
}
