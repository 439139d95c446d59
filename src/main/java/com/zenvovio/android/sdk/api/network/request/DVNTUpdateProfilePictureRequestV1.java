/*
 * Wraps the picture file with its MIME type in a Retrofit TypedFile when sendRequest runs, so the
 * file is read at send time rather than when the request is built. The answer is parsed as an
 * avatar response.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;

import com.google.common.base.Objects;

import retrofit.mime.TypedFile;

import java.io.File;

/**
 * Uploads a new profile picture for the signed-in user (type is the picture's MIME type).
 */
public class DVNTUpdateProfilePictureRequestV1 extends DVNTAsyncRequestV1<DVNTAvatarResponse> {

    private final String type;
    private final File file;

    public DVNTUpdateProfilePictureRequestV1(String type, File file) {
        super(DVNTAvatarResponse.class);
        this.type = type;
        this.file = file;
    }

    @Override
    protected DVNTAvatarResponse sendRequest(String accessToken) {
        return getService().updateProfilePicture(accessToken, new TypedFile(type, file));
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTUpdateProfilePictureRequestV1 that = (DVNTUpdateProfilePictureRequestV1) o;

        // File.equals compares path names only. Two requests naming the same path with the same
        // type are therefore equal even if the file's bytes changed between them.
        return Objects.equal(this.type, that.type)
                && Objects.equal(this.file, that.file);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), type, file);
    }
}
