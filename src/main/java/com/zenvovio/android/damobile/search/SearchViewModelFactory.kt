/*
 * Builds SearchViewModel instances for a saved-state owner, giving each one the shared history
 * repository and the SavedStateHandle that the base factory creates for that key.
 */
package com.zenvovio.android.damobile.search

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.zenvovio.android.damobile.data.SearchHistory

class SearchViewModelFactory(
    private val repository: SearchHistory,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Any other requested class is rejected with IllegalArgumentException.
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            // The cast is unchecked because T was only checked to accept a SearchViewModel.
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel(repository, handle) as T
        } else {
            throw IllegalArgumentException("Invalid ViewModel for SearchActivityViewModelFactory")
        }
    }
}
