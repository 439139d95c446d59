/*
 * Exposes gallery and folder operations as suspend functions that each forward their arguments to
 * the injected DVNTGalleryService and return its response unchanged. Before each call, an access
 * token is taken from the inherited getAccessToken. Methods that change folders or their contents
 * pass true to it, while the three listing methods pass false. No state is kept between calls
 * beyond the service and the token manager handed to the base class.
 */
package com.zenvovio.android.ktsdk.services.gallery

import com.zenvovio.android.ktsdk.models.DVNTCreateFolder
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

class DVNTGalleryServiceImpl(tokenManager: DVNTTokenManager, private val service: DVNTGalleryService) : DVNTBaseServiceImpl(tokenManager) {

    /**
     * The folderId argument is sent as the service's targetFolderId, so it names the destination
     * folder for the listed deviations.
     */
    suspend fun copyToGallery(folderId: String, deviationIds: List<String>): DVNTSuccess {
        return service.copyToGallery(accessToken = getAccessToken(true), targetFolderId = folderId, deviationIds = deviationIds)
    }

    /**
     * When parentId is left at its null default, a null parentFolderId is forwarded as is.
     */
    suspend fun createFolder(folderName: String, description: String, parentId: String? = null): DVNTCreateFolder {
        return service.createFolder(accessToken = getAccessToken(true), name = folderName, description = description, parentFolderId = parentId)
    }

    /**
     * Paging defaults to offset 0 with 24 items, and limit reaches the service as itemsPerPage.
     * For example, offset = 24 with the default limit asks for the second page of 24.
     */
    suspend fun galleryContent(folderId: String, username: String, offset: Int = 0, limit: Int = 24, mature: Boolean = true): DVNTOffsetPagedResponse<DVNTDeviation> {
        return service.galleryContent(username = username, folderId = folderId, matureContent = mature, offset = offset, itemsPerPage = limit, accessToken = getAccessToken(false))
    }

    suspend fun moveSubFolder(folderId: String, targetFolderId: String): DVNTSuccess {
        return service.moveSubFolder(accessToken = getAccessToken(true), folderId = folderId, targetFolderId = targetFolderId)
    }

    /**
     * galleryId is sent as the sourceFolderId and targetGalleryId as the targetFolderId.
     */
    suspend fun moveToGallery(galleryId: String, targetGalleryId: String, deviationIds: List<String>): DVNTSuccess {
        return service.moveToGallery(accessToken = getAccessToken(true), sourceFolderId = galleryId, targetFolderId = targetGalleryId, deviationIds = deviationIds)
    }

    suspend fun removeFolder(folderId: String): DVNTSuccess {
        return service.removeFolder(folderId = folderId, accessToken = getAccessToken(true))
    }

    suspend fun removeFromFolder(folderId: String, deviationIds: List<String>): DVNTSuccess {
        return service.removeFromFolder(accessToken = getAccessToken(true), folderId = folderId, deviationIds = deviationIds)
    }

    suspend fun reorderDeviations(folderId: String, deviationId: String, position: Int): DVNTSuccess {
        return service.reorderDeviations(accessToken = getAccessToken(true), folderId = folderId, deviationId = deviationId, position = position)
    }

    suspend fun reorderFolders(folderId: String, position: Int): DVNTSuccess {
        return service.reorderFolders(accessToken = getAccessToken(true), folderId = folderId, position = position)
    }

    /**
     * folderName and description are nullable and are forwarded as given, with coverId sent as
     * coverDeviationId.
     */
    suspend fun updateFolder(folderId: String, folderName: String?, description: String?, coverId: String? = null): DVNTSuccess {
        return service.updateFolder(accessToken = getAccessToken(true), folderId = folderId, name = folderName, description = description, coverDeviationId = coverId)
    }

    suspend fun userAllGalleryContents(username: String, offset: Int = 0, limit: Int = 24, mature: Boolean = true): DVNTOffsetPagedResponse<DVNTDeviation> {
        return service.userAllGalleryContents(accessToken = getAccessToken(false), username = username, matureContent = mature, offset = offset, itemsPerPage = limit)
    }

    /**
     * The default limit here is 10, not the 24 used by the other listing calls. isMature is
     * forwarded as matureContent.
     */
    suspend fun userGalleries(username: String, offset: Int = 0, limit: Int = 10, calculateSize: Boolean = true, filterEmptyFolder: Boolean = false, isMature: Boolean = true): DVNTOffsetPagedResponse<DVNTGallection> {
        return service.userGalleries(
                accessToken = getAccessToken(false), username = username, calculateSize = calculateSize, filterEmptyFolder = filterEmptyFolder, matureContent = isMature, offset = offset, itemsPerPage = limit)
    }
}
