/*
 * Builds UnpublishedDeviationViewModel through the saved-state factory. It passes the repository
 * and the SavedStateHandle that AbstractSavedStateViewModelFactory fills from defaultArgs, so the
 * view model reads its inputs from those arguments.
 */
package com.zenvovio.android.damobile.deviations

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.zenvovio.android.damobile.data.DeviationRepository

class DeviationViewModelFactory(
        owner: SavedStateRegistryOwner,
        private val repository: DeviationRepository,
        defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The check passes for UnpublishedDeviationViewModel or any of its supertypes; any other
        // requested class throws IllegalArgumentException.
        if (!modelClass.isAssignableFrom(UnpublishedDeviationViewModel::class.java)) {
            throw IllegalArgumentException("$modelClass is not supported in this factory.")
        }
        return UnpublishedDeviationViewModel(repository, handle) as T
    }
}
