/*
 * Pairs a user with a Long time value from the time key, and lets the pair be serialized, compared
 * and hashed. Equality needs the exact same class and equal user and time values, where null
 * matches only null. hashCode combines the same two fields, so it agrees with equals.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTUserWithTime implements Serializable {

    @SerializedName("user")
    DVNTUser user;

    /**
     * Boxed, so it is null when the time key is absent.
     */
    @SerializedName("time")
    Long time;

    public Long getTime() {
        return time;
    }

    public DVNTUser getUser() {
        return user;
    }


    public void setTime(Long time) {
        this.time = time;
    }

    public void setUser(DVNTUser user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTUserWithTime rhs = (DVNTUserWithTime) o;
        return new EqualsBuilder()
                .append(user, rhs.user)
                .append(time, rhs.time)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(user)
                .append(time)
                .toHashCode();
    }

    /**
     * Named list type that the paginated user response uses for its results field.
     */
    public static class List extends ArrayList<DVNTUserWithTime> {
    }
}
