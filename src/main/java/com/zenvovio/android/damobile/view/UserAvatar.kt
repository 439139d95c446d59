package com.zenvovio.android.damobile.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.util.ImageLoadUtils

/**
 * The signed-in user's avatar, as shown beside a comment box.
 */
class UserAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleDraweeView(context, attrs, defStyle) {

    /**
     * Shows the current avatar (a picture just picked wins over the session's); nothing without a
     * session.
     */
    fun setup(context: Context?) {
        val url = GlobalStateData.avatarUrl ?: return
        ImageLoadUtils.loadUri(this, Uri.parse(url))
    }
}
