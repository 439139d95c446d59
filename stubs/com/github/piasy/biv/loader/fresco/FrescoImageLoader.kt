// Stand-in for BigImageViewer's Fresco loader module (com.github.piasy:FrescoImageLoader, which Maven
// Central does not serve): the members the app calls. Images are fetched through Fresco's pipeline
// (which DAMobileApplication initializes with the same configs) and handed to BigImageView as a file.
package com.github.piasy.biv.loader.fresco

import android.content.Context
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.request.ImageRequest
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.metadata.ImageInfoExtractor
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Copies each image's encoded bytes from Fresco's pipeline into a file named by the hash of its
 * URI, and reports a file that already exists as a cache hit; pending fetches are held by request
 * id so that cancel and cancelAll can close them.
 */
class FrescoImageLoader private constructor(context: Context) : ImageLoader {

    private val dir = File(context.cacheDir, "biv").apply { mkdirs() }
    private val requests = ConcurrentHashMap<Int, DataSource<*>>()

    private fun fileFor(uri: Uri) = File(dir, Integer.toHexString(uri.toString().hashCode()))

    override fun loadImage(requestId: Int, uri: Uri, callback: ImageLoader.Callback) {
        val file = fileFor(uri)
        if (file.exists()) {
            callback.onCacheHit(ImageInfoExtractor.getImageType(file), file)
            callback.onSuccess(file)
            return
        }
        callback.onStart()
        val source = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null)
        requests[requestId] = source
        source.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                if (!dataSource.isFinished) return
                val ref = dataSource.result ?: return onFailureImpl(dataSource)
                try {
                    PooledByteBufferInputStream(ref.get()).use { input -> file.outputStream().use { input.copyTo(it) } }
                } catch (e: Exception) {
                    callback.onFail(e)
                    return
                } finally {
                    CloseableReference.closeSafely(ref)
                    requests.remove(requestId)
                }
                callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file)
                callback.onFinish()
                callback.onSuccess(file)
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                requests.remove(requestId)
                callback.onFail(Exception(dataSource.failureCause))
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                callback.onProgress((dataSource.progress * 100).toInt())
            }
        }, CallerThreadExecutor.getInstance())
    }

    override fun prefetch(uri: Uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null)
    }

    override fun cancel(requestId: Int) {
        requests.remove(requestId)?.close()
    }

    override fun cancelAll() {
        requests.values.forEach { it.close() }
        requests.clear()
    }

    companion object {
        /**
         * Both configs are ignored here, whereas the library's with initializes Fresco with them,
         * so Fresco must already be set up before loadImage runs.
         */
        @JvmStatic
        fun with(context: Context, config: ImagePipelineConfig? = null, draweeConfig: DraweeConfig? = null): FrescoImageLoader =
            FrescoImageLoader(context.applicationContext)
    }
}
