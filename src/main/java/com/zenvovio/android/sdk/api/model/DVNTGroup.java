/*
 * Extends the user model with a sidebar object read from the sidebar key, plus two new-content
 * flags. equals and hashCode combine the DVNTUser result with sideBar through the commons-lang
 * builders. The nested SideBar and WatchedObject compare their own fields the same way, so two
 * groups are equal only when the user fields and the whole sidebar tree match.
 * newContentDeviations and newContentPosts take no part in either method.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTGroup extends DVNTUser {
    /**
     * Whether the group has new deviations
     */
    public boolean newContentDeviations = false;
    /**
     * Whether the group has new posts
     */
    public boolean newContentPosts = false;

    @SerializedName("sidebar")
    SideBar sideBar;

    /**
     * Replaces any existing sidebar with a new one whose watched object starts with hasNewContent
     * true, isPinned false and a null endpoint.
     */
    public void addSideBar() {
        this.sideBar = new SideBar();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Requires an exact class match, so an instance of a DVNTGroup subclass never equals a
        // plain DVNTGroup, even when every field is equal.
        if (o.getClass() != getClass()) {
            return false;
        }
        final DVNTGroup rhs = (DVNTGroup) o;
        // appendSuper folds in DVNTUser.equals first. A null sideBar on both sides counts as
        // equal, and null against non-null does not.
        return new EqualsBuilder().appendSuper(super.equals(o)).append(sideBar, rhs.sideBar).isEquals();
    }

    public SideBar getSideBar() {
        return sideBar;
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals, the superclass hash plus sideBar, so equal groups get
        // equal hash codes.
        return new HashCodeBuilder().appendSuper(super.hashCode()).append(sideBar).toHashCode();
    }

    public void setSideBar(SideBar sideBar) {
        this.sideBar = sideBar;
    }


    /**
     * Named ArrayList subclass, so the concrete type DVNTGroup.List can be used without a generic
     * type token; DVNTSideBar.GroupList declares its groups with it.
     */
    public static class List extends ArrayList<DVNTGroup> {
    }

    public static class SideBar implements Serializable {
        @SerializedName("watched")
        WatchedObject watched = new WatchedObject();

        public SideBar() {
        }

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
            final SideBar rhs = (SideBar) o;
            return new EqualsBuilder().append(watched, rhs.watched).isEquals();
        }

        public WatchedObject getWatched() {
            return watched;
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(watched).toHashCode();
        }

        public void setWatched(WatchedObject watched) {
            this.watched = watched;
        }

        public static class WatchedObject implements Serializable {
            @SerializedName("has_new_content")
            Boolean hasNewContent = true;
            @SerializedName("endpoint")
            String endpoint;
            @SerializedName("is_pinned")
            Boolean isPinned = false;

            public WatchedObject() {
            }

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
                final WatchedObject rhs = (WatchedObject) o;
                // These are boxed Booleans compared through equals, so null and false count as
                // different values.
                return new EqualsBuilder().append(hasNewContent, rhs.hasNewContent).append(endpoint, rhs.endpoint)
                        .append(isPinned, rhs.isPinned).isEquals();
            }

            public String getEndpoint() {
                return endpoint;
            }

            public Boolean getHasNewContent() {
                return hasNewContent;
            }

            /**
             * Reads the is_pinned value held in isPinned.
             */
            public Boolean getPinned() {
                return isPinned;
            }

            @Override
            public int hashCode() {
                return new HashCodeBuilder().append(hasNewContent).append(endpoint).append(isPinned).toHashCode();
            }

            public void setEndpoint(String endpoint) {
                this.endpoint = endpoint;
            }

            public void setHasNewContent(Boolean hasNewContent) {
                this.hasNewContent = hasNewContent;
            }

            public void setPinned(Boolean pinned) {
                isPinned = pinned;
            }
        }
    }
}
