/*
 * Asks the service to watch a user, with one flag per kind of content to follow plus whether to
 * add the user as a friend. The constructor stores every value and sendRequest passes them on in a
 * fixed positional order. equals and hashCode cover the same ten fields plus superclass state, so
 * equal requests always hash alike.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTWatchRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    private String userName;
    /**
     * The nine flags are set only in the constructor, and each is passed unchanged to the service.
     */
    boolean addFriend;
    boolean watchDeviations;
    boolean watchJournals;
    boolean watchForumThreads;
    boolean watchCritiques;
    boolean watchScraps;
    boolean watchActivity;
    boolean watchCollections;

    public DVNTWatchRequestV1(String userName,
                              boolean addFriend,
                              boolean watchDeviations,
                              boolean watchJournals,
                              boolean watchForumThreads,
                              boolean watchCritiques,
                              boolean watchScraps,
                              boolean watchActivity,
                              boolean watchCollections) {
        super(DVNTSuccess.class);
        this.userName = userName;
        this.addFriend = addFriend;
        this.watchDeviations = watchDeviations;
        this.watchJournals = watchJournals;
        this.watchForumThreads = watchForumThreads;
        this.watchCritiques = watchCritiques;
        this.watchScraps = watchScraps;
        this.watchActivity = watchActivity;
        this.watchCollections = watchCollections;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // The argument order must match the service method's parameter order exactly; eight of
        // these are plain booleans, so swapping two would still compile but send the wrong flags.
        return getService().watch(accessToken, userName, addFriend, watchDeviations, watchJournals, watchForumThreads,
                watchCritiques, watchScraps, watchActivity, watchCollections);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        // Null is rejected first so the later getClass call on obj cannot throw.
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() != getClass()) {
            result = false;
        } else {
            DVNTWatchRequestV1 rhs = (DVNTWatchRequestV1) obj;
            // The superclass result is folded in first; if it is false, the builder stays false no
            // matter how the fields compare.
            result = new EqualsBuilder()
                    .appendSuper(super.equals(obj))
                    .append(userName, rhs.userName)
                    .append(addFriend, rhs.addFriend)
                    .append(watchDeviations, rhs.watchDeviations)
                    .append(watchJournals, rhs.watchJournals)
                    .append(watchForumThreads, rhs.watchForumThreads)
                    .append(watchCritiques, rhs.watchCritiques)
                    .append(watchScraps, rhs.watchScraps)
                    .append(watchActivity, rhs.watchActivity)
                    .append(watchCollections, rhs.watchCollections)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Appends the same fields in the same order as equals, keeping the two consistent.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(userName)
                .append(addFriend)
                .append(watchDeviations)
                .append(watchJournals)
                .append(watchForumThreads)
                .append(watchCritiques)
                .append(watchScraps)
                .append(watchActivity)
                .append(watchCollections)
                .toHashCode();
    }
}
