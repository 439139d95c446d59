/*
 * Builds StatusViewModel instances with a SavedStateHandle. AbstractSavedStateViewModelFactory
 * creates the handle from the owner's saved state registry and the default bundle. The two
 * repositories are passed through unchanged.
 */
package com.zenvovio.android.damobile.deviations

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.comments.CommentsRepository
import com.zenvovio.android.damobile.data.StatusRepository

@Suppress("UNCHECKED_CAST")
class StatusViewModelFactory(
    private val repository: StatusRepository,
    private val commentsRepository: CommentsRepository,
    owner: SavedStateRegistryOwner,
    bundle: Bundle?,
) :
    AbstractSavedStateViewModelFactory(owner, bundle) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // Passes when StatusViewModel can be assigned to the requested class: StatusViewModel
        // itself passes, and so does ViewModel. Any unrelated class throws
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(StatusViewModel::class.java)) {
            throw IllegalArgumentException("Not supported")
        }

        // The cast is unchecked, which the annotation above suppresses. It holds because the check
        // above ensures T is StatusViewModel or one of its supertypes.
        return StatusViewModel(
                repository,
                commentsRepository,
                handle,
        ) as T
    }
}
