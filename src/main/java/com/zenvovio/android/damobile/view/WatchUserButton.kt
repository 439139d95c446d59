package com.zenvovio.android.damobile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.WatchButtonLongBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.isSelf
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.ktsdk.models.user.DVNTUser

/**
 * The Watch / Watching button shown by a user's name. It hides itself for the signed-in user; a tap
 * goes to the click handler that bind gets, which watches or unwatches the user.
 */
class WatchUserButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Style(val textSizeSp: Float) {
        BUTTON(14f),
        BIG_BUTTON(16f)
    }

    private val binding = WatchButtonLongBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.loader.visibility = GONE
    }

    fun setStyle(style: Style) {
        binding.watchText.textSize = style.textSizeSp
    }

    fun bind(user: DVNTUser?, onClick: (View) -> Unit) {
        if (user == null || user.isSelf()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val watching = user.isWatchingUser()
        isSelected = watching
        binding.watchText.setText(if (watching) R.string.watching else R.string.watch)
        setOnClickListener { onClick(it) }
    }
}
