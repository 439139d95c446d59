/*
 * Wraps a collections service so that callers pass only folder, deviation and paging arguments.
 * Each method first gets a token through getAccessToken, inherited from DVNTBaseServiceImpl. It
 * then passes that token and its own arguments to the matching call on the injected service and
 * returns the result unchanged. The three read methods pass false to getAccessToken, and every
 * other method passes true. Only faveToCollection and unfaveFromCollection catch exceptions; every
 * other method lets a token or request failure reach the caller.
 */
package com.zenvovio.android.ktsdk.services.collections

import com.zenvovio.android.ktsdk.models.DVNTCreateFolder
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

/**
 * The token manager goes only to the base class, and service is where every request in this class
 * is sent.
 */
class DVNTCollectionsServiceImpl(tokenManager: DVNTTokenManager, private val service: DVNTCollectionsService)
    : DVNTBaseServiceImpl(tokenManager) {

    /**
     * With the default paging the first call returns up to 24 items, and the next page starts at
     * offset 24.
     */
    suspend fun collectionContent(folderId: String?, username: String?, offset: Int = 0, limit: Int = 24): DVNTOffsetPagedResponse<DVNTDeviation> {
        val token = getAccessToken(false)
        // folderId comes before the token here, unlike most other calls, so each argument list
        // must follow its own service signature.
        return service.collection(folderId, token, username, offset, limit)
    }

    suspend fun copyToCollection(folderId: String?, deviationIds: List<String>?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.copyToCollection(token, folderId, deviationIds)
    }

    suspend fun createFolder(title: String?, parentId: String? = null): DVNTCreateFolder {
        val token = getAccessToken(true)
        return service.createFolder(token, title, parentId)
    }

    suspend fun faveToCollection(deviationId: String?, folderId: String?): DVNTSuccess {
        return try {
            val token = getAccessToken(true)
            service.faveToCollection(token, deviationId, folderId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }
    }

    suspend fun moveToCollection(sourceFolderId: String?, targetFolderId: String?, deviationIds: List<String>?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.moveToCollection(token, sourceFolderId, targetFolderId, deviationIds)
    }

    suspend fun removeFolder(folderId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.removeFolder(folderId, token)
    }

    suspend fun removeFromFolder(folderId: String?, deviationIds: List<String>?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.removeFromFolder(token, folderId, deviationIds)
    }

    suspend fun reorderDeviations(folderId: String?, deviationId: String?, position: Int): DVNTSuccess {
        val token = getAccessToken(true)
        return service.reorderDeviations(token, folderId, deviationId, position)
    }

    suspend fun reorderFolders(folderId: String?, position: Int): DVNTSuccess {
        val token = getAccessToken(true)
        return service.reorderFolders(token, folderId, position)
    }

    suspend fun unfaveFromCollection(deviationId: String?, folderId: String?): DVNTSuccess {
        return try {
            val token = getAccessToken(true)
            service.unfaveFromCollection(token, deviationId, folderId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }
    }

    suspend fun updateFolder(folderId: String?, name: String?, description: String?, parentId: String? = null): DVNTSuccess {
        val token = getAccessToken(true)
        return service.updateFolder(token, folderId, name, description, parentId)
    }

    suspend fun userAllCollectionsContents(username: String?, offset: Int = 0, limit: Int = 24): DVNTOffsetPagedResponse<DVNTDeviation> {
        val token = getAccessToken(false)
        return service.userAllCollectionsContents(token, username, offset, limit)
    }

    /**
     * The default limit here is 10, not the 24 used by the other listing methods.
     */
    suspend fun userCollections(username: String?, offset: Int = 0, limit: Int = 10, includeDeviations: Boolean = true, includeDetails: Boolean = true): DVNTOffsetPagedResponse<DVNTGallection> {
        val token = getAccessToken(false)
        // The two include flags come before offset and limit here, which is not the order of this
        // method's own parameters.
        return service.userCollections(token, username, includeDeviations, includeDetails, offset, limit)
    }
}
