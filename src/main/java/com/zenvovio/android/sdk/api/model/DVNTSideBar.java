/*
 * Gson model of a sidebar response. It holds a top-level new-content flag, a list of per-page
 * new-content markers, and two group lists, watched and recommended. Each nested type builds
 * equals and hashCode from all of its fields with the commons-lang builders. Comparing two
 * sidebars therefore walks the whole tree, down to DVNTGroup.equals for each group. GroupList
 * pairs its groups list with a cursor string and a has_more flag.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTSideBar implements Serializable {
    @SerializedName("has_new_content")
    Boolean hasNewContent;
    @SerializedName("main_nav_new_content")
    List<NewContentObject> mainNavNewContent;
    @SerializedName("watched_groups")
    protected GroupList watchedGroups;
    @SerializedName("recommended_groups")
    protected GroupList recommendedGroups;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a DVNTSideBar.
        if (o.getClass() != getClass()) {
            return false;
        }
        final DVNTSideBar rhs = (DVNTSideBar) o;
        // All four fields take part. Matching nulls compare as equal, so two freshly built
        // sidebars are equal.
        return new EqualsBuilder().append(hasNewContent, rhs.hasNewContent).append(mainNavNewContent, rhs.mainNavNewContent)
                .append(watchedGroups, rhs.watchedGroups).append(recommendedGroups, rhs.recommendedGroups).isEquals();
    }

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

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares. A field added to one method must be
        // added to the other, or HashMap and HashSet lookups stop finding equal sidebars.
        return new HashCodeBuilder().append(hasNewContent).append(mainNavNewContent).append(watchedGroups).append(recommendedGroups).toHashCode();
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

    public static class LinkSubnavObject implements Serializable {
        @SerializedName("content_type")
        String contentType;

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (o.getClass() != getClass()) {
                return false;
            }
            final LinkSubnavObject rhs = (LinkSubnavObject) o;
            // The single content_type string decides equality; two nulls are equal.
            return new EqualsBuilder().append(contentType, rhs.contentType).isEquals();
        }

        public String getContentType() {
            return contentType;
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(contentType).toHashCode();
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    public static class NewContentObject implements Serializable {
        @SerializedName("page")
        String page;
        @SerializedName("link_subnav")
        LinkSubnavObject linkSubnav;

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (o.getClass() != getClass()) {
                return false;
            }
            final NewContentObject rhs = (NewContentObject) o;
            // Compares page, then delegates to LinkSubnavObject.equals for the nested link_subnav
            // value.
            return new EqualsBuilder().append(page, rhs.page).append(linkSubnav, rhs.linkSubnav).isEquals();
        }

        public LinkSubnavObject getLinkSubnav() {
            return linkSubnav;
        }

        public String getPage() {
            return page;
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(page).append(linkSubnav).toHashCode();
        }

        public void setLinkSubnav(LinkSubnavObject linkSubnav) {
            this.linkSubnav = linkSubnav;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }

    public static class GroupList implements Serializable {
        @SerializedName("cursor")
        protected String cursor;
        /**
         * Primitive boolean, so a missing has_more reads as false, unlike the boxed flags
         * elsewhere in this file.
         */
        @SerializedName("has_more")
        protected boolean hasMore;
        @SerializedName("groups")
        protected DVNTGroup.List groups;

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (o.getClass() != getClass()) {
                return false;
            }
            final GroupList rhs = (GroupList) o;
            // groups inherits ArrayList equality, so the groups must match element by element and
            // in the same order, each through DVNTGroup.equals.
            return new EqualsBuilder().append(groups, rhs.groups).append(hasMore, rhs.hasMore).append(cursor, rhs.cursor).isEquals();
        }

        public String getCursor() {
            return cursor;
        }

        public DVNTGroup.List getGroups() {
            return groups;
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(groups).append(hasMore).append(cursor).toHashCode();
        }

        /**
         * Getter for the has_more flag.
         */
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
    }
}
