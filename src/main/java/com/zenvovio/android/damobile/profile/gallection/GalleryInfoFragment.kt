/*
 * A create-or-edit form for a gallery or collection. It prefills a title field and, for gallery
 * types, a description field from the view model's gallection. Each edit is forwarded to the view
 * model, and the toolbar submit button is enabled only while the observed current title is
 * non-empty. On submit, the view model's type selects a create or update call inside
 * lifecycleScope. On the main dispatcher the fragment then hides the keyboard and navigates up,
 * and after a successful create it opens the new item with its parent. The binding exists only
 * between onCreateView and onDestroyView, so every access uses safe calls.
 */
package com.zenvovio.android.damobile.profile.gallection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.imagepicker.NavigationHolder
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.findNavController
import app.ui.binding.FragmentNewGalleryBinding
import submit2.applyEnabledState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryInfoFragment : NavigationHolder() {
    /**
     * Built on first access by ViewModelFactory from this fragment and its arguments bundle; the
     * first access is setupUi during onCreateView.
     */
    private val viewModel by viewModels<GalleryInfoViewModel> {
        ViewModelFactory(this, arguments)
    }

    /**
     * Cleared in onDestroyView, so callbacks that run after the view is gone become no-ops through
     * the safe calls.
     */
    private var binding: FragmentNewGalleryBinding? = null

    /**
     * This is the shared exit for the close button and for every successful save. It hides the
     * keyboard before popping this destination; with no nav controller, only the keyboard is
     * hidden.
     */
    fun updateActivityUi(submitButtonDisabled: Boolean = false) {
        // Hide Keyboard
        KeyboardUtils.hideKeyboard(activity)

        // Back navigation
        activity.findNavController()?.navigateUp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentNewGalleryBinding.inflate(inflater, container, false)

        setupUi()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Open keyboard
        KeyboardUtils.showKeyboard(binding?.galleryTitle, activity)
    }

    private fun setupUi() {
        // Header
        binding?.toolbar?.apply {
            title.isVisible = true
            title.text = Res.getString(viewModel.type.headerRes())
            submitButton.isVisible = true
            submitButton.text = Res.getString(viewModel.type.actionRes())
            // Starts disabled; only the currentTitle observer at the end of setupUi can enable it.
            submitButton.applyEnabledState(false)
            closeButton.setOnClickListener {
                onNavigationClick(it)
            }
        }

        // Gallery title
        binding?.galleryTitleLayout?.hint = Res.getString(viewModel.type.titleRes())
        binding?.galleryTitle?.apply {
            // setText runs before the watcher is attached, so this prefilled name is not sent
            // through setTitle.
            setText(viewModel.gallection?.name)
            // A featured gallection locks the title. With no gallection, null != true is true, so
            // the field stays editable.
            isEnabled = viewModel.gallection?.isFeatured() != true
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setTitle(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }

        // Gallery description, shown for galleries only
        binding?.galleryDescription?.apply {
            // Collection types hide this field, but it still gets prefilled and watched.
            isVisible = viewModel.type in setOf(
                GalleryInfoViewModel.Companion.Type.NEW_GALLERY,
                GalleryInfoViewModel.Companion.Type.ADD_SUB_GALLERY,
                GalleryInfoViewModel.Companion.Type.UPDATE_GALLERY
            )
            setText(viewModel.gallection?.description)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setDescription(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }

        // Save action
        binding?.toolbar?.apply {
            submitButton.setOnClickListener {
                onSaveClick(it)
            }
        }

        // Enable or disable the save button when the title changes
        viewModel.currentTitle.observe(viewLifecycleOwner) { name ->
            updateSaveButton(name)
        }
    }

    private fun onSaveClick(view: View) {
        // Runs in the fragment's lifecycle scope, so the work is cancelled if the fragment is
        // destroyed mid-save.
        lifecycleScope.launch {
            when (viewModel.type) {
                GalleryInfoViewModel.Companion.Type.NEW_GALLERY, GalleryInfoViewModel.Companion.Type.ADD_SUB_GALLERY -> {
                    val newGallery = viewModel.createGallery()
                    // A null result leaves the form open with no navigation and no message.
                    if (newGallery == null) {
                        return@launch
                    }

                    // Go back and open the new gallection
                    withContext(Dispatchers.Main) {
                        // The form is popped first and then openGallection is called with this
                        // fragment's view context.
                        updateActivityUi()
                        NavigationUtilsKt.openGallection(
                            this@GalleryInfoFragment.view?.context,
                            newGallery,
                            viewModel.parentGallection,
                            strUser = GlobalStateData.userNameLive.value as String?
                        )
                    }
                }

                GalleryInfoViewModel.Companion.Type.NEW_COLLECTION -> {
                    val newCollection = viewModel.createCollection()
                    if (newCollection == null) {
                        return@launch
                    }

                    // Go back and open the new gallection
                    withContext(Dispatchers.Main) {
                        updateActivityUi()
                        NavigationUtilsKt.openGallection(
                            this@GalleryInfoFragment.view?.context,
                            newCollection,
                            viewModel.parentGallection,
                            strUser = GlobalStateData.userNameLive.value as String?
                        )
                    }
                }

                GalleryInfoViewModel.Companion.Type.UPDATE_GALLERY -> {
                    // The result is not checked, so the form closes once the call returns.
                    viewModel.updateGallery()
                    withContext(Dispatchers.Main) {
                        updateActivityUi()
                    }
                }

                GalleryInfoViewModel.Companion.Type.UPDATE_COLLECTION -> {
                    viewModel.updateCollection()
                    withContext(Dispatchers.Main) {
                        updateActivityUi()
                    }
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * The view argument is ignored; closing takes the same exit as a save.
     */
    private fun onNavigationClick(view: View?) {
        updateActivityUi()
    }

    private fun updateSaveButton(name: String?) {
        // For example, null or "" disables the button, while "A" enables it.
        binding?.toolbar?.submitButton?.applyEnabledState(!name.isNullOrEmpty())
    }
}
