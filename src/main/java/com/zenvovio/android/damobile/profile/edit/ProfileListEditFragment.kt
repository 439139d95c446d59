/*
 * Shows an editable list of profile settings rows backed by ProfileSettingsViewModel, which is
 * built from the fragment arguments. The view model's type supplies the toolbar title, and its
 * items LiveData feeds the paged adapter. Rows report text edits as TEXT_CHANGE actions, which go
 * back to viewModel.onTextResult, and any other action is reported as unhandled.
 */
package com.zenvovio.android.damobile.profile.edit

import app.feed.adapter.PagedFeedAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import app.ui.binding.ProfileEditMultilineBinding

class ProfileListEditFragment : BaseFragment() {
    private var binding: ProfileEditMultilineBinding? = null


    /**
     * The factory receives the arguments so the view model can read its input from them.
     */
    private val viewModel by viewModels<ProfileSettingsViewModel>(factoryProducer = { ViewModelFactory(this, arguments) })

    /**
     * The boolean result tells the caller whether the action was consumed.
     */
    private val itemEventHandler = FeedViewClickListener { _, type, _, bundle ->
        when (type) {
            FeedAction.TEXT_CHANGE -> {
                viewModel.onTextResult(bundle)
                true
            }
            else -> false
        }
    }
    /**
     * The adapter is built when the fragment is constructed, before any view exists, so it gets
     * the LiveData of the view lifecycle owner rather than the owner itself.
     */
    private val listAdapter: PagedFeedAdapter = PagedFeedAdapter(viewLifecycleOwnerLiveData, itemEventHandler)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfileEditMultilineBinding.inflate(inflater, container, false)

        // Observers bound to viewLifecycleOwner stop when the view is destroyed, so they do not
        // write to the binding after it is cleared.
        viewModel.getType().observe(viewLifecycleOwner) { binding?.toolbar?.title?.text = it?.label }

        binding?.toolbar?.threeDots?.visibility = View.GONE
        binding?.toolbar?.backButton?.setOnClickListener { activity?.onBackPressed() }

        binding?.recyclerView?.run {
            adapter = listAdapter
            layoutManager = DefaultFeedLayoutManager(this@ProfileListEditFragment.requireActivity()) {}
        }

        viewModel.getItems().observe(viewLifecycleOwner) { listAdapter.submitList(it) }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    companion object
}
