/*
 * Sends a comment body for a status through the service's commentsStatusPost call and returns the
 * resulting DVNTComment. The status id, comment id and body are captured once at construction.
 * They are forwarded with the access token and a fixed true. Cancellation is switched off for
 * every instance. Equality and hashing cover all three strings plus the base class state,
 * following the same pattern as the deviation and profile comment requests.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTComment;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTCommentsStatusPostRequestV1 extends DVNTAsyncRequestV1<DVNTComment> {

    /**
     * Final package-private fields, assigned only in the constructor and readable from the same
     * package.
     */
    final String statusId;
    final String commentId;
    final String body;

    public DVNTCommentsStatusPostRequestV1(String statusId, String commentId, String body) {
        super(DVNTComment.class);
        this.statusId = statusId;
        this.commentId = commentId;
        this.body = body;
    }

    @Override
    protected DVNTComment sendRequest(String accessToken) {
        // Argument order matters: the status id comes before the comment id, matching the service
        // method's parameter order.
        return getService().commentsStatusPost(accessToken, statusId, commentId, body, true);
    }

    @Override
    public boolean isCancellable() {
        // A constant false that does not depend on the status, comment or body.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTCommentsStatusPostRequestV1 request = (DVNTCommentsStatusPostRequestV1) obj;
                // Class identity was already checked above, so this cast cannot fail. Two null
                // comment ids count as equal.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(statusId, request.statusId)
                        .append(commentId, request.commentId)
                        .append(body, request.body)
                        .isEquals();
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields in the same order as equals.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(statusId)
                .append(commentId)
                .append(body)
                .toHashCode();
    }
}
