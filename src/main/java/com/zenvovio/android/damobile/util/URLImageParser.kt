/*
 * Supplies inline images for Html text in a TextView. getDrawable returns an empty LoopingDrawable
 * at once and then, on an IO coroutine, downloads the image, decodes the file and, on the main
 * thread, sizes the placeholder, gives it the image and sets the text again. Downloaded file paths
 * are cached per source in a map shared by all instances and guarded by a mutex.
 */
package com.zenvovio.android.damobile.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.TypedValue
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class URLImageParser(val textView: TextView, private val maxSize: Int) : Html.ImageGetter {

    init {
        SimpleDraweeView(textView.context)
    }

    companion object {
        /**
         * Shared by every instance; it maps a source string to the path returned by
         * PhotoUtils.downloadImage.
         */
        val imageCache = mutableMapOf<String, String>()
        private val mutex = Mutex()
    }

    private fun setDrawableBounds(d: Drawable, dest: Drawable) {
        // Example: with maxSize 400 and an 800x600 image, h is 400 and w is about 533; if maxW is
        // 300, the height becomes 225 and the bounds are 300x225.
        val h = maxSize.coerceAtMost(d.intrinsicHeight).toFloat()
        var w = h * d.intrinsicWidth / d.intrinsicHeight

        val maxW = DisplayUtils.getScreenWidthPx().toFloat() - DisplayUtils.dpToPx(40)
        var maxH = h
        if (w > maxW) {
            maxH = maxH * maxW / w
            w = maxW
        }
        dest.setBounds(0, 0, w.toInt(), maxH.toInt())
    }

    override fun getDrawable(source: String?): Drawable? {
        if (source == null) return null

        val finalD: LoopingDrawable = LoopingDrawable()

        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The lock is held during the download, so requests wait for each other and a
                // given source is downloaded only once.
                val path = mutex.withLock {
                    if (imageCache[source] == null) {
                        imageCache[source] = PhotoUtils.downloadImage(source)
                    }
                    imageCache[source]!!
                }
                val d = FileInputStream(File(path)).use { stream ->
                    Drawable.createFromResourceStream(
                        Resources.getSystem(),
                        TypedValue(),
                        stream,
                        "src")
                }

                setDrawableBounds(d, d)

                withContext(Dispatchers.Main) {
                    setDrawableBounds(d, finalD)
                    finalD.setDrawable(d)
                    // Setting the same text again makes the view lay out again with the
                    // placeholder's new bounds.
                    textView.text = textView.text
                }
            } catch (e: Exception) {
            }
        }
        return finalD
    }
}
