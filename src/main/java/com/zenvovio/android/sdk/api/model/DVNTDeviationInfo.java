/*
 * Adds favourite state, counters, images, videos, download data and challenge details to the base
 * deviation, with Gson filling each field from its JSON key. Most getters return the fields
 * unchanged. The favourite and comment getters, however, turn a missing value into a fixed
 * default, and the setters let the app patch a deviation in place after a local action. Two nested
 * types hold the small counter block and the challenge data.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A deviation as the browse and info endpoints list it: the base fields plus favourite state,
 * counters and images.
 */
public class DVNTDeviationInfo extends DVNTAbstractDeviation implements DVNTThumbable {
    /**
     * Boxed so an absent key stays null; isFavourited() maps that null to false.
     */
    @SerializedName("is_favourited")
    Boolean isFavourited;
    @SerializedName("allows_comments")
    Boolean allowsComments;
    @SerializedName("stats")
    DVNTDeviationBaseStats stats;
    @SerializedName("preview")
    DVNTImage preview;
    @SerializedName("content")
    DVNTImage content;
    @SerializedName("flash")
    DVNTImage flash;
    @SerializedName("thumbs")
    DVNTImage.List thumbs;
    @SerializedName("videos")
    DVNTVideo.List videos;
    @SerializedName("excerpt")
    String excerpt;
    @SerializedName("is_downloadable")
    Boolean isDownloadable;
    /**
     * Boxed: stays null when the response gives no size, so callers must check it before unboxing.
     */
    @SerializedName("download_filesize")
    Integer downloadFileSize;
    @SerializedName("challenge")
    DVNTChallenge challenge;
    @SerializedName("challenge_entry")
    DVNTChallengeEntry challengeEntry;

    /**
     * Never null: a deviation the API does not mark faved is not faved.
     */
    public Boolean isFavourited() {
        // Only an explicit true counts: null and false both give false.
        return Boolean.TRUE.equals(isFavourited);
    }

    /**
     * Never null: comments are allowed unless the API says otherwise.
     */
    public Boolean getAllowsComments() {
        // Only an explicit false disables comments: null and true both give true.
        // DVNTDeviationMetadata reads the same key as a primitive, so an absent key gives the
        // opposite default there.
        return !Boolean.FALSE.equals(allowsComments);
    }

    public DVNTDeviationBaseStats getStats() {
        return stats;
    }

    @Override
    public DVNTImage getPreview() {
        return preview;
    }

    @Override
    public DVNTImage getContent() {
        return content;
    }

    public DVNTImage getFlash() {
        return flash;
    }

    @Override
    public DVNTImage.List getThumbs() {
        return thumbs;
    }

    public DVNTVideo.List getVideos() {
        return videos;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public Boolean getIsDownloadable() {
        return isDownloadable;
    }

    public Integer getDownloadFileSize() {
        return downloadFileSize;
    }

    public DVNTChallenge getChallenge() {
        return challenge;
    }

    public DVNTChallengeEntry getChallengeEntry() {
        return challengeEntry;
    }

    /**
     * Marks the deviation faved or not. The favourites counter is the caller's to change.
     */
    public void setFavourited(boolean favourited) {
        // Autoboxes the primitive, so once this is called the field is never null.
        isFavourited = favourited;
    }

    public void setAllowsComments(Boolean allowsComments) {
        this.allowsComments = allowsComments;
    }

    public void setStats(DVNTDeviationBaseStats stats) {
        this.stats = stats;
    }

    public void setPreview(DVNTImage preview) {
        this.preview = preview;
    }

    public void setContent(DVNTImage content) {
        this.content = content;
    }

    public void setThumbs(DVNTImage.List thumbs) {
        this.thumbs = thumbs;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    /**
     * Gives Gson a concrete list type to fill from an array of deviations.
     */
    public static class List extends ArrayList<DVNTDeviationInfo> {
    }

    /**
     * The comment and favourite counters of a deviation.
     */
    public static class DVNTDeviationBaseStats implements Serializable {
        /**
         * Primitive counters: a missing key reads as 0, and the setters let callers adjust them
         * after a local fave or comment.
         */
        @SerializedName("comments")
        int comments;
        @SerializedName("favourites")
        int favourites;

        public int getComments() {
            return comments;
        }

        public int getFavourites() {
            return favourites;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setFavourites(int favourites) {
            this.favourites = favourites;
        }
    }

    /**
     * The challenge a challenge deviation sets.
     */
    public static class DVNTChallenge implements Serializable {
        /**
         * Sent as a list of strings rather than as one value.
         */
        @SerializedName("type")
        java.util.List<String> type;
        @SerializedName("completed")
        Boolean completed;
        @SerializedName("tags")
        java.util.List<String> tags;
        @SerializedName("locked")
        Boolean locked;
        @SerializedName("credit_deviation")
        String creditDeviation;
        @SerializedName("media")
        java.util.List<String> media;
        @SerializedName("level_label")
        String levelLabel;
        /**
         * Boxed: null when the challenge sets no time limit.
         */
        @SerializedName("time_limit")
        Integer timeLimit;

        public java.util.List<String> getType() {
            return type;
        }

        public Boolean getCompleted() {
            return completed;
        }

        public java.util.List<String> getTags() {
            return tags;
        }

        public Boolean getLocked() {
            return locked;
        }

        public String getCreditDeviation() {
            return creditDeviation;
        }

        public java.util.List<String> getMedia() {
            return media;
        }

        public String getLevelLabel() {
            return levelLabel;
        }

        public Integer getTimeLimit() {
            return timeLimit;
        }
    }
}
