/*
 * Gson builds a user from the reply, filling the expansion objects only when their keys are
 * present and leaving them null otherwise. Equality and hashing use the id and the name together
 * through Apache Commons Lang builders. A user made from a name alone with the one-argument
 * constructor therefore equals only another user whose id is also null. The nested List gives Gson
 * a concrete element type. Three nested classes hold the details, geo and stats expansions, while
 * the profile expansion uses DVNTUserProfile, which itself holds a DVNTUser.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A user as the API sends it: id, name, icon and type, plus the expansions (details, geo, stats,
 * profile) when asked for.
 */
public class DVNTUser implements Serializable {
    /**
     * The userid key is read as a plain String.
     */
    @SerializedName("userid")
    String userUUID;
    @SerializedName("username")
    String userName;
    @SerializedName("usericon")
    String userIconURL;
    @SerializedName("type")
    String type;
    /**
     * Boxed flags stay null when the reply leaves out is_watching or is_subscribed, which is not
     * the same as false.
     */
    @SerializedName("is_watching")
    Boolean isWatching;
    @SerializedName("is_subscribed")
    Boolean isSubscribed;
    @SerializedName("details")
    DVNTUserDetails details;
    @SerializedName("geo")
    DVNTUserGeo geo;
    @SerializedName("stats")
    DVNTUserStats stats;
    @SerializedName("profile")
    DVNTUserProfile profile;

    /**
     * Used by Gson; the name-only constructor below leaves the id and every other field null.
     */
    public DVNTUser() {
    }

    public DVNTUser(String userName) {
        this.userName = userName;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIconURL() {
        return userIconURL;
    }

    public String getType() {
        return type;
    }

    public Boolean getIsWatching() {
        return isWatching;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public DVNTUserDetails getDetails() {
        return details;
    }

    public DVNTUserGeo getGeo() {
        return geo;
    }

    public DVNTUserStats getStats() {
        return stats;
    }

    public DVNTUserProfile getProfile() {
        return profile;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIconURL(String userIconURL) {
        this.userIconURL = userIconURL;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsWatching(Boolean isWatching) {
        this.isWatching = isWatching;
    }

    /**
     * Two users are the same when their id and name match.
     */
    @Override
    public boolean equals(Object o) {
        // Null and class checks come first; comparing getClass means an instance of a DVNTUser
        // subclass never equals a plain DVNTUser.
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTUser rhs = (DVNTUser) o;
        // EqualsBuilder compares both fields null-safely. For example id "a" with name "x" equals
        // id "a" with name "x", but not id "a" with name "y". Two users with null ids and the same
        // name are equal.
        return new EqualsBuilder()
                .append(userUUID, rhs.userUUID)
                .append(userName, rhs.userName)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal users hash alike; the flags and
        // expansions never affect it.
        return new HashCodeBuilder()
                .append(userUUID)
                .append(userName)
                .toHashCode();
    }

    /**
     * A concrete ArrayList subclass, so the element type is kept for deserialization.
     */
    public static class List extends ArrayList<DVNTUser> {
    }

    /**
     * The "details" expansion.
     */
    public static class DVNTUserDetails implements Serializable {
        /**
         * Each field stays null when the details expansion omits its key.
         */
        @SerializedName("sex")
        String sex;
        @SerializedName("age")
        Integer age;
        /**
         * Kept as the raw string from the reply, not parsed.
         */
        @SerializedName("joindate")
        String joinDate;

        public String getSex() {
            return sex;
        }

        public Integer getAge() {
            return age;
        }

        public String getJoinDate() {
            return joinDate;
        }
    }

    /**
     * The "geo" expansion.
     */
    public static class DVNTUserGeo implements Serializable {
        @SerializedName("country")
        String country;
        @SerializedName("countryid")
        Integer countryId;
        @SerializedName("timezone")
        String timezone;

        public String getCountry() {
            return country;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public String getTimezone() {
            return timezone;
        }
    }

    /**
     * The "stats" expansion.
     */
    public static class DVNTUserStats implements Serializable {
        /**
         * Null when the stats expansion omits a count.
         */
        @SerializedName("watchers")
        Integer watchers;
        @SerializedName("friends")
        Integer friends;

        public Integer getWatchers() {
            return watchers;
        }

        public Integer getFriends() {
            return friends;
        }
    }
}
