/*
 * Runs the push-notification settings screen, with four switches and a favourites row that are
 * filled from the view model's stored settings. Each switch change is passed straight to the
 * matching view model update method. The favourites row opens a single-choice dialog, and the
 * selection updates the view model and relabels the row. Both the toolbar back button and the
 * system back press save through the view model before navigating up. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.zenvovio.android.damobile.settings

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.ktsdk.models.Favourite
import app.ui.binding.FragmentSettingsPushBinding

class SettingsPushFragment : BaseFragment() {

    companion object

    private val viewModel: SettingsPushViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }
    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared on destroy so the
     * fragment does not hold on to a dead view hierarchy.
     */
    private var binding: FragmentSettingsPushBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentSettingsPushBinding.inflate(
            inflater,
            container,
            false,
        )

        binding!!.toolbar.backButton.setOnClickListener {
            onBackClicked()
        }
        binding!!.toolbar.title.text = Res.getString(R.string.settings_push_notifications)
        binding!!.toolbar.title.visibility = View.VISIBLE
        binding!!.toolbar.threeDots.visibility = View.GONE

        // When nothing is stored, the switches keep their layout defaults and the favourites label
        // is left as laid out. When settings exist but sendSettings is null, the non-null
        // assertion throws.
        viewModel.getStoredSettings()?.let {
            val sendSettings = it.sendSettings!!
            binding!!.notes.isChecked = sendSettings.note
            binding!!.comments.isChecked = sendSettings.commentReply
            binding!!.watchers.isChecked = sendSettings.watcher
            binding!!.mentions.isChecked = sendSettings.mention
            binding!!.favorites.text = viewModel.getFavouriteLabel(sendSettings.getFavourite())
        }

        // Listeners are attached only after the initial isChecked values are set, so filling the
        // switches does not call back into the view model.
        binding!!.notes.setOnCheckedChangeListener(::onNoteCheckedChanged)
        binding!!.comments.setOnCheckedChangeListener(::onCommentReplyCheckedChanged)
        binding!!.watchers.setOnCheckedChangeListener(::onWatcherCheckedChanged)
        binding!!.mentions.setOnCheckedChangeListener(::onMentionCheckedChanged)
        // The current binding is captured for the click lambda so the dialog callback relabels
        // this view's favourites row.
        val pushBinding = binding!!
        binding!!.favoritesSection.setOnClickListener { v -> onFavouritesClicked(pushBinding, v) }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    /**
     * Also reached through onBackClicked from the toolbar button. Returning false lets the host
     * handle the back press normally.
     */
    override fun onBackPressed(): Boolean {
        /**
         * only intercept the back presses when this fragment is
         * actually the current visible fragment
         */
        if (!isResumed) {
            return false
        }

        // Saving happens before navigation, so the view model compares the edited settings against
        // its snapshot while this screen is still current.
        viewModel.saveSettings()

        activity.findNavController().tryNavigateUp()
        return true
    }

    private fun onNoteCheckedChanged(sw: CompoundButton, checked: Boolean) {
        viewModel.updateNote(checked)
    }

    private fun onCommentReplyCheckedChanged(sw: CompoundButton, checked: Boolean) {
        viewModel.updateCommentReply(checked)
    }

    private fun onWatcherCheckedChanged(sw: CompoundButton, checked: Boolean) {
        viewModel.updateWatcher(checked)
    }

    private fun onMentionCheckedChanged(sw: CompoundButton, checked: Boolean) {
        viewModel.updateMention(checked)
    }

    private fun onFavouritesClicked(pushBinding: FragmentSettingsPushBinding, v: View) {
        // Labels follow Favourite.values() order, so a list index equals the enum ordinal.
        // updateFavourite depends on this to map a tapped index back to its value, for example
        // index 0 back to values()[0].
        val labels = Favourite.values().map { viewModel.getFavouriteLabel(it) }
        // With no stored value, EVERY is preselected in the dialog.
        val current = viewModel.getStoredSettings()?.sendSettings?.getFavourite() ?: Favourite.EVERY
        // No dialog is shown when the fragment is not attached to an activity.
        val hostActivity = activity ?: return

        /**
         * build the base alert dialog with choice items
         */
        val builder = AlertDialog.Builder(
            hostActivity,
            R.style.AlertDialogChoice,
        )
            .setSingleChoiceItems(
                labels.toTypedArray(),
                current.ordinal,
            ) { dialog, choice -> onFavouriteSelected(pushBinding, dialog, choice) }
            .setNegativeButton(R.string.ok, ::onDismissDialog)

        /**
         * custom title view for the dialog
         */
        val title = TextView(context).apply {
            // The title is 18sp text with 24dp side padding, 16dp top padding and no bottom
            // padding.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setPadding(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(24), 0)
            setText(R.string.settings_pn_favourites_description)
        }

        builder.setCustomTitle(title)
            .show()
    }

    private fun onFavouriteSelected(pushBinding: FragmentSettingsPushBinding, dialog: DialogInterface, choice: Int) {
        viewModel.updateFavourite(choice)
        // The label is read back from the stored settings rather than from the tapped index. If
        // the settings are null, getFavouriteLabel(null) yields the "none" label.
        pushBinding.favorites.text = viewModel.getFavouriteLabel(
            viewModel.getStoredSettings()?.sendSettings?.getFavourite(),
        )
        dialog.dismiss()
    }

    /**
     * The OK button only closes the dialog, because the selection is already applied when an item
     * is tapped.
     */
    private fun onDismissDialog(dialog: DialogInterface, choice: Int) {
        dialog.dismiss()
    }

}
