/*
 * Shows a screen where the user names a new collection and saves it. While the name is non-empty,
 * typing turns the toolbar's save text green. Tapping it creates the folder through the
 * collections service and drops the current user's cached collection list. The activity then
 * finishes with the new folder's id and name as its result. The save view is looked up only after
 * the options menu is inflated, so the text watcher and the click handling both depend on that
 * deferred setup. The saving flag keeps only one create request in flight at a time.
 */
package com.zenvovio.android.damobile.collections

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.NewCollectionBinding
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res.getColor
import com.zenvovio.android.damobile.Res.getTypeface
import com.zenvovio.android.damobile.Res.toastFormatted
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.util.MatureSettings
import kotlinx.coroutines.launch

class NewCollectionActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        private fun onNavigationClick(activity: NewCollectionActivity, v: View) {
            activity.finish()
        }

        @JvmStatic
        private fun setupSaveButton(activity: NewCollectionActivity) {
            activity.saveView = activity.findViewById(R.id.menu_save)
            activity.saveView?.typeface = getTypeface(R.font.devious_sans_medium)
            activity.saveView?.apply {
                setTextColor(getColor(R.color.home_top_button_unselected))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                letterSpacing = 0.09f
                setPaddingRelative(0, 0,
                    activity.resources.getDimension(R.dimen.txt_overlay_padding_horizontal).toInt(), 0)
                setOnClickListener { onSaveClick(activity, it) }
            }
        }

        @JvmStatic
        private fun onSaveClick(activity: NewCollectionActivity, v: View) {
            activity.saveClicked()
        }
    }
    private var binding: NewCollectionBinding? = null

    /**
     * True from the first accepted tap until a create fails. A successful save finishes the
     * activity, so the flag is never reset on that path.
     */
    private var saving = false
    private val collectionsService = DAMobileApplication.serviceLocator.apiClient.collections
    private var saveView: TextView? = null

    private fun saveClicked() {
        val name = binding?.collectionName?.text?.toString() ?: ""
        // An empty name, or a request already in flight, makes the tap do nothing, so a double tap
        // creates only one folder.
        if (name.isEmpty() || saving) return

        saving = true
        lifecycleScope.launch {
            try {
                val collection = collectionsService.createFolder(name)

                // mark the current user's collection list as stale
                CachedData.remove(CacheKeys.collectionListKey(MatureSettings.userName), FeedType.FEED_SECONDARY)
                // The caller reads the new folder from the "gallectionid" and "collectionname"
                // extras.
                val result = Intent().apply {
                    putExtra("gallectionid", collection.folderId)
                    putExtra("collectionname", collection.name)
                }
                setResult(RESULT_OK, result)
                finish()
            } catch (ex: Exception) {
                toastFormatted(R.string.fail_create_folder)
                // Clearing the flag lets the user retry after the failure toast.
                saving = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = NewCollectionBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.collectionName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // saveView stays null until the posted setup runs, so edits made before then leave
                // the colour unchanged. The non-empty test matches the one in saveClicked.
                saveView?.let { sv ->
                    if (!isActivityGone(this@NewCollectionActivity)) {
                        val validName = s.isNotEmpty()
                        val color = if (validName)
                            R.color.eclipse_green
                        else R.color.home_top_button_unselected
                        sv.setTextColor(getColor(color))
                    }
                }
            }
        })
        findViewById<View>(R.id.toolbar_icon).setOnClickListener { onNavigationClick(this@NewCollectionActivity, it) }
        binding.collectionName.requestFocus()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        // Posted rather than called directly, so the lookup runs after this method returns and the
        // menu it inflates is in place.
        Handler(Looper.getMainLooper()).post { setupSaveButton(this@NewCollectionActivity) }
        return true
    }
}
