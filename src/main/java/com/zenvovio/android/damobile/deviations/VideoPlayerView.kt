/*
 * A FrameLayout that inflates the deviation video layout into itself and attaches an ExoPlayer
 * Player to the PlayerView inside it. The view never releases the player.
 */
package com.zenvovio.android.damobile.deviations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import app.ui.binding.ViewDeviationVideoBinding

class VideoPlayerView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewDeviationVideoBinding

    init {
        // Defaults to full width and content height; a parent that adds the view with its own
        // params replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding = ViewDeviationVideoBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setPlayer(player: Player) {
        binding.playerView.player = player
    }
}
