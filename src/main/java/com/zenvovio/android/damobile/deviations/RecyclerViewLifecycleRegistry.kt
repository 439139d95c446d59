package com.zenvovio.android.damobile.deviations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The lifecycle of a view holder: the adapter sets its state, and it never runs ahead of the
 * parent lifecycle. When the parent is destroyed the holder's lifecycle is destroyed too.
 */
class RecyclerViewLifecycleRegistry(
    owner: LifecycleOwner,
    private val parent: Lifecycle?
) : LifecycleRegistry(owner) {

    private var requestedState = Lifecycle.State.INITIALIZED

    private val parentObserver = LifecycleEventObserver { _, _ -> applyState() }

    init {
        parent?.addObserver(parentObserver)
    }

    override fun setCurrentState(state: Lifecycle.State) {
        requestedState = state
        applyState()
    }

    private fun applyState() {
        val parentState = parent?.currentState ?: Lifecycle.State.RESUMED
        if (parentState == Lifecycle.State.DESTROYED) {
            if (currentState != Lifecycle.State.INITIALIZED) super.setCurrentState(Lifecycle.State.DESTROYED)
            return
        }
        if (currentState == Lifecycle.State.DESTROYED) return
        super.setCurrentState(if (requestedState < parentState) requestedState else parentState)
        if (currentState == Lifecycle.State.DESTROYED) parent?.removeObserver(parentObserver)
    }
}
