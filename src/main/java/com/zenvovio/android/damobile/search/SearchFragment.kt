/*
 * Runs the search screen, which switches between a query editor with recent searches and a tabbed
 * pager of results. SearchViewModel LiveData drives both views. onCreateView creates the binding
 * and resets the tab. It then subscribes to the search state, the query, the suggestions and the
 * global user name, and wires the toolbar, input, recent-search list and tabs. User actions such
 * as IME search, recent-search taps, clear and back go to the view model. Its state changes come
 * back through onSearchStateChanged, which toggles visibility and the keyboard.
 */
package com.zenvovio.android.damobile.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import app.ui.binding.SearchFragmentBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.SearchHistory
import com.zenvovio.android.damobile.kt_utils.findCurrentFragment
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.util.StringListPrefs
import com.zenvovio.android.damobile.util.getLastChildFragment
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.KeyboardUtils.showKeyboard
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.ArrayList
import navigation.BackNavigationListener

class SearchFragment : BaseFragment(), BackNavigationListener {
    /**
     * Built lazily on first access. The factory receives a SearchHistory backed by string-list
     * preferences, plus this fragment.
     */
    private val viewModel: SearchViewModel by viewModels {
        // Recent searches are kept under their own "recent_searches" preference, opened on the
        // application context.
        val store = StringListPrefs(requireActivity().applicationContext, "recent_searches")
        SearchViewModelFactory(SearchHistory(store), this)
    }
    /**
     * Set only between onCreateView and onDestroyView. Every access goes through ?., so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var binding: SearchFragmentBinding? = null

    /**
     * A null state or any other mode leaves every view as it is.
     */
    private fun onSearchStateChanged(state: SearchMode?) {
        when (state) {
            SearchMode.SEARCH -> {
                // Focus is requested only when this fragment is the last child in the activity's
                // fragment manager. Posting to the main looper delays the focus and keyboard until
                // the current main-thread work finishes.
                val childFragment = activity?.supportFragmentManager?.getLastChildFragment()
                if (childFragment is SearchFragment) {
                    Handler(Looper.getMainLooper()).post { focusSearchEditText() }
                }
                binding?.run {
                    recentSearchContainer.visibility = View.VISIBLE
                    searchEditText.visibility = View.VISIBLE

                    searchViewPager.visibility = View.GONE
                    searchTextView.visibility = View.GONE
                }
            }
            SearchMode.SEARCH_RESULT -> {
                binding?.run {
                    // Clearing activity-wide focus and hiding the keyboard leaves the results view
                    // with no active input.
                    requireActivity().currentFocus?.clearFocus()
                    searchEditText.hideKeyboardForView()

                    recentSearchContainer.visibility = View.GONE
                    searchEditText.visibility = View.GONE

                    searchViewPager.visibility = View.VISIBLE
                    searchTextView.visibility = View.VISIBLE

                    // Moves the pager to the selected tab without animation, so results open on
                    // the remembered tab.
                    searchViewPager.setCurrentItem(searchTabLayout.selectedTabPosition, false)
                }
            }
            else -> {
            }
        }
    }

    private fun focusSearchEditText() {
        // This runs from a posted callback, so the activity may already be gone by the time it
        // executes.
        if (isActivityGone(activity)) return
        binding?.run {
            searchEditText.requestFocus()
            // Places the cursor after the existing text; for example, the query "cats" gets
            // selection 4.
            searchEditText.setSelection(searchEditText.text.length)
            showKeyboard(searchEditText)
        }
    }

    /**
     * The editable field and the read-only label both mirror the same query.
     */
    private fun showQuery(query: String?) {
        binding?.searchEditText?.setText(query)
        binding?.searchTextView?.text = query
    }

    private fun submitRecentSearches(searches: List<String>) {
        // The cast relies on setupRecentSearches having installed a SearchKeyAdapter before
        // suggestions arrive.
        val adapter = binding?.recentSearchResults?.adapter as SearchKeyAdapter
        adapter.submitList(searches)
    }

    private fun applyBottomPadding(userName: String?) {
        // Bottom padding equals the home bar height only when a user name is set; a null name
        // gives 0.
        val bottomPadding = if (userName == null) {
            0
        } else {
            Res.getDimensionPixelOffset(R.dimen.home_bottom_bar_height)
        }
        binding?.searchViewPager?.setPadding(0, 0, 0, bottomPadding)
    }

    private fun setupToolbarListeners() {
        binding?.backButton?.setOnClickListener(::onBackClicked)
        binding?.cancelButton?.setOnClickListener(::onClearClicked)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onClearClicked(view: View) {
        viewModel.clearSearch()
    }

    private fun setupRecentSearches() {
        // Each recent-search item reports two events: a query change saves it to history, and a
        // submit runs the search.
        binding?.recentSearchResults?.adapter = SearchKeyAdapter(object : SearchListener {
            override fun onSearchQueryChanged(queryString: String) {
                viewModel.saveRecentSearch(queryString)
            }

            override fun onSearchQuerySubmitted(queryString: String) {
                viewModel.submitSearch(queryString)
            }
        })

        // This button clears every stored recent search.
        binding?.recentSearchClearButton?.setOnClickListener(::onSearchHintClicked)
    }

    private fun onSearchHintClicked(view: View) {
        viewModel.clearRecentSearches()
    }

    private fun setupSearchInput() {
        binding?.searchEditText?.requestFocus()
        binding?.searchEditText?.setOnEditorActionListener(::onEditorAction)
        binding?.searchTextView?.setOnClickListener(::onSearchTextClicked)
    }

    private fun onEditorAction(
            textView: TextView,
            actionId: Int,
            event: KeyEvent?
    ): Boolean {
        // Only the IME search action is consumed; returning false leaves other actions to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            viewModel.submitSearch(binding?.searchEditText?.text.toString())
            return true
        }
        return false
    }

    private fun onSearchTextClicked(view: View) {
        // Tapping the query label in result mode returns to the editing state.
        viewModel.showSearchState()
    }

    private fun setupTabs() {
        binding?.run {
            // The pages are children of this fragment, which lets them scope a view model to it as
            // their parent.
            searchViewPager.adapter = SearchPagerAdapter(this@SearchFragment)

            // The mediator creates one tab per page and names each through updateTabTitle.
            TabLayoutMediator(
                    searchTabLayout,
                    searchViewPager,
                    ::updateTabTitle
            ).attach()

            searchTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The selected tab turns bold and its position is stored as the initial tab.
                    // Unselected tabs revert to regular.
                    tab.applyTabFont(R.font.devious_sans_bold)
                    tab?.position?.let(viewModel::setInitialTab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab.applyTabFont(R.font.devious_sans_regular)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            // Selecting a tab that is already selected reports a reselect rather than a select.
            // The direct setInitialTab call therefore still records the restored position.
            searchTabLayout.getTabAt(viewModel.initialTab)?.select()
            viewModel.setInitialTab(viewModel.initialTab)
        }
    }

    private fun TabLayout.Tab?.applyTabFont(fontRes: Int) {
        val views = ArrayList<View>()
        // Collects the views inside the tab whose text matches the tab's text. A null tab leaves
        // the list empty, so no font changes.
        this?.view?.findViewsWithText(views, this.text, View.FIND_VIEWS_WITH_TEXT)

        views.forEach {
            if (it is TextView) {
                it.typeface = ResourcesCompat.getFont(it.context, fontRes)
            }
        }
    }

    private fun updateTabTitle(
            tab: TabLayout.Tab,
            position: Int
    ) {
        // Positions 0 and 1 map to their own titles; any other position, for example 2, falls back
        // to the tags title.
        tab.text = getString(
            when (position) {
                0 -> R.string.search_tab_deviations
                1 -> R.string.search_tab_deviants
                else -> R.string.search_tab_tags
            }
        )
    }

    override fun scrollToTop() {
        // Forwards scroll-to-top to the pager's current page, but only when that page implements
        // the listener.
        val pager: Fragment? = binding?.searchViewPager?.findCurrentFragment(childFragmentManager)
        if (pager is BackNavigationListener) {
            pager.scrollToTop()
        }
    }

    override fun onBackPressed(): Boolean {
        // The view model decides whether back is consumed, and its answer is returned unchanged.
        return viewModel.backToSearch()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SearchFragmentBinding.inflate(inflater, container, false)
        // The tab is reset before setupTabs reads initialTab.
        viewModel.resetTab()

        // These observers are bound to the view lifecycle, so they stop at onDestroyView.
        viewModel.searchState.observe(viewLifecycleOwner, ::onSearchStateChanged)
        viewModel.searchQuery.observe(viewLifecycleOwner, ::showQuery)
        viewModel.suggestions.observe(viewLifecycleOwner, ::submitRecentSearches)

        GlobalStateData.userNameLive.observe(viewLifecycleOwner, ::applyBottomPadding)

        setupToolbarListeners()
        setupSearchInput()
        setupRecentSearches()
        setupTabs()

        return binding?.root as View?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter means the pager no longer holds the adapter, which was built with
        // this fragment, once the view is gone.
        binding?.searchViewPager?.adapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        binding?.searchEditText.hideKeyboardForView()
    }
}
