package com.zenvovio.android.damobile.view.dialogs

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.SnackbarBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

/**
 * Snackbar built on BaseTransientBottomBar with its content taken from SnackbarBinding; the
 * setters return this so calls can be chained.
 */
class DASnackbar(parent: ViewGroup, xml: SnackbarBinding, contentViewCallback: ContentViewCallback) : BaseTransientBottomBar<DASnackbar>(parent, xml.root, contentViewCallback) {
    /**
     * The content runs no animation of its own; the bar's fade mode is the only animation.
     */
    private class NoOpCallback : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}
        override fun animateContentOut(delay: Int, duration: Int) {}
    }

    companion object {
        /**
         * Creates a snackbar inflated into the given parent.
         * @param parent The parent [ViewGroup] for the snackbar
         * @return A new snackbar instance
         */
        fun create(parent: ViewGroup): DASnackbar {
            // Not attached here; the bar is given the parent and the root view separately.
            val binding = SnackbarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DASnackbar(parent, binding, NoOpCallback())
        }

        private fun handleActionClick(snackbar: DASnackbar, action: () -> Unit, view: View) {
            // The bar is dismissed first, so the action always runs with the dismissal already
            // started.
            snackbar.dismiss()
            action()
        }
    }

    init {
        // Clears the bar's default background so only the inflated layout's background shows.
        view.setBackgroundResource(0)
        animationMode = ANIMATION_MODE_FADE
    }

    private val binding = xml

    /**
     * Set the action to be shown on the right side of the snackbar. The action
     * will automatically dismiss the snackbar when clicked before running
     * [action].
     * @param title The title to display for the action. If the title is null,
     * no action is set up.
     * @param action The action to execute when the action button is clicked.
     */
    fun setAction(title: String?, action: () -> Unit): DASnackbar {
        if (title != null) {
            binding.actionText.text = title
            binding.actionText.visibility = View.VISIBLE
            // The listener sits on the whole container, so a tap anywhere runs the action. A null
            // title leaves any earlier listener in place.
            binding.container.setOnClickListener { view -> handleActionClick(this@DASnackbar, action, view) }
        }

        return this
    }

    /**
     * Set an icon to the left of the content. Setting a null drawable will remove
     * the icon.
     * @param icon The icon to display. A null value will remove the icon.
     */
    fun setIcon(icon: Drawable?): DASnackbar {
        binding.icon.background = icon
        // Visibility follows the drawable so a removed icon takes no space.
        binding.icon.visibility = if (icon !== null) View.VISIBLE else View.GONE

        return this
    }

    /**
     * Attach the snackbar to view lifecycle
     * @param lifecycle The lifecycle object for the view.
     */
    fun attachLifecycle(lifecycle: Lifecycle?): DASnackbar {
        if (lifecycle != null) {
            // The bar is dismissed when the lifecycle reaches ON_DESTROY. A null lifecycle adds no
            // such dismissal.
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun remove() {
                    dismiss()
                }
            })
        }

        return this
    }

    /**
     * Sets the displayed message.
     * @param message The message displayed by the snackbar.
     */
    fun setMessage(message: String): DASnackbar {
        binding.messageText.text = message
        return this
    }
}
