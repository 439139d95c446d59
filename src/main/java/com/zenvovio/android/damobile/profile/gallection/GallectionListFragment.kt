/*
 * Lists gallery or collection folders in a feed and acts on a tap according to the list mode read
 * from the view model. A top-level list pages folders from the gallections LiveData, while a list
 * opened on a parent shows that parent's subfolders all at once. The view model's result list is
 * passed to the folder screens this one opens, so picks made there or here travel back through it.
 * close() always navigates up.
 */
package com.zenvovio.android.damobile.profile.gallection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.GallectionItem
import app.ui.binding.GallectionFragmentBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.profile.gallection.GallectionListViewModel.ListMode
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import ui.imagepicker.NavigationHolder

/**
 * The folders of a user's galleries or collections (R.id.gallectionListFragment). In REGULAR list
 * mode a folder opens; a folder opened to pick deviations hands them back through the shared
 * "result" list, and this screen then closes too. In the move/copy modes the folder picked goes
 * first in "result"; in MULTI_GALLECTIONS_SELECT the folders are toggled and Done hands them back.
 */
class GallectionListFragment : NavigationHolder() {

    private val viewModel by viewModels<GallectionListViewModel> { ViewModelFactory(this, arguments) }
    private var binding: GallectionFragmentBinding? = null

    /**
     * Only a thumbnail tap and the new-folder cell are handled. A thumbnail without a
     * GallectionItem under "feed_data" returns false.
     */
    private val listListener = FeedViewClickListener { _, type, _, data ->
        when (type) {
            FeedAction.GALLECTION_THUMB_CLICK -> {
                val item = data?.get("feed_data") as? GallectionItem ?: return@FeedViewClickListener false
                onGallectionClick(item)
                true
            }
            FeedAction.NEW_GALLECTION -> {
                // The new folder's kind follows the list's: a gallery list makes a new gallery,
                // and any other type a new collection.
                NavigationUtilsKt.openGalleryInfo(
                    activity,
                    if (viewModel.gallectionType == GalleryType.GALLERY) GalleryInfoViewModel.Companion.Type.NEW_GALLERY
                    else GalleryInfoViewModel.Companion.Type.NEW_COLLECTION
                )
                true
            }
            else -> false
        }
    }

    private val adapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, listListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GallectionFragmentBinding.inflate(inflater, container, false)
        viewModel.onCreateView()

        // With no mode set, the title, the Done button and the description all behave as in
        // REGULAR.
        val mode = viewModel.listModeValue.value ?: ListMode.REGULAR
        binding?.toolbar?.apply {
            // A mode with its own title (titleRes not 0) replaces the title of the gallection
            // type.
            toolbarTitle.text = Res.getString(if (mode.titleRes != 0) mode.titleRes else viewModel.gallectionType.titleRes)
            toolbarIcon.setOnClickListener { activity?.onBackPressed() }
            editButton.visibility = if (mode == ListMode.MULTI_GALLECTIONS_SELECT) View.VISIBLE else View.GONE
            editButton.text = Res.getString(R.string.done)
            editButton.setOnClickListener {
                viewModel.resetResult()
                close()
            }
        }
        binding?.explanationText?.apply {
            visibility = if (mode.descriptionRes != 0) View.VISIBLE else View.GONE
            if (mode.descriptionRes != 0) text = Res.getString(mode.descriptionRes)
        }

        binding?.gallectionList?.recyclerView?.apply {
            // No scroll position is restored on this screen, so the layout callback does nothing.
            layoutManager = DefaultFeedLayoutManager(requireActivity()) {}
            adapter = this@GallectionListFragment.adapter.concatWithSkeleton {
                binding?.gallectionList?.refreshLayout?.isRefreshing = false
            }
        }
        binding?.gallectionList?.refreshLayout?.setOnRefreshListener { viewModel.refresh() }

        if (viewModel.parentGallection != null) {
            // A parent folder lists its subfolders, which it already holds.
            adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(viewModel.getListItems()))
        } else {
            viewModel.gallections.observe(viewLifecycleOwner) {
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Back from a folder opened to pick deviations: they are in the result list.
        if (viewModel.listModeValue.value == ListMode.REGULAR &&
            viewModel.deviationsMode != GallectionFragmentViewModel.SelectionMode.REGULAR &&
            viewModel.result.isNotEmpty()
        ) {
            // Only a REGULAR list opened with a non-REGULAR deviationsMode and a non-empty result
            // closes itself here. The close is posted so navigation runs after onResume has
            // returned.
            binding?.root?.post { close() }
        }
    }

    private fun onGallectionClick(item: GallectionItem) {
        val gallection = item.gallection
        // REGULAR or no mode opens the folder, passing the parent, the user, the shared result
        // list and deviationsMode, so a pick made inside lands in result.
        when (viewModel.listModeValue.value) {
            ListMode.MOVE_DEVIATIONS_SELECT, ListMode.COPY_DEVIATIONS_SELECT, ListMode.MOVE_SUBFOLDER_SELECT -> {
                // Inserted at the front, ahead of any entries already in the shared list, and the
                // screen then closes at once.
                viewModel.result.add(0, gallection)
                close()
            }
            ListMode.MULTI_GALLECTIONS_SELECT -> {
                // Selection is judged by folderId, not by object identity. A folder already in
                // gallectionList is deselected on tap, and any other folder is selected.
                val selected = viewModel.gallectionList.any { it.folderId == gallection.folderId }
                viewModel.updateGallectionList(gallection, !selected)
                viewModel.refresh(clearCache = false)
            }
            else -> NavigationUtilsKt.openGallection(
                context,
                gallection,
                viewModel.parentGallection,
                user = viewModel.user,
                results = viewModel.result,
                viewState = viewModel.deviationsMode
            )
        }
    }

    private fun close() {
        activity.findNavController().tryNavigateUp()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached from the list
        // before the binding is dropped.
        binding?.gallectionList?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
