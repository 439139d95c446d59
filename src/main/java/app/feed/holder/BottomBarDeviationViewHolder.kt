/*
 * Builds a deviation card holder that keeps the bottom bar on even when a card has no preview
 * image and no highlight, by overriding the fallback flag used in the base bind. Its factory also
 * turns on the long-press menu.
 */
package app.feed.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DeviationNoAccessBinding
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout

class BottomBarDeviationViewHolder private constructor(decoratorLayout: DeviationDecoratorLayout, binding: DeviationNoAccessBinding) : DeviationViewHolder(decoratorLayout, binding) {

    override val isBottomBarEnabled = true

    companion object {
        fun create(parent: ViewGroup): BottomBarDeviationViewHolder {
            val decoratorLayout = DeviationDecoratorLayout(parent.context)

            // The binding is inflated against the decorator's content container with attachToRoot
            // false, so it gets that container's layout params and setContent does the attaching.
            val binding = DeviationNoAccessBinding.inflate(LayoutInflater.from(parent.context), decoratorLayout.contentContainer, false);

            decoratorLayout.hasLongPressMenu = true
            decoratorLayout.setContent(binding.root)

            return BottomBarDeviationViewHolder(decoratorLayout, binding)
        }
    }
}
