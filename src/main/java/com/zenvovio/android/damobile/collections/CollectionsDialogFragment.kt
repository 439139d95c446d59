/*
 * Shows a full-screen dialog that lists gallery folders or collections as a paged feed and lets
 * the user fave into a collection or pick folders. Factory.create sets the callback and anchor
 * view on the instance and packs the remaining inputs into arguments, which ViewModelFactory
 * receives with this fragment. onCreateView wires the view model's LiveData and click handlers,
 * then posts animateIn. Every way out goes through animateOut, which slides the panel away and
 * dismisses only when that animation ends. In COLLECTION mode a tap fave-toggles through the view
 * model and closes, while in GALLERY mode taps toggle selection and Done returns the selected
 * list.
 */
package com.zenvovio.android.damobile.collections

import app.feed.adapter.ConcatPagedFeedAdapter
import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import android.animation.AnimatorListenerAdapter
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import app.ui.binding.CollectionsDialogBinding
import app.feed.item.FeedData
import app.feed.item.GallectionItem

class CollectionsDialogFragment : DialogFragment() {
    /**
     * Receives an empty list after a fave completes in COLLECTION mode, or
     * viewModel.selectedGallections when Done is pressed.
     */
    var selectionCallback: ((List<DVNTGallection>) -> Unit)? = null

    /**
     * Kept only in memory, not in arguments, so a recreated instance has it null and onCreateView
     * closes it; animateOut clears it so addGallection stops early once closing has begun.
     */
    var anchorView: View? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; every use is null-safe, so posted
     * animations or late callbacks after the view is gone do nothing.
     */
    private var binding: CollectionsDialogBinding? = null

    private val viewModel: CollectionsDialogViewModel by viewModels { ViewModelFactory(this, arguments) }

    /**
     * Returns false only when the click bundle holds no GallectionItem; every other click, of any
     * action, is reported as handled.
     */
    private val feedAdapter =
        FeedViewClickListener { _, type, _, bundle ->
            when (type) {
                FeedAction.GALLECTION_THUMB_CLICK -> {
                    val gallectionItem = bundle?.getSerializable("feed_data") as? GallectionItem
                        ?: return@FeedViewClickListener false
                    // For collections the fave request uses the inverse of the item's current
                    // selection, and the item itself is not changed here; the outcome comes back
                    // through handleFave.
                    if (viewModel.galleryType == GalleryType.COLLECTION) {
                        addGallection(
                            gallectionItem.gallection.folderId,
                            gallectionItem.gallection.name,
                            !gallectionItem.selected
                        )
                    } else if (!gallectionItem.editable) {
                        // The item is flipped first so that the adapter redraw and the view model
                        // receive the same new state; editable items are ignored outside
                        // COLLECTION mode.
                        gallectionItem.selected = !gallectionItem.selected
                        collectionsAdapter.onItemSelected(gallectionItem)
                        viewModel.setGallectionSelected(
                            gallectionItem.gallection,
                            gallectionItem.selected
                        )
                    }
                }
                else -> {}
            }
            true
        }

    /**
     * Built during construction with viewLifecycleOwnerLiveData, so it can follow the view
     * lifecycle before any view exists.
     */
    private val collectionsAdapter: ConcatPagedFeedAdapter =
        ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, feedAdapter)

    /**
     * Registered as a property initializer, before the fragment reaches CREATED, which
     * registerForActivityResult requires.
     */
    private val newCollectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleNewCollectionResult(it)
    }

    /**
     * Does nothing unless the anchor, folder id and name are all present; on completion the dialog
     * closes and the callback gets an empty list.
     */
    private fun addGallection(folderId: String?, name: String?, selected: Boolean) {
        val anchorView = anchorView ?: return
        val id = folderId ?: return
        val title = name ?: return
        viewModel.handleFave(anchorView, id, title, selected) {
            animateOut()
            selectionCallback?.invoke(emptyList())
        }
    }

    private fun animateIn() {
        // The enter animation is posted, so the activity may have gone by the time it runs.
        if (isActivityGone(context)) return
        binding?.apply {
            overlay.alpha = 0f
            overlay.animate()
                .alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300L)
                .start()
            // Starts one container height below rest, e.g. height 800 gives translationY 800
            // animated to 0 over 300 ms; the height is only known after layout, which is why this
            // runs from a posted message.
            mainContainer.translationY = mainContainer.height.toFloat()
            mainContainer.animate()
                .translationY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300L)
                .start()
        }
    }

    fun animateOut() {
        anchorView = null
        binding?.apply {

            mainContainer.animate()
                .alpha(0f)
                .translationY(mainContainer.height.toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300L)
                .setListener(object : AnimatorListenerAdapter() {
                    // Dismissal waits for the slide to finish; the state-loss variant lets it run
                    // even if state has already been saved.
                    override fun onAnimationEnd(animation: Animator) {
                        dismissAllowingStateLoss()
                    }
                })
                .start()
            overlay.animate()
                .alpha(0f)
                .setDuration(300L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    private fun handleNewCollectionResult(result: ActivityResult) {
        // A result without data, such as a cancel, is ignored.
        val intent = result.data ?: return
        if (result.resultCode == Activity.RESULT_OK) {
            val folderId = intent.getStringExtra("gallectionid")
            val name = intent.getStringExtra("collectionname")
            if (folderId != null && name != null) {
                addGallection(folderId, name, true)
            }
        }
    }

    /**
     * Only a null value acts, closing the dialog; non-null metadata is not used here.
     */
    private fun handleMetadata(metadata: DVNTDeviationMetadata?) {
        if (metadata == null) {
            dismissAllowingStateLoss()
        }
    }

    private fun updateCountLabel(count: Int) {
        // The resource string contains a {s} placeholder that is replaced with "s" for any count
        // but 1, so 3 gives the plural and 1 the singular.
        var label = Res.getString(R.string.collections_count, count)
        label = label.replace("{s}", if (count != 1) "s" else "")
        binding?.collectionsCount?.text = label
    }

    private fun submitPagingData(pagingData: PagingData<FeedData>) {
        // Submits against the fragment lifecycle rather than the view lifecycle.
        collectionsAdapter.submitData(lifecycle, pagingData)
    }

    private fun scrollToTop(view: View) {
        binding?.recyclerView?.scrollToPosition(0)
        // Besides scrolling the list, returns the container's motion transition to its start
        // state.
        binding?.mainContainer?.transitionToStart()
    }

    private fun openNewCollection(view: View) {
        newCollectionLauncher.launch(Intent(view.context, NewCollectionActivity::class.java))
    }

    private fun onCloseClicked(view: View) {
        animateOut()
    }

    private fun onDoneClicked(view: View) {
        selectionCallback?.invoke(viewModel.selectedGallections)
        animateOut()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Back press runs the exit animation instead of closing at once.
             */
            override fun onBackPressed() {
                animateOut()
            }
        }.apply {
            // A window feature has to be requested before the dialog's content is set.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CollectionsDialogBinding.inflate(inflater, container, false)
        // Happens when the fragment is recreated without going through Factory.create; the root is
        // still returned so the dismissal has a view to tear down.
        if (anchorView == null) {
            dismissAllowingStateLoss()
            return binding?.root
        }
        val galleryType = viewModel.galleryType
        // Metadata and the count label are observed only for collections, matching the count label
        // and new-collection button being hidden otherwise.
        if (galleryType == GalleryType.COLLECTION) {
            viewModel.metadata.observe(
                viewLifecycleOwner
            ) { handleMetadata(it) }
            viewModel.collectionCount.observe(
                viewLifecycleOwner
            ) { updateCountLabel(it) }
        }
        viewModel.feed.observe(viewLifecycleOwner) { submitPagingData(it) }

        binding?.apply {
            collapseButton.setOnClickListener { view -> scrollToTop(view) }
            recyclerView.layoutManager = DefaultFeedLayoutManager(
                requireActivity()
            ) {}
            recyclerView.adapter =
                collectionsAdapter.concatWithSkeleton(
                    R.raw.collections_skeleton,
                    ImageView.ScaleType.FIT_START
                ) {}
            val isCollection = galleryType == GalleryType.COLLECTION
            val visibility = if (isCollection) View.VISIBLE else View.GONE
            newCollectionButton.visibility = visibility
            collectionsCount.visibility = visibility

            newCollectionButton.setOnClickListener { view -> openNewCollection(view) }

            dismissArea.setOnClickListener { view -> onCloseClicked(view) }

            collectionText.text = Res.getString(viewModel.galleryType.titleRes)

            // Done appears only in GALLERY mode, the only mode whose selections are returned
            // through the callback.
            doneButton.visibility = if (viewModel.galleryType != GalleryType.GALLERY) {
                View.GONE
            } else {
                View.VISIBLE
            }
            doneButton.setOnClickListener { view -> onDoneClicked(view) }
        }

        // run the enter animation on the next main-thread message
        Handler(Looper.getMainLooper()).post { animateIn() }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Fills the screen with no window background, so only the layout's own overlay darkens
        // what is behind it.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(null)
        }
    }

    companion object Factory {
        /**
         * Creates a new instance of the dialog with the specified callback.
         */
        fun create(
            type: GalleryType,
            anchorView: View,
            deviation: DVNTDeviation? = null,
            initialLists: List<DVNTGallection> = emptyList(),
            gallection: DVNTGallection? = null,
            callback: ((List<DVNTGallection>) -> Unit)?
        ) = CollectionsDialogFragment().apply {
            selectionCallback = callback
            this.anchorView = anchorView
            // The callback and anchor view stay outside this bundle; only these values survive
            // recreation and reach ViewModelFactory.
            arguments = bundleOf(
                "deviation" to deviation,
                "type" to type,
                "initial_lists" to initialLists,
                "gallection" to gallection
            )
        }
    }
}
