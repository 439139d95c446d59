/*
 * Builds a Dagger component from the application context and config, then injects the token
 * managers, HTTP client, every service implementation, the session flow and the graduation handler
 * into this client's lateinit fields. The component and context are also stored in the companion,
 * so code that has no client reference can reach them. The fields are usable only after
 * construction finishes. graduate reads the session state from the token manager and only resets
 * the user and calls the graduation handler when no user session is active.
 */
package com.zenvovio.android.ktsdk

import android.content.Context
import com.zenvovio.android.ktsdk.auth.DVNTSession
import com.zenvovio.android.ktsdk.auth.GraduationHandler
import com.zenvovio.android.ktsdk.di.DVNTApiComponent
import com.zenvovio.android.ktsdk.di.DaggerDVNTApiComponent
import com.zenvovio.android.ktsdk.services.browse.DVNTBrowseServiceImpl
import com.zenvovio.android.ktsdk.services.collections.DVNTCollectionsServiceImpl
import com.zenvovio.android.ktsdk.services.comments.DVNTCommentsServiceImpl
import com.zenvovio.android.ktsdk.services.common.DVNTUtilServiceImpl
import com.zenvovio.android.ktsdk.services.deviation.DVNTDeviationServiceImpl
import com.zenvovio.android.ktsdk.services.gallery.DVNTGalleryServiceImpl
import com.zenvovio.android.ktsdk.services.notes.DVNTNotesServiceImpl
import com.zenvovio.android.ktsdk.services.notifications.DVNTNotificationsServiceImpl
import com.zenvovio.android.ktsdk.services.sidebar.DVNTSidebarServiceImpl
import com.zenvovio.android.ktsdk.services.submit.DVNTSubmitServiceImpl
import com.zenvovio.android.ktsdk.services.user.DVNTUserServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTSyncTokenManager
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import javax.inject.Inject

class DVNTApiClient(
    val applicationContext: Context,
    val config: DVNTApiConfig
) {
    /**
     * Each lateinit field is filled only by the inject call in init, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var tokenManager: DVNTTokenManager

    @Inject
    lateinit var httpClient: OkHttpClient

    @Inject
    lateinit var util: DVNTUtilServiceImpl

    @Inject
    lateinit var browse: DVNTBrowseServiceImpl

    @Inject
    lateinit var collections: DVNTCollectionsServiceImpl

    @Inject
    lateinit var comments: DVNTCommentsServiceImpl

    @Inject
    lateinit var deviation: DVNTDeviationServiceImpl

    @Inject
    lateinit var gallery: DVNTGalleryServiceImpl

    @Inject
    lateinit var notes: DVNTNotesServiceImpl

    @Inject
    lateinit var notifications: DVNTNotificationsServiceImpl

    @Inject
    lateinit var sidebar: DVNTSidebarServiceImpl

    @Inject
    lateinit var submit: DVNTSubmitServiceImpl

    @Inject
    lateinit var user: DVNTUserServiceImpl

    @Inject
    lateinit var syncTokenManager: DVNTSyncTokenManager

    /**
     * Injected mutable state holder for a nullable session; collectors see each value assigned to
     * it.
     */
    @Inject
    lateinit var sessionFlow: MutableStateFlow<DVNTSession?>

    @Inject
    lateinit var graduationHandler: GraduationHandler


    init {
        // The component is built before injection and written to the companion, so each new client
        // replaces the shared component seen by other code.
        daggerComponent = DaggerDVNTApiComponent.factory().create(applicationContext, config)

        // Injection has to follow component creation; the safe call is needed only because the
        // companion property is nullable.
        daggerComponent?.inject(this)

        Companion.applicationContext = applicationContext
    }

    /**
     * Resets the user token and hands over to the graduation handler. Does
     * nothing while a user session is active.
     * @param notify Passed on to the graduation handler.
     */
    fun graduate(notify: Boolean = true): Unit {
        // The early return leaves the tokens untouched and skips the handler while a user session
        // is active.
        if (isUserSession()) {
            return
        }
        // The handler runs only after resetUser has returned.
        tokenManager.resetUser()
        graduationHandler.graduate(notify)
    }

    /**
     * Returns true if an user is logged in (access token is in the user realm).
     * @return Whether an user session is active.
     */
    fun isUserSession(): Boolean {
        return tokenManager.isUserSession
    }

    companion object {
        /**
         * Both companion values are shared by the whole process and stay null until the first
         * client is constructed.
         */
        var daggerComponent: DVNTApiComponent? = null

        var applicationContext: Context? = null
    }

}
