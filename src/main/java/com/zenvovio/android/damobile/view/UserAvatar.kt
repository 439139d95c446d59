package com.zenvovio.android.damobile.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.util.ImageLoadUtils

/**
 * The signed-in user's round avatar, as shown beside the comment boxes.
 */
class UserAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SimpleDraweeView(context, attrs) {

    init {
        hierarchy.roundingParams = RoundingParams.asCircle()
    }

    /** Shows the current user's avatar (the one just picked, if any); nothing when signed out. */
    fun setup(context: Context?) {
        val url = GlobalStateData.displayName ?: return
        ImageLoadUtils.loadUri(this, Uri.parse(url))
    }
}
