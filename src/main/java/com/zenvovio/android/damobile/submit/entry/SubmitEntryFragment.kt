/*
 * Shows the submission entry screen: a header with a close button, a grid of gallery photos led by
 * a camera cell, and cards that open status, journal, literature or deviation submission. Each
 * click may log an event through the view model, then posts its navigation to the root view. The
 * photo grid is fed by the view model's photos LiveData, which is loaded when the view is created
 * and again on resume or on a granted permission result. Back handling passes the loaded photo
 * list to PhotoUtils.deleteFiles before navigating up. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.zenvovio.android.damobile.submit.entry

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.TextFormatter
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.util.PermissionHelper
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import app.ui.binding.SubmitEntryBinding
import ui.imagepicker.BaseFragment
import ui.imagepicker.ImagePickerFragment.ImageSource
import submit2.isSmallScreen
import submit2.PhotoAdapter
import submit2.SubmitEntryViewModel
import java.io.File

class SubmitEntryFragment : BaseFragment() {

    /**
     * Built lazily on first access by ViewModelFactory from this fragment and its arguments, and
     * scoped to this fragment.
     */
    private val viewModel: SubmitEntryViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }

    /**
     * Handlers reach it through binding?. so that a click or post after onDestroyView does
     * nothing.
     */
    private var binding: SubmitEntryBinding? = null
    /**
     * Keeps onResume from reloading photos on every resume; it is cleared when a permission result
     * is not a grant for this request, so a later resume can load again.
     */
    private var galleryPermissionRequested = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SubmitEntryBinding.inflate(inflater, container, false)

        binding?.apply {
            submitHeader.closeButton.setOnClickListener { onBackPressed() }
            submitHeader.title.setText(Res.getString(R.string.submit))
            submitHeader.title.visibility = View.VISIBLE
            submitHeader.submitButton.visibility = View.GONE

            seeMorePhotos.setOnClickListener { chooseImage(ImageSource.GALLERY) }
            // Four columns on small screens, otherwise three; vertical scrolling is turned off so
            // the grid does not scroll on its own.
            photos.layoutManager = object : GridLayoutManager(
                context,
                if (isSmallScreen) 4 else 3
            ) {
                override fun canScrollVertically(): Boolean = false
            }

            // Seven photos on small screens, otherwise five; the same value goes to the load call
            // and to the adapter's maxCount.
            val maxPhotos = if (isSmallScreen) 7 else 5
            viewModel.loadPhotos(this@SubmitEntryFragment, maxPhotos)

            // Every emission builds a new adapter from the whole list, replacing the old one.
            viewModel.photos.observe(viewLifecycleOwner) { list ->
                onGalleryListLoaded(this@apply, maxPhotos, list)
            }

            sharePostText.setText(TextFormatter.createWhatIsGoingOnText())
            postBox.setOnClickListener { onStatusClicked() }
            journalCard.setOnClickListener { onJournalClicked() }
            literatureCard.setOnClickListener { onLiteratureClicked() }
            feedSubmitButton.root.setOnClickListener { chooseImage(ImageSource.BOTH) }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onFileSelected(file: File?) {
        handleFileSelected(file)
    }

    private fun handleFileSelected(file: File?) {
        viewModel.logEvent(AppEvent.CLICK_SUBMIT_DEVIATION_APP)
        // Deferred with post so navigation runs on a later main-thread message rather than inside
        // the current callback; with a null binding nothing is posted.
        binding?.root?.post {
            navigateToSubmitDeviation(file)
        }
    }

    private fun navigateToSubmitDeviation(file: File?) {
        val navController = view.findNavControllerForView()
        // The Uri uses the file's path; the string form of fileUri is what the destination
        // receives under image_file.
        val fileUri: Uri? = if (file != null) Uri.fromFile(file) else null
        val args = bundleOf(
            "image_file" to fileUri.toString(),
            "standalone" to false
        )
        navController.navigateWithTransition(R.id.submitDeviationFragment, args)
    }

    private fun onJournalClicked() {
        viewModel.logEvent(AppEvent.CLICK_SUBMIT_JOURNAL_APP)
        binding?.root?.post {
            navigateToSubmitJournal()
        }
    }

    private fun navigateToSubmitJournal() {
        val navController = view.findNavControllerForView()
        // All three keys are passed explicitly with null values.
        val args = bundleOf(
            "text" to null,
            "image_file" to null,
            "deviation" to null
        )
        navController.navigateWithTransition(R.id.submitJournalFragment, args)
    }

    private fun onLiteratureClicked() {
        binding?.root?.post {
            navigateToSubmitLiterature()
        }
    }

    private fun navigateToSubmitLiterature() {
        val navController = view.findNavControllerForView()
        navController.navigateWithTransition(R.id.submitLiteratureFragment)
    }

    private fun onStatusClicked() {
        viewModel.logEvent(AppEvent.CLICK_SUBMIT_STATUS_APP)
        binding?.root?.post {
            navigateToSubmitStatus()
        }
    }

    private fun navigateToSubmitStatus() {
        val navController = view.findNavControllerForView()
        navController.navigateWithTransition(R.id.submitStatusFragment)
    }

    override fun onBackPressed(): Boolean {
        // Returning false when not resumed leaves back handling to the caller.
        if (!isResumed) return false

        // A missing LiveData value is treated as an empty list, so nothing is deleted.
        val photos = viewModel.photos.value ?: emptyList()
        PhotoUtils.deleteFiles(photos)
        activity.findNavController().tryNavigateUp()
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Ignores results that arrive after the activity has gone.
        if (isActivityGone(activity)) return

        // Photos reload only for this request code and when PermissionHelper reports the grant;
        // the two strings are the messages it is given for denial and for permanent denial.
        if (requestCode == RC_WRITE_EXTERNAL_STORAGE &&
            PermissionHelper.handlePermissionResult(
                this@SubmitEntryFragment,
                permissions,
                grantResults,
                R.string.permission_denied_photo_gallery,
                R.string.permission_never_photo_gallery
            )
        ) {
            galleryPermissionRequested = true
            // Uses the overload without maxPhotos.
            viewModel.loadPhotos(this@SubmitEntryFragment)
        } else {
            galleryPermissionRequested = false
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)

        // Loads at most once while the flag stays set, and only when read storage permission is
        // already granted.
        if (!galleryPermissionRequested &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            galleryPermissionRequested = true
            viewModel.loadPhotos(this)
        }
    }

    companion object {
        private const val RC_WRITE_EXTERNAL_STORAGE = 1
    }

    /**
     * The list passed to the adapter is the loaded file paths with a "Camera" entry in front, so
     * position zero is always the camera cell.
     */
    private fun onGalleryListLoaded(binding: SubmitEntryBinding, maxPhotos: Int, files: List<String>) {
        binding.photos.adapter = PhotoAdapter(
            images = listOf("Camera") + files,
            maxCount = maxPhotos,
            listener = FeedViewClickListener { _, _, _, extraData ->
                extraData?.getString("image_file")?.let { value ->
                    // The leading "Camera" cell opens the camera instead of a file
                    if (value == "Camera") {
                        chooseImage(ImageSource.BOTH)
                    } else {
                        // Any other value is taken as a file path and follows the same path as a
                        // picked file, including the deviation click event.
                        handleFileSelected(File(value))
                    }
                }
                // Every click is reported as handled, even when extraData has no image_file.
                true
            }
        )
    }
}
