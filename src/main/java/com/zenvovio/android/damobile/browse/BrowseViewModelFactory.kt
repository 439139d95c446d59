/*
 * Builds BrowseViewModel with the held repository. Any class not assignable from BrowseViewModel
 * throws IllegalArgumentException naming that class.
 */
package com.zenvovio.android.damobile.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BrowseViewModelFactory(
    private val repository: BrowseRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BrowseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BrowseViewModel(repository) as T
        }
        throw IllegalArgumentException("Invalid ViewModel ${modelClass.name}")
    }
}
