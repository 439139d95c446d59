/*
 * Log endpoint response carrying received_up_to; equality and hashing depend on that field alone
 * and ignore the inherited error fields.
 */
package com.zenvovio.sdk.log;

import com.zenvovio.sdk.DVNTAPIResponse;
import com.google.gson.annotations.SerializedName;

public class DVNTLogResponse extends DVNTAPIResponse {

    @SerializedName("received_up_to")
    public String receivedUpTo;

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        DVNTLogResponse that = (DVNTLogResponse) o;

        // A null receivedUpTo here throws NullPointerException in equals and hashCode, while a
        // null one in that only yields false.
        return receivedUpTo.equals(that.receivedUpTo);
    }


    @Override
    public int hashCode() {
        return receivedUpTo.hashCode();
    }
}
