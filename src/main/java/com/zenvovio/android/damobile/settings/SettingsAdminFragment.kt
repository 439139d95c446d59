/*
 * Shows an admin screen of switches that read and write flags in the app's preferences, plus a
 * panel that shows, copies and shares the device log. Most switches show the inverse of a "done"
 * flag or counter, so "on" means the tutorial or hint will appear again. The handlers write with
 * commit(), so each change is saved before the call returns. loadLogs reads logcat into an HTML
 * string kept in logText. The copy and share buttons reuse that string, so they export whatever
 * the last load produced, or empty text if no load has run.
 */
package com.zenvovio.android.damobile.settings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.activity.BiLogActivity
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.findNavController
import app.ui.binding.SettingsAdminBinding
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class SettingsAdminFragment : BaseFragment() {
    companion object {
    }

    private var binding: SettingsAdminBinding? = null
    /**
     * Holds the HTML built by the last successful loadLogs; it stays empty until then.
     */
    private var logText:String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SettingsAdminBinding.inflate(inflater, container, false).also { binding ->
            val pref = AppPreferences
            val sharedPref = pref.getPrefs(DAMobileApplication.context)

            // Inverted: the switch is on while the tour has not been marked done, and the handler
            // stores the opposite of the switch.
            binding.settingsFtueTourTapAndHoldSwitch.isChecked = !sharedPref.getBoolean("tap_and_hold_did_tour",false)
            binding.settingsFtueTourTapAndHoldSwitch.setOnCheckedChangeListener { button, isChecked ->
                onTapHoldTourChanged(sharedPref, button, isChecked)
            }

            // Inverted in the same way as the tap-and-hold tour switch.
            binding.settingsFtueFavLongPressSwitch.isChecked = !sharedPref.getBoolean("ftue_long_press_collect", false)
            binding.settingsFtueFavLongPressSwitch.setOnCheckedChangeListener { button, isChecked ->
                onLongPressCollectChanged(sharedPref, button, isChecked)
            }

            // Not inverted: both the switch and the stored flag mean "show", and the default is
            // true.
            binding.settingsFtueNetworkbarGroupsSwitch.isChecked = sharedPref.getBoolean("network_bar_groups_should_show", true)
            binding.settingsFtueNetworkbarGroupsSwitch.setOnCheckedChangeListener { button, isChecked ->
                onNetworkBarGroupsChanged(sharedPref, button, isChecked)
            }

            // On while the counter is below 3: a stored 2 shows on, while 3 or more shows off; the
            // handler writes back only 0 or 3.
            binding.settingsFtueMltMeterSwitch.isChecked = sharedPref.getInt("mlt_meter_ftue", 0) < 3
            binding.settingsFtueMltMeterSwitch.setOnCheckedChangeListener { button, isChecked ->
                onMltMeterChanged(sharedPref, button, isChecked)
            }

            val logBiEventEnabled = pref.isLogBiEventEnabled()
            binding.settingsBiLogSwitch.isChecked = logBiEventEnabled
            // The open-log button appears only while BI logging is enabled, both here and after
            // each toggle.
            setViewVisible(binding.viewBiEvents, logBiEventEnabled)
            binding.settingsBiLogSwitch.setOnCheckedChangeListener { button, isChecked ->
                onBiEventsToggled(binding, button, isChecked)
            }
            binding.viewBiEvents.setOnClickListener(::onOpenBiLogClick)

            // This flag is read from and written to the main prefs, not the store returned by
            // getPrefs.
            binding.settingsRateUsToast.isChecked = pref.getMainPrefs().getBoolean("rate_us_toast", false)
            binding.settingsRateUsToast.setOnCheckedChangeListener { button, isChecked ->
                onRateUsToastChanged(pref.getMainPrefs(), button, isChecked)
            }

            binding.logsSettings.setOnClickListener(::onLoadLogsClick)
            binding.logShareButton.setOnClickListener(::onShareLogsClick)
            binding.logCopyButton.setOnClickListener(::onCopyLogsClick)
            binding.logCloseButton.setOnClickListener(::onCloseClick)

        }
        return binding?.root
    }

    /**
     * Hides the log panel; it is reached only from the close button.
     */
    private fun hideProgress() {
        binding?.logPanel?.visibility = View.GONE
    }

    private fun copyLogs() {
        try {
            // For example, 1,200,000 characters of logText start the clip at index 200,000, and
            // any shorter text is copied whole because maxOf clamps the start to 0.
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // keep at most the last 1000000 characters
            val clip = ClipData.newPlainText("Logs", logText.substring(maxOf(logText.length - 1000000, 0)))
            clipboard.setPrimaryClip(clip)
        } catch (e: Exception) {
        }
    }

    private fun shareLogs() {
        try {
            // Each share overwrites logs.txt in the external cache dir with the current logText,
            // then passes the file path as EXTRA_STREAM to a chooser.
            val filePath = File(requireActivity().externalCacheDir.toString() + "/logs.txt")
            val fos = FileOutputStream(filePath)
            val ow = OutputStreamWriter(fos)
            ow.write(logText)
            ow.close()
            fos.flush()
            fos.close()

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/*"

            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(File(filePath.absolutePath).absolutePath))
            startActivity(Intent.createChooser(intent, "Share using..."))
        } catch (e: IOException) {
        }
    }

    private fun onTapHoldTourChanged(
        sharedPref: SharedPreferences,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // Stores the inverse, matching the inverted read in onCreateView.
        sharedPref.edit().putBoolean("tap_and_hold_did_tour", !isChecked).commit()
    }

    private fun onLongPressCollectChanged(
        sharedPref: SharedPreferences,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        sharedPref.edit().putBoolean("ftue_long_press_collect", !isChecked).commit()
    }

    private fun onCloseClick(view: View) {
        hideProgress()
    }

    private fun onNetworkBarGroupsChanged(
        sharedPref: SharedPreferences,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        sharedPref.edit().putBoolean("network_bar_groups_should_show", isChecked).commit()
    }

    private fun onMltMeterChanged(
        sharedPref: SharedPreferences,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // 0 resets the counter so the switch reads on (below 3), and 3 makes it read off.
        val trueValue = if (isChecked) 0 else 3

        sharedPref.edit().putInt("mlt_meter_ftue", trueValue).commit()
    }

    private fun onBiEventsToggled(binding: SettingsAdminBinding, button: CompoundButton, isChecked: Boolean) {
        val view = binding.viewBiEvents
        setViewVisible(view, isChecked)
        // Saved through AppPreferences so isLogBiEventEnabled returns it the next time the view is
        // created.
        AppPreferences.setLogBiEvent(isChecked)
    }

    private fun onOpenBiLogClick(view: View) {
        startActivity(Intent(activity,BiLogActivity::class.java))
    }

    private fun onRateUsToastChanged(
        sharedPref: SharedPreferences,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        sharedPref.edit().putBoolean("rate_us_toast", isChecked).commit()
    }

    private fun onLoadLogsClick(view: View) {
        loadLogs()
    }

    private fun onShareLogsClick(view: View) {
        shareLogs()
    }

    private fun onCopyLogsClick(view: View) {
        copyLogs()
    }

    /**
     * GONE also removes the view's layout space, unlike INVISIBLE.
     */
    private fun setViewVisible(view: View, boolean: Boolean) {
        if (boolean) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadLogs() {
        // If exec or reading throws, the stack trace is printed, the panel stays hidden and
        // logText keeps its earlier value.
        try {
            // -d dumps the current buffers and exits, so the read loop ends; -b all includes every
            // buffer and -v time adds timestamps to each line.
            val process = Runtime.getRuntime().exec("logcat -v time -b all -d")
            val bufferedReader = BufferedReader(
                    InputStreamReader(process.inputStream))

            val log = StringBuilder()
            var line: String? = ""
            log.append("<html><body>")

            while ( bufferedReader.readLine().also { line = it } != null) {
                var currentLine = line
                // With both "(" and ": " present, the text before the first "(" becomes a bold
                // header and the text after the first ": " goes on the next line; for example,
                // "D/Tag( 123): hello" becomes bold "D/Tag", then "hello".
                val fn = currentLine!!.indexOf("(") //find first (
                val fnSc = currentLine.indexOf(": ")

                // log text is escaped before being wrapped in markup
                if (fn>-1 && fnSc>-1){
                    val bolded = TextUtils.htmlEncode(currentLine.substring(0, fn)) + "</b><BR>" + TextUtils.htmlEncode(currentLine.substring(fnSc+2))
                    currentLine = "<b>$bolded"

                } else {
                    // Lines missing either marker are escaped and kept whole.
                    currentLine = TextUtils.htmlEncode(currentLine)
                }

                log.append(currentLine)
                log.append("<BR><BR>")
            }
            log.append("</body></html>")
            // Saved before the WebView loads it, so copy and share export the HTML markup rather
            // than the raw logcat text.
            logText = log.toString();


            binding?.logText?.settings?.apply {
                allowFileAccess = true
                allowFileAccessFromFileURLs = true
                allowUniversalAccessFromFileURLs = true
                javaScriptEnabled = true
            }
            binding?.logText?.loadData(logText, "text/html", "");

            // The panel is shown only after the page data has been handed to the WebView.
            binding?.logPanel?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed(): Boolean {
        // Unlike the account screen, nothing is saved here, because every switch has already
        // committed its value.
        if (!isResumed) {
            return false
        }
        activity.findNavController()?.navigateUp()
        return true
    }

    override fun onResume() {
        super.onResume()

        // Hides the bottom bar on every resume.
        activity?.let {
            (it as? HomeActivity)?.updateBottomBarVisibility(false)
        }
    }
}
