/*
 * Reads app resources through the application context held by DAMobileApplication, so any caller
 * can look up colors, sizes, drawables, fonts, integers and strings without its own Context. It
 * can also show long toasts. The Int extensions at the end forward to these calls, so a resource
 * id can be read directly as its value. Every call needs DAMobileApplication.onCreate to have run
 * first.
 */
package com.zenvovio.android.damobile

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Res {
    private val appContext: Context get() = DAMobileApplication.context
    private val resources: Resources get() = appContext.resources

    @JvmStatic
    fun getColor(@ColorRes r: Int) = resources.getColor(r)

    @JvmStatic
    fun getDimensionPixelOffset(@DimenRes r: Int) = resources.getDimensionPixelOffset(r)

    @JvmStatic
    fun getDrawable(@DrawableRes res: Int): Drawable? = try {
        ResourcesCompat.getDrawable(resources, res, null)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getTypeface(@FontRes res: Int): Typeface? =
        ResourcesCompat.getFont(appContext, res)

    @JvmStatic
    fun getInteger(@IntegerRes r: Int): Long = resources.getInteger(r).toLong()

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg argv: Any): String =
        resources.getString(resId, *argv)

    @JvmStatic
    fun getStringArray(@ArrayRes resId: Int): Array<String> = resources.getStringArray(resId)

    @JvmStatic
    fun toastFormatted(@StringRes resId: Int, vararg argv: String) {
        toast(getString(resId, *argv))
    }

    @JvmStatic
    fun toast(message: String?) {
        // Posting to the main thread lets toast be called from any thread. The toast appears
        // later, after the calling code has moved on.
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show()
        }
    }
}

// Resource ids read as their values, e.g. R.string.ok.getString(), R.color.white.resColor.
fun @receiver:StringRes Int.getString(vararg argv: Any): String = Res.getString(this, *argv)

fun @receiver:IntegerRes Int.getInteger(): Long = Res.getInteger(this)

val @receiver:ColorRes Int.resColor: Int get() = Res.getColor(this)

val @receiver:DimenRes Int.pxSize: Int get() = Res.getDimensionPixelOffset(this)

val @receiver:DrawableRes Int.drawable: Drawable? get() = Res.getDrawable(this)

val @receiver:FontRes Int.typeFace: Typeface? get() = Res.getTypeface(this)
