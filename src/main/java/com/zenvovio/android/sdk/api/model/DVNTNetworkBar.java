/*
 * Maps a response made of a has-new-content flag, a list of new-content entries and two group
 * lists. Each part is a nested Serializable type. Every class here compares and hashes by all of
 * its mapped fields through commons-lang builders, and its equals rejects subclasses because it
 * checks getClass. Entries chain from NewContentObject to LinkSubnavObject, while GroupList wraps
 * a group list with its has_more and cursor values. Setters store the given references without
 * copying them.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTNetworkBar implements Serializable {

    /**
     * Boxed, so it stays null when the JSON has no has_new_content key, unlike the primitive
     * hasMore in GroupList, which is left false.
     */
    @SerializedName("has_new_content")
    Boolean hasNewContent;

    /**
     * Each element is one NewContentObject, and the list is compared element by element through
     * its own equals.
     */
    @SerializedName("main_nav_new_content")
    List<NewContentObject> mainNavNewContent;

    @SerializedName("watched_groups")
    protected GroupList watchedGroups;

    @SerializedName("recommended_groups")
    protected GroupList recommendedGroups;

    public Boolean getHasNewContent() {
        return hasNewContent;
    }

    public List<NewContentObject> getMainNavNewContent() {
        return mainNavNewContent;
    }

    public GroupList getRecommendedGroups() {
        return recommendedGroups;
    }

    public GroupList getWatchedGroups() {
        return watchedGroups;
    }

    public void setHasNewContent(Boolean hasNewContent) {
        this.hasNewContent = hasNewContent;
    }

    public void setMainNavNewContent(List<NewContentObject> mainNavNewContent) {
        this.mainNavNewContent = mainNavNewContent;
    }

    public void setRecommendedGroups(GroupList recommendedGroups) {
        this.recommendedGroups = recommendedGroups;
    }

    public void setWatchedGroups(GroupList watchedGroups) {
        this.watchedGroups = watchedGroups;
    }

    /**
     * Returns false for null, true for the same instance, and false for any other class,
     * subclasses included. Only then does it compare the four mapped fields pairwise, where a null
     * field matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTNetworkBar rhs = (DVNTNetworkBar) o;
        return new EqualsBuilder()
                .append(hasNewContent, rhs.hasNewContent)
                .append(mainNavNewContent, rhs.mainNavNewContent)
                .append(watchedGroups, rhs.watchedGroups)
                .append(recommendedGroups, rhs.recommendedGroups)
                .isEquals();
    }

    /**
     * Hashes the same four fields in the same order as equals, so equal bars always give equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(hasNewContent)
                .append(mainNavNewContent)
                .append(watchedGroups)
                .append(recommendedGroups)
                .toHashCode();
    }

    /**
     * One entry of main_nav_new_content: a page string and a nested link_subnav object, and
     * equality needs both to match.
     */
    public static class NewContentObject implements Serializable {

        @SerializedName("link_subnav")
        LinkSubnavObject linkSubnav;

        @SerializedName("page")
        String page;

        public LinkSubnavObject getLinkSubnav() {
            return linkSubnav;
        }

        public String getPage() {
            return page;
        }

        public void setLinkSubnav(LinkSubnavObject linkSubnav) {
            this.linkSubnav = linkSubnav;
        }

        public void setPage(String page) {
            this.page = page;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (o == this) return true;
            if (o.getClass() != getClass()) {
                return false;
            }
            NewContentObject rhs = (NewContentObject) o;
            return new EqualsBuilder()
                    .append(page, rhs.page)
                    .append(linkSubnav, rhs.linkSubnav)
                    .isEquals();
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder()
                    .append(page)
                    .append(linkSubnav)
                    .toHashCode();
        }
    }

    /**
     * Wraps a single content_type string, so two instances are equal when both strings are equal
     * or both are null.
     */
    public static class LinkSubnavObject implements Serializable {
        @SerializedName("content_type")
        String contentType;

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (o == this) return true;
            if (o.getClass() != getClass()) {
                return false;
            }
            LinkSubnavObject rhs = (LinkSubnavObject) o;
            return new EqualsBuilder()
                    .append(contentType, rhs.contentType)
                    .isEquals();
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder()
                    .append(contentType)
                    .toHashCode();
        }
    }

    /**
     * A group list plus the has_more and cursor values sent with it. Equals and hashCode cover all
     * three fields, so two lists with the same groups but different cursors are not equal.
     */
    public static class GroupList implements Serializable {
        @SerializedName("groups")
        protected DVNTGroup.List groups;

        /**
         * Primitive, so a missing has_more key leaves it false rather than null.
         */
        @SerializedName("has_more")
        protected boolean hasMore;

        @SerializedName("cursor")
        protected String cursor;

        public String getCursor() {
            return cursor;
        }

        public DVNTGroup.List getGroups() {
            return groups;
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder()
                    .append(groups)
                    .append(hasMore)
                    .append(cursor)
                    .toHashCode();
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        public void setGroups(DVNTGroup.List groups) {
            this.groups = groups;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        /**
         * Same guard order as the outer class: null, then identity, then exact class, then groups,
         * hasMore and cursor.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (o == this) return true;
            if (o.getClass() != getClass()) {
                return false;
            }
            GroupList rhs = (GroupList) o;
            return new EqualsBuilder()
                    .append(groups, rhs.groups)
                    .append(hasMore, rhs.hasMore)
                    .append(cursor, rhs.cursor)
                    .isEquals();
        }
    }
}
