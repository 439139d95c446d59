/*
 * Gson fills a profile reply: the owner as a DVNTUser, the profile's texts and links, a profile
 * picture as a whole deviation, the last status and the counters in DVNTProfileStats. Every field
 * is a reference type, so a key the reply leaves out stays null. Only the owner and the watch flag
 * have setters; every other field changes only through deserialization.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's profile page: the user, the profile texts and the profile stats.
 */
public class DVNTUserProfile implements Serializable {
    @SerializedName("user")
    DVNTUser user;
    /**
     * The JSON key is is_watching, the same key DVNTUser reads into isWatching.
     */
    @SerializedName("is_watching")
    Boolean isWatchingOwner;
    @SerializedName("profile_url")
    String profileUrl;
    /**
     * Read from user_is_artist as a nullable Boolean.
     */
    @SerializedName("user_is_artist")
    Boolean isArtist;
    @SerializedName("artist_level")
    String artistLevel;
    @SerializedName("artist_specialty")
    String artistSpecialty;
    @SerializedName("real_name")
    String realName;
    @SerializedName("tagline")
    String tagLine;
    /**
     * countryid and country arrive as separate keys; neither is derived from the other here.
     */
    @SerializedName("countryid")
    Integer countryId;
    @SerializedName("country")
    String country;
    @SerializedName("website")
    String website;
    @SerializedName("bio")
    String bio;
    /**
     * The picture is a full DVNTDeviation, so its images are reached through that model rather
     * than a plain image.
     */
    @SerializedName("profile_pic")
    DVNTDeviation profilePicture;
    /**
     * The same model the status pages list; null when the reply has no last_status.
     */
    @SerializedName("last_status")
    DVNTUserStatus lastStatus;
    @SerializedName("stats")
    DVNTProfileStats stats;

    public DVNTUser getUser() {
        return user;
    }

    /**
     * Returns the boxed field as is; unboxing a null result into a boolean throws
     * NullPointerException.
     */
    public Boolean isWatchingOwner() {
        return isWatchingOwner;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public Boolean getIsArtist() {
        return isArtist;
    }

    public String getArtistLevel() {
        return artistLevel;
    }

    public String getArtistSpecialty() {
        return artistSpecialty;
    }

    public String getRealName() {
        return realName;
    }

    public String getTagLine() {
        return tagLine;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountry() {
        return country;
    }

    public String getWebsite() {
        return website;
    }

    public String getBio() {
        return bio;
    }

    public DVNTDeviation getProfilePicture() {
        return profilePicture;
    }

    public DVNTUserStatus getLastStatus() {
        return lastStatus;
    }

    public DVNTProfileStats getStats() {
        return stats;
    }

    public void setUser(DVNTUser user) {
        this.user = user;
    }

    public void setIsWatchingOwner(Boolean isWatchingOwner) {
        this.isWatchingOwner = isWatchingOwner;
    }

    /**
     * The profile's counters.
     */
    public static class DVNTProfileStats implements Serializable {
        /**
         * Each counter is boxed and null when the stats object omits its key.
         */
        @SerializedName("user_deviations")
        Integer userDeviations;
        @SerializedName("user_favourites")
        Integer userFavourites;
        @SerializedName("user_comments")
        Integer userComments;
        @SerializedName("profile_pageviews")
        Integer profilePageviews;
        @SerializedName("profile_comments")
        Integer profileComments;

        public Integer getUserDeviations() {
            return userDeviations;
        }

        public Integer getUserFavourites() {
            return userFavourites;
        }

        public Integer getUserComments() {
            return userComments;
        }

        public Integer getProfilePageviews() {
            return profilePageviews;
        }

        public Integer getProfileComments() {
            return profileComments;
        }
    }
}
