/*
 * Sets up process-wide state when the app starts. It publishes the application context and a
 * ServiceLocator through the companion object and clears the cache directories. It then configures
 * the Fresco image pipeline, with SVG decoding and the locator's OkHttp client, for both Fresco
 * views and BigImageViewer, and finally starts Firebase and push registration. The companion
 * fields are lateinit, so reading appContext or serviceLocator before onCreate throws. Analytics
 * trackers are created on first request and cached by name.
 */
package com.zenvovio.android.damobile

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.zenvovio.android.damobile.util.CacheDirs
import com.zenvovio.android.damobile.util.SvgUtils
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.fresco.FrescoImageLoader
import com.google.firebase.FirebaseApp
import app.pushnotifications.PushRegistration
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.squareup.leakcanary.RefWatcher
import com.zenvovio.caccao.Caccao

class DAMobileApplication : Application() {

    companion object {
        @JvmStatic lateinit var appContext: Context
        @JvmStatic lateinit var serviceLocator: ServiceLocator
        @JvmStatic val context get() = appContext

        /** Leak watching is off in this app: the older screens get the watcher that does nothing. */
        @JvmStatic fun getRefWatcher(context: Context): RefWatcher = RefWatcher.DISABLED

        /**
         * The client that syncs the signed-in user's e-mail with the data partner, once one is
         * configured; this build configures none, so it stays null and nothing is synced.
         */
        @JvmStatic var caccao: Caccao? = null
    }

    /** The analytics trackers of the older screens. */
    enum class TrackerName { APP_TRACKER }

    private val trackers = HashMap<TrackerName, Tracker>()

    /**
     * Synchronized so that two threads asking for the same name at once share one tracker instead
     * of each creating one. The tracker is created with the enum constant's name, e.g.
     * APP_TRACKER.
     */
    @Synchronized
    fun getTracker(trackerName: TrackerName): Tracker =
        trackers.getOrPut(trackerName) { GoogleAnalytics.getInstance(this).newTracker(trackerName.name) }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Runs in attachBaseContext, before onCreate, so classes in the secondary dex files can be
        // loaded by everything that follows.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        appContext = applicationContext
        // The locator must exist before initializeLibraries, which takes its OkHttp client for the
        // image pipeline.
        serviceLocator = ServiceLocator(this)
        CacheDirs.clearCaches(this)
        initializeLibraries()
        FirebaseApp.initializeApp(this)
        PushRegistration.init()
    }

    private fun initializeLibraries() {
        // Both disk caches are capped at 250L * 1024 * 1024 bytes, which is 262,144,000 bytes or
        // 250 MiB each.
        val diskConfig = DiskCacheConfig.newBuilder(this)
                .setMaxCacheSize(250L * 1024 * 1024)
                .build()
        val smallDiskConfig = DiskCacheConfig.newBuilder(this)
                .setMaxCacheSize(250L * 1024 * 1024)
                .build()
        val decoderConfig = ImageDecoderConfig.newBuilder()
                .addDecodingCapability(SvgUtils.svgFormat, SvgUtils.SvgFormatChecker(), SvgUtils.SvgDecoder())
                .build()

        val config = OkHttpImagePipelineConfigFactory.newBuilder(this, serviceLocator.createOkHttpClient())
                .setMainDiskCacheConfig(diskConfig)
                .setSmallImageDiskCacheConfig(smallDiskConfig)
                .setResizeAndRotateEnabledForNetwork(true)
                .setImageDecoderConfig(decoderConfig)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build()
        val loaderConfig = DraweeConfig.newBuilder().addCustomDrawableFactory(SvgUtils.SvgDrawableDecoder()).build()

        // The same pipeline config and SVG drawable factory go to BigImageViewer's Fresco loader
        // and to Fresco itself, so both use one setup.
        val setup = FrescoImageLoader.with(appContext, config, loaderConfig)
        BigImageViewer.initialize(setup)
        Fresco.initialize(this, config, loaderConfig)
    }
}
