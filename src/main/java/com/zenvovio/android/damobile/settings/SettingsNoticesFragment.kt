/*
 * Shows the notices screen by loading an HTML file bundled in the app's assets into a WebView,
 * with caching, geolocation, form data saving and initial focus turned off. The initial zoom is
 * computed from the display width so the page's fixed 560 px layout fills the screen. Back presses
 * navigate up only while the fragment is resumed.
 */
package com.zenvovio.android.damobile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import ui.imagepicker.BaseFragment
import app.ui.binding.NoticesSettingsBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp

class SettingsNoticesFragment : BaseFragment() {

    companion object
    private var binding: NoticesSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass's returned view is discarded in favour of the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = NoticesSettingsBinding.inflate(inflater, container, false)

        binding?.apply {
            toolbar.backButton.setOnClickListener { onBackPressed() }
            toolbar.title.text = Res.getString(R.string.settings_notices)
            toolbar.title.visibility = View.VISIBLE
            toolbar.threeDots.visibility = View.GONE

            with(notices.settings) {
                // Loads without the WebView cache, so each opening reads the asset again.
                cacheMode = WebSettings.LOAD_NO_CACHE
                // Images with network URLs are blocked, while images the page loads from local
                // files still load automatically.
                blockNetworkImage = true
                loadsImagesAutomatically = true
                setGeolocationEnabled(false)
                setNeedInitialFocus(false)
                saveFormData = false
            }

            // Scale the page so its fixed width fits the screen width.
            val lightThemeWidthPx = 560f
            val displayMetrics = DisplayUtils.getDisplayMetrics2()
            // For example, a 1080 px wide display gives 1080 / 560 ≈ 1.93, times 100 ≈ 192.9,
            // truncated to 192 percent; a 480 px display gives 85.
            val zoomPercent = (100f * (displayMetrics.widthPixels / lightThemeWidthPx)).toInt()

            // setInitialScale takes a percentage and is set before loadUrl, so the first render
            // already uses it.
            notices.setInitialScale(zoomPercent)
            notices.loadUrl("file:///android_asset/docs/notices.html")
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    override fun onBackPressed(): Boolean {
        // While the fragment is not resumed, the press is reported as not handled and no up
        // navigation takes place.
        if (!isResumed) return false
        activity.findNavController().tryNavigateUp()
        return true
    }
}
