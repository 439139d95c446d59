/*
 * Unchecked exception built from a DVNTAPIResponse, whose error code, error and description fill
 * the message's three {} slots in that order.
 */
package com.zenvovio.sdk;

import org.slf4j.helpers.MessageFormatter;

public class DVNTAPIError extends RuntimeException {

    public DVNTAPIError(DVNTAPIResponse apiResponse) {
        super(
            MessageFormatter.arrayFormat("\n" +
                "API Error ({}) : \"{}\" \n" +
                " description : \"{}\"", new Object[] {
                    apiResponse.errorCode,
                    apiResponse.error,
                    apiResponse.errorDescription
            }).getMessage()
        );
    }
}
