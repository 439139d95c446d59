/*
 * Dagger module that supplies one scoped instance per API area: browse, collections, comments,
 * deviation, gallery, notes, notifications, sidebar, submit, user and util. Every provider follows
 * the same two steps. It asks the shared Retrofit for a proxy of the area's service interface,
 * then wraps that proxy together with the shared DVNTTokenManager in the matching Impl class.
 * Retrofit and the token manager come from elsewhere in the graph; DVNTConfigModule provides both.
 * So all eleven Impl objects send requests through one OkHttpClient, with the same interceptors,
 * base URL and Gson converter. Adding an API area means adding one more provider of this exact
 * shape.
 */
package com.zenvovio.android.ktsdk.di

import com.zenvovio.android.ktsdk.services.browse.DVNTBrowseService
import com.zenvovio.android.ktsdk.services.browse.DVNTBrowseServiceImpl
import com.zenvovio.android.ktsdk.services.collections.DVNTCollectionsService
import com.zenvovio.android.ktsdk.services.collections.DVNTCollectionsServiceImpl
import com.zenvovio.android.ktsdk.services.comments.DVNTCommentsService
import com.zenvovio.android.ktsdk.services.comments.DVNTCommentsServiceImpl
import com.zenvovio.android.ktsdk.services.common.DVNTUtilService
import com.zenvovio.android.ktsdk.services.common.DVNTUtilServiceImpl
import com.zenvovio.android.ktsdk.services.deviation.DVNTDeviationService
import com.zenvovio.android.ktsdk.services.deviation.DVNTDeviationServiceImpl
import com.zenvovio.android.ktsdk.services.gallery.DVNTGalleryService
import com.zenvovio.android.ktsdk.services.gallery.DVNTGalleryServiceImpl
import com.zenvovio.android.ktsdk.services.notes.DVNTNotesService
import com.zenvovio.android.ktsdk.services.notes.DVNTNotesServiceImpl
import com.zenvovio.android.ktsdk.services.notifications.DVNTNotificationsService
import com.zenvovio.android.ktsdk.services.notifications.DVNTNotificationsServiceImpl
import com.zenvovio.android.ktsdk.services.sidebar.DVNTSidebarService
import com.zenvovio.android.ktsdk.services.sidebar.DVNTSidebarServiceImpl
import com.zenvovio.android.ktsdk.services.submit.DVNTSubmitService
import com.zenvovio.android.ktsdk.services.submit.DVNTSubmitServiceImpl
import com.zenvovio.android.ktsdk.services.user.DVNTUserService
import com.zenvovio.android.ktsdk.services.user.DVNTUserServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class DVNTApiModule {

    @Provides
    @Singleton
    fun provideBrowseServiceImpl(tokenManager: DVNTTokenManager, retrofit: Retrofit): DVNTBrowseServiceImpl {
        // `retrofit.create` builds a dynamic proxy whose annotated methods resolve paths against
        // the Retrofit base URL. The proxy is passed second, after the token manager.
        return DVNTBrowseServiceImpl(
            tokenManager,
            retrofit.create(DVNTBrowseService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideCollectionsServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTCollectionsServiceImpl {
        return DVNTCollectionsServiceImpl(
            tokenManager,
            retrofit.create(DVNTCollectionsService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideCommentsServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTCommentsServiceImpl {
        // The comments Impl gets its own proxy and the shared token manager, with the same
        // argument order as every other provider here.
        return DVNTCommentsServiceImpl(
            tokenManager,
            retrofit.create(DVNTCommentsService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideDeviationServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTDeviationServiceImpl {
        // Deviation calls go through the same OkHttpClient, so the request and sync-token
        // interceptors apply to them as well.
        return DVNTDeviationServiceImpl(
            tokenManager,
            retrofit.create(DVNTDeviationService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideGalleryServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTGalleryServiceImpl {
        return DVNTGalleryServiceImpl(
            tokenManager,
            retrofit.create(DVNTGalleryService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideNotesServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTNotesServiceImpl {
        // Notes requests use the Gson converter registered on the shared Retrofit, including its
        // custom type adapters.
        return DVNTNotesServiceImpl(
            tokenManager,
            retrofit.create(DVNTNotesService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideNotificationsServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTNotificationsServiceImpl {
        // Notification responses parse through that same Gson, so feedback subjects use the
        // adapter registered for them.
        return DVNTNotificationsServiceImpl(
            tokenManager,
            retrofit.create(DVNTNotificationsService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideSidebarServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTSidebarServiceImpl {
        return DVNTSidebarServiceImpl(
            tokenManager,
            retrofit.create(DVNTSidebarService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideSubmitServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTSubmitServiceImpl {
        // The submit Impl follows the identical pattern; changing the constructor order of any
        // Impl requires editing its provider here.
        return DVNTSubmitServiceImpl(
            tokenManager,
            retrofit.create(DVNTSubmitService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideUserServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTUserServiceImpl {
        return DVNTUserServiceImpl(
            tokenManager,
            retrofit.create(DVNTUserService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideUtilServiceImpl(
        tokenManager: DVNTTokenManager,
        retrofit: Retrofit
    ): DVNTUtilServiceImpl {
        // The util Impl is provided like the others, even though its interface lives in the common
        // services package.
        return DVNTUtilServiceImpl(
            tokenManager,
            retrofit.create(DVNTUtilService::class.java)
        )
    }
}
