/*
 * Sends a comment body for a deviation through the service's commentsDeviationPost call and
 * returns the resulting DVNTComment. The three strings are fixed at construction and forwarded as
 * they are, together with the access token and a constant true. This request reports itself as not
 * cancellable, as do the other comment post requests here. Equality includes the body text, so two
 * posts to the same deviation with different text are distinct requests.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTComment;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTCommentsDeviationPostRequestV1 extends DVNTAsyncRequestV1<DVNTComment> {

    /**
     * Package-private and final, so other classes in this package can read them but nothing can
     * reassign them after construction.
     */
    final String deviationId;
    final String commentId;
    final String body;

    public DVNTCommentsDeviationPostRequestV1(String deviationId, String commentId, String body) {
        super(DVNTComment.class);
        this.deviationId = deviationId;
        this.commentId = commentId;
        this.body = body;
    }

    @Override
    protected DVNTComment sendRequest(String accessToken) {
        // No value is checked here. A null deviationId, commentId or body is passed straight to
        // the service.
        return getService().commentsDeviationPost(accessToken, deviationId, commentId, body, true);
    }

    /**
     * Always false, regardless of the fields. The fetch requests in this package that only read
     * data leave this method unoverridden.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTCommentsDeviationPostRequestV1 request = (DVNTCommentsDeviationPostRequestV1) obj;
                // The body is part of the comparison, so an identical target with edited text does
                // not compare equal.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(deviationId, request.deviationId)
                        .append(commentId, request.commentId)
                        .append(body, request.body)
                        .isEquals();
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Mirrors the field order of equals so that equal requests hash to the same value.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(deviationId)
                .append(commentId)
                .append(body)
                .toHashCode();
    }
}
