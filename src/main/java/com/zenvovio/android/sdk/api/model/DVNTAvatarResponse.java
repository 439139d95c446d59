package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of an avatar or profile-picture upload: the new picture, the upload's id and whether
 * it is processed yet.
 */
public class DVNTAvatarResponse implements Serializable {
    @SerializedName("avatar")
    String avatar;
    @SerializedName("uploadid")
    String uploadId;
    @SerializedName("ready")
    boolean ready;

    public String getAvatar() {
        return avatar;
    }

    public String getUploadId() {
        return uploadId;
    }

    public boolean isReady() {
        return ready;
    }
}
