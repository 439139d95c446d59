/*
 * Declares Retrofit GET endpoints under the /api/oauth2 path, each sending the OAuth access token
 * as a query parameter. Each method returns its parsed model object directly instead of taking a
 * callback, so Retrofit runs the call on the calling thread. These calls therefore belong inside
 * background requests rather than on the UI thread.
 */
package com.zenvovio.android.sdk.api.network;

import com.zenvovio.android.sdk.api.model.DVNTDamnToken;
import com.zenvovio.android.sdk.api.model.DVNTStashMoveFileResponse;
import com.zenvovio.android.sdk.api.model.DVNTStashMoveFolderResponse;
import com.zenvovio.android.sdk.api.model.DVNTStashRenameFolderResult;
import com.zenvovio.android.sdk.api.model.DVNTStashSpace;

import retrofit.http.GET;
import retrofit.http.Query;

public interface DVNTServiceV0 {
    String VERSION_PREFIX = "/api/oauth2";

    @GET(VERSION_PREFIX + "/user/damntoken")
    DVNTDamnToken damnToken(@Query("access_token") String access_token);

    /**
     * The boxed parameters can be null, and Retrofit leaves out null query values, so callers may
     * omit the folder id, folder name or position.
     */
    @GET(VERSION_PREFIX + "/stash/move/file")
    DVNTStashMoveFileResponse stashMoveFile(@Query("access_token") String access_token,
                                            @Query("stashid") Long stashid,
                                            @Query(value="folderid") Long folderId,
                                            @Query(value="folder") String folder,
                                            @Query(value="position") Short position);

    @GET(VERSION_PREFIX + "/stash/move/folder")
    DVNTStashMoveFolderResponse stashMoveFolder(@Query("access_token") String access_token,
                                                @Query(value="folderid") Long folderId,
                                                @Query(value="targetid") Long targetId,
                                                @Query(value="position") Short position);

    /**
     * The method name says rename, but the call goes to /stash/folder and sends the new name as
     * the folder parameter.
     */
    @GET(VERSION_PREFIX + "/stash/folder")
    DVNTStashRenameFolderResult stashRenameFolder(@Query(value="access_token") String access_token,
                                                  @Query(value="folderid") Long stashFolderId,
                                                  @Query(value="folder") String newName);

    @GET(VERSION_PREFIX + "/stash/space")
    DVNTStashSpace stashSpace(@Query("access_token") String access_token);
}
