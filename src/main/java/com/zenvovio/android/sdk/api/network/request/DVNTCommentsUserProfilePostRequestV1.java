/*
 * Sends a comment body for a user's profile through the service's commentsUserProfilePost call and
 * returns the resulting DVNTComment. Here the target is identified by a username string rather
 * than an id. The username, comment id and body travel unchanged with the access token and a fixed
 * true. The request is never reported as cancellable. Equality and hash code combine the base
 * class state with all three strings.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTComment;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTCommentsUserProfilePostRequestV1 extends DVNTAsyncRequestV1<DVNTComment> {

    /**
     * The profile target is addressed by username. These fields are package-private and final, so
     * they cannot change after construction.
     */
    final String username;
    final String commentId;
    final String body;

    public DVNTCommentsUserProfilePostRequestV1(String username, String commentId, String body) {
        super(DVNTComment.class);

        this.username = username;
        this.commentId = commentId;
        this.body = body;
    }

    @Override
    protected DVNTComment sendRequest(String accessToken) {
        // Forwards the fields in the order username, commentId, body, followed by the constant
        // true.
        return getService().commentsUserProfilePost(accessToken, username, commentId, body, true);
    }

    @Override
    public boolean isCancellable() {
        // Fixed false, shared with the other post-style requests in this package.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTCommentsUserProfilePostRequestV1 request = (DVNTCommentsUserProfilePostRequestV1) obj;
                // The comparison is case-sensitive on username, because EqualsBuilder uses
                // String.equals.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(username, request.username)
                        .append(commentId, request.commentId)
                        .append(body, request.body)
                        .isEquals();
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // The same fields and order as equals keep the equals/hashCode contract intact.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(username)
                .append(commentId)
                .append(body)
                .toHashCode();
    }
}
