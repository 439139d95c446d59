package com.zenvovio.android.damobile.home

import androidx.lifecycle.SavedStateHandle
import com.zenvovio.android.damobile.data.SearchHistory
import com.zenvovio.android.damobile.search.BrowseOption
import com.zenvovio.android.damobile.search.DeviationSearchResultViewModel
import com.zenvovio.android.damobile.search.SearchMode
import com.zenvovio.android.damobile.search.SearchViewModel
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.StringListPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The rules search rests on: the recent-search list, blank queries, and sorting by recommended. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /**
     * Every call reads the same preferences file, so two instances share one list; the checks on
     * persistence and clearing below rely on that.
     */
    private fun searchViewModel() = SearchViewModel(
        SearchHistory(StringListPrefs(RuntimeEnvironment.getApplication(), "recent_searches")), SavedStateHandle()
    )

    @Test
    fun recentSearchesKeepTheNewestFirstOnceEachAndDropBlankQueries() {
        val vm = searchViewModel()
        // A query of spaces leaves the mode at SEARCH and stores nothing.
        vm.submitSearch("   ")
        assertEquals(SearchMode.SEARCH, vm.searchState.value)
        assertEquals(emptyList<String>(), vm.suggestions.value)

        vm.submitSearch("fox")
        vm.submitSearch("owl")
        // Submitting "fox" again moves it to the front instead of adding a duplicate, giving fox,
        // owl.
        vm.submitSearch("fox")
        assertEquals(listOf("fox", "owl"), vm.suggestions.value)
        assertEquals(SearchMode.SEARCH_RESULT, vm.searchState.value)
        // Back from results returns true once; already in search mode, the second call returns
        // false.
        assertTrue(vm.backToSearch())
        assertFalse(vm.backToSearch())

        (1..25).forEach { vm.submitSearch("q$it") }
        // 27 distinct queries in all leave only 20 entries, newest first.
        assertEquals(20, vm.suggestions.value!!.size)
        assertEquals("q25", vm.suggestions.value!!.first())

        vm.saveRecentSearch("q25")
        assertFalse(vm.suggestions.value!!.contains("q25"))
        // kept in preferences: a new screen reads the same list
        assertEquals(vm.suggestions.value, searchViewModel().suggestions.value)
        vm.clearRecentSearches()
        // A view model built after clearing reads an empty list from preferences.
        assertEquals(emptyList<String>(), searchViewModel().suggestions.value)
    }

    @Test
    fun recommendedSortNeedsASession() {
        val signedOut = DeviationSearchResultViewModel(SavedStateHandle())
        assertEquals(BrowseOption.POPULAR, signedOut.getSearchOption().value)
        // Without a session the choice is refused with a toast; the settle lets the main looper
        // post it before it is read.
        signedOut.applySearchOption(BrowseOption.RECOMMENDED)
        Screens.settle(100)
        assertEquals("Log in to see recommended results.", ShadowToast.getTextOfLatestToast())
        signedOut.updateForSession()
        assertEquals(BrowseOption.POPULAR, signedOut.getSearchOption().value)

        HomeTesting.signIn("ashvale")
        // A newly built view model starts on RECOMMENDED once a session exists.
        assertEquals(BrowseOption.RECOMMENDED, DeviationSearchResultViewModel(SavedStateHandle()).getSearchOption().value)
    }
}
