/*
 * Shows a searchable list of country names and stores the chosen one on the user profile passed in
 * the fragment arguments. onCreateView inflates the binding, reads the profile, hides the extra
 * action bar controls, attaches the paged adapter and installs a TextWatcher that filters the
 * lazily built country list on every edit. Setting the search field to empty text fires the
 * watcher once, so the full list shows before any typing. A SELECT click writes the country onto
 * the profile object and navigates up.
 */
package com.zenvovio.android.damobile.profile.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.adapter.PagedFeedAdapter
import app.feed.item.CountryLineItem
import app.ui.binding.FragmentCountrySelectorBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboard
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import ui.imagepicker.NavigationHolder

/**
 * Displays a list of countries to pick
 */
class CountrySelectorFragment : NavigationHolder() {
    private var binding: FragmentCountrySelectorBinding? = null

    private var userProfile: DVNTUserProfile? = null

    private val selectListener =
        FeedViewClickListener { _, action, _, data ->
            when (action) {
                FeedAction.SELECT -> {
                    // If the click data has no "country" string, the click is reported as
                    // unhandled and the profile stays unchanged.
                    val country = data?.getString("country") ?: return@FeedViewClickListener false
                    // When the arguments held no profile this does nothing, but the screen still
                    // closes.
                    userProfile?.country = country
                    onBackPressed()
                    return@FeedViewClickListener true
                }
                else -> {}
            }
            return@FeedViewClickListener false
        }

    /**
     * The adapter is built with the fragment itself, before any view exists, so it gets the view
     * lifecycle owner LiveData rather than an owner.
     */
    private val adapter = PagedFeedAdapter(viewLifecycleOwnerLiveData, selectListener)

    override fun onBackPressed(): Boolean {
        hideKeyboard(activity)
        activity.findNavController().tryNavigateUp()
        // Always reports the back press as handled.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCountrySelectorBinding.inflate(inflater, container, false)
        // The safe cast leaves the profile null if the "user" argument is absent or of another
        // type.
        userProfile = arguments?.get("user") as? DVNTUserProfile

        binding?.actionBar?.title?.text = Res.getString(R.string.select_a_country)
        binding?.actionBar?.threeDots?.visibility = View.GONE
        binding?.actionBar?.button?.visibility = View.GONE

        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = DefaultFeedLayoutManager(requireActivity()) { }
        binding
            ?.searchField
            ?.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        // Matching is a case-insensitive substring test, so "an" and "AN" keep the
                        // same names, and empty text keeps every country.
                        val list =
                            countryList
                                .filter { it.contains(p0.toString(), true) }
                                .map { country ->
                                    CountryLineItem(
                                        "{country_$country}",
                                        countryName = country,
                                    )
                                }
                        adapter.submitList(list)
                    }

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int,
                    ) {
                    }
                },
            )

        // Setup first list of items
        binding?.searchField?.setText("")

        binding?.actionBar?.backButton?.setOnClickListener { onBackClicked() }

        return binding?.root
    }

    /**
     * Hides the bottom bar on every resume; the cast throws if the host is not a HomeActivity.
     */
    override fun onResume() {
        super.onResume()

        (activity as HomeActivity).updateBottomBarVisibility(false)
    }

    /**
     * Built on first use, which is the first watcher call; a line without a bar throws on index 1.
     */
    private val countryList: List<String> by lazy {
        Res.getStringArray(R.array.settings_country_code_array).map {
            // all lines in this array follow format CODE|NAME
            it.split("|")[1]
        }
    }

    /**
     * Sends the action bar back button through the activity's back handling.
     */
    private fun onBackClicked() {
        (activity as HomeActivity).onBackPressed()
    }

    companion object
}
