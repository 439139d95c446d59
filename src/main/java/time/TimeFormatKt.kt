package time

import android.annotation.SuppressLint

/**
 * Formats a time in seconds as m:ss (e.g., 1:05).
 */
@SuppressLint("DefaultLocale")
fun Float.formatTime(): String = String.format("%d:%02d", (this / 60).toInt(), (this % 60).toInt())
