/*
 * Builds a stash upload from text fields, tags and up to two files, turning each file into a
 * Retrofit TypedFile only when sendRequest runs. The short constructor delegates with a null
 * thumbnail and a null thumbnail name. typedFile takes the MIME type from the given name, falls
 * back to the file's own name and then to a generic binary type, and yields null for a missing
 * file. Every field, including the files and names, takes part in equality and hashing.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStashSubmitResponse;

import com.google.common.base.Objects;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import retrofit.mime.TypedFile;

/**
 * Uploads a file (and optionally its thumbnail) into the signed-in user's stash, with a title, the
 * artist's comments and tags. The MIME type of each file is guessed from its name. The description
 * keys the request; the endpoint takes none.
 */
public class DVNTStashSubmitRequestV1 extends DVNTAsyncRequestV1<DVNTStashSubmitResponse> {

    /**
     * Used when the name gives no recognised type; the generic binary type still lets the upload
     * proceed.
     */
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private final String title;
    private final String artistComments;
    private final String description;
    private final ArrayList<String> tags;
    private final File file;
    private final String fileName;
    private final File thumbnail;
    private final String thumbnailName;

    public DVNTStashSubmitRequestV1(String title, String artistComments, String description, ArrayList<String> tags,
                                    File file, String fileName) {
        this(title, artistComments, description, tags, file, fileName, null, null);
    }

    public DVNTStashSubmitRequestV1(String title, String artistComments, String description, ArrayList<String> tags,
                                    File file, String fileName, File thumbnail, String thumbnailName) {
        super(DVNTStashSubmitResponse.class);
        this.title = title;
        this.artistComments = artistComments;
        this.description = description;
        this.tags = tags;
        this.file = file;
        this.fileName = fileName;
        this.thumbnail = thumbnail;
        this.thumbnailName = thumbnailName;
    }

    /**
     * A null file gives null, so an absent thumbnail reaches stashSubmit as null.
     */
    static TypedFile typedFile(File file, String name) {
        if (file == null) {
            return null;
        }
        // The given name wins over the file's own name: a file "upload.tmp" passed with the name
        // "photo.jpg" is typed image/jpeg. An unknown extension makes guessContentTypeFromName
        // return null.
        String mimeType = URLConnection.guessContentTypeFromName(name != null ? name : file.getName());
        return new TypedFile(mimeType != null ? mimeType : DEFAULT_MIME_TYPE, file);
    }

    @Override
    protected DVNTStashSubmitResponse sendRequest(String accessToken) {
        // The files are wrapped here, not in the constructor, so the MIME type is worked out each
        // time the request is sent.
        return getService().stashSubmit(accessToken, title, artistComments, null, tags,
                typedFile(file, fileName), typedFile(thumbnail, thumbnailName));
    }

    /**
     * It uploads to the server: cancelAllRequests leaves it running.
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

        DVNTStashSubmitRequestV1 that = (DVNTStashSubmitRequestV1) o;

        // File fields compare by path through File.equals, not by contents, so re-submitting a
        // changed file at the same path still matches.
        return Objects.equal(this.title, that.title)
                && Objects.equal(this.artistComments, that.artistComments)
                && Objects.equal(this.description, that.description)
                && Objects.equal(this.tags, that.tags)
                && Objects.equal(this.file, that.file)
                && Objects.equal(this.fileName, that.fileName)
                && Objects.equal(this.thumbnail, that.thumbnail)
                && Objects.equal(this.thumbnailName, that.thumbnailName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), title, artistComments, description, tags, file, fileName, thumbnail, thumbnailName);
    }
}
