/*
 * Fetches a page of a user's gallery folders through the service's galleryFolders call. As a
 * GroupableRequest it can also describe itself as the gallery folders endpoint plus a map of query
 * arguments. The same five constructor values feed the service call, the GET map, equals and
 * hashCode, so a change to one field has to be made in all four places.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedGalleryFolders;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1;

import com.google.common.base.Objects;
import com.google.common.reflect.TypeToken;

import java.util.HashMap;

/**
 * A user's gallery folders, with their sizes and preview deviations when asked.
 */
public class DVNTGalleryFoldersRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedGalleryFolders> implements GroupableRequest {

    private final String username;
    private final boolean calculateSize;
    private final boolean extPreload;
    private final Integer offset;
    private final Integer limit;

    /**
     * calculateSize and extPreload are primitives; offset and limit are boxed so either may be
     * null.
     */
    public DVNTGalleryFoldersRequestV1(String username, boolean calculateSize, boolean extPreload, Integer offset, Integer limit) {
        super(DVNTPaginatedGalleryFolders.class);
        this.username = username;
        this.calculateSize = calculateSize;
        this.extPreload = extPreload;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedGalleryFolders sendRequest(String accessToken) {
        return getService().galleryFolders(accessToken, username, calculateSize, extPreload, offset, limit);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public String getGroupEndpoint() {
        // The endpoint comes from DVNTServiceV1, so its text is kept in one place.
        return DVNTServiceV1.GALLERY_FOLDERS_ENDPOINT;
    }

    @Override
    public HashMap<String, Object> getGETArguments() {
        // The map is built anew on every call. Its keys are the query names, and a null offset or
        // limit is stored as a null value, which HashMap allows.
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("username", username);
        arguments.put("calculate_size", calculateSize);
        arguments.put("ext_preload", extPreload);
        arguments.put("offset", offset);
        arguments.put("limit", limit);
        return arguments;
    }

    @Override
    public HashMap<String, Object> getPOSTArguments() {
        // Callers get null, not an empty map, and must check for it.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTGalleryFoldersRequestV1 that = (DVNTGalleryFoldersRequestV1) o;

        return Objects.equal(this.username, that.username)
                && Objects.equal(this.calculateSize, that.calculateSize)
                && Objects.equal(this.extPreload, that.extPreload)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, calculateSize, extPreload, offset, limit);
    }
}
