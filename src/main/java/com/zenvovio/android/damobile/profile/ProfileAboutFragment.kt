/*
 * Shows a user's about feed in a paged list, under a toolbar titled with the user name. The view
 * model pushes items to the adapter through itemsLiveData. Click actions come back through
 * feedController, where only blocking a user is handled. Scroll position is kept when the view is
 * rebuilt: onPause stores the first visible row and its top in the view model. The next
 * onCreateView flags a restore, which the layout manager callback applies once items exist.
 */
package com.zenvovio.android.damobile.profile

import app.feed.adapter.PagedFeedAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ui.imagepicker.NavigationHolder
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.ui.binding.FragmentProfileAboutBinding
import java.util.concurrent.atomic.AtomicBoolean

class ProfileAboutFragment : NavigationHolder() {

    /**
     * Returns true only for BLOCK_USER, even when the bundle holds no DVNTUser, and false for
     * every other action.
     */
    private val feedController =
        FeedViewClickListener { _, type, _, bundle ->
            when (type) {
                FeedAction.BLOCK_USER -> {
                    bundle?.get("user")?.let {
                        if (it is DVNTUser) {
                            // ProfileNavigator is passed to the view model as a no-argument
                            // callback that pops back past the profile screen.
                            viewModel.blockUser(it, ProfileNavigator(this))
                        }
                    }
                    true
                }
                else -> false
            }
        }

    private val viewModel: AboutArtistViewModel by viewModels { ViewModelFactory(this, arguments) }

    /**
     * Built with viewLifecycleOwnerLiveData rather than viewLifecycleOwner, because no view exists
     * yet when this field is initialised.
     */
    private val feedAdapter = PagedFeedAdapter(
        viewLifecycleOwnerLiveData,
        feedController
    )

    private var binding: FragmentProfileAboutBinding? = null

    private val pendingScrollRestore = AtomicBoolean(false)

    /**
     * Always reports the press as handled, whatever tryNavigateUp did.
     */
    override fun onBackPressed(): Boolean {
        activity.findNavController().tryNavigateUp()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A view made again (back from another screen) returns to where onPause left it.
        pendingScrollRestore.set(binding != null)
        binding = FragmentProfileAboutBinding.inflate(inflater, container, false)

        viewModel.sendContentViewEvent()
        binding?.recyclerView?.adapter = feedAdapter
        // Restores the saved scroll position once the feed has items laid out
        binding?.recyclerView?.layoutManager =
            DefaultFeedLayoutManager(requireActivity()) {
                if (pendingScrollRestore.get() && (binding?.recyclerView?.adapter?.itemCount
                        ?: 0) > 0
                ) {
                    // Cleared before scrolling, so later layout passes don't pull the list back to
                    // the saved spot.
                    pendingScrollRestore.set(false)
                    (binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(
                        viewModel.savedSortValue,
                        viewModel.savedSortIndex
                    )
                }
            }

        viewModel.itemsLiveData.observe(viewLifecycleOwner) {
            feedAdapter.submitList(it)
        }

        binding?.toolbar?.backButton?.setOnClickListener {
            (activity as HomeActivity).onBackPressed()
        }

        // Uses the user value loaded at this moment; if there is none, the name part is empty.
        binding?.toolbar?.title?.text = Res.getString(
            R.string.about_username,
            viewModel.userLiveData.value?.user?.userName ?: ""
        )

        binding?.toolbar?.threeDots?.visibility = View.GONE

        viewModel.onPageChanged(0)

        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        binding?.recyclerView?.let {
            val pos = (it.layoutManager as DefaultFeedLayoutManager).findFirstVisibleItemPosition()
            val item = (it.layoutManager as DefaultFeedLayoutManager).findViewByPosition(pos)
            // y is the row's top in pixels, negative when the row is partly scrolled off, and 0
            // when no view is found for pos.
            val y = item?.top ?: 0

            viewModel.saveSortState(pos, y)
        }
    }


    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).updateBottomBarVisibility(false)
    }

    companion object
}
