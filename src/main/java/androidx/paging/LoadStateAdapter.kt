package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter] base class for presenting a [LoadState] as a single item in a
 * RecyclerView.
 *
 * The shown state is updated by calling [setLoadState].
 */
public abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * Current load state. [setLoadState] allows you to update it from elsewhere.
     */
    private var loadState: LoadState = LoadState.NotLoading(false)

    /**
     * Override to control whether the loading item should be shown based on
     * [LoadState][LoadState].
     *
     * By default, a loading item is shown any time the state is [LoadState.Loading] or
     * [LoadState.Error].
     *
     * @return `true` if the loading item should be shown, `false` if not.
     */
    public open fun shouldShowFooter(loadState: LoadState): Boolean {
        return loadState is LoadState.Loading || loadState is LoadState.Error
    }

    /**
     * Set the current load state, and trigger add/remove/change events for the item
     * accordingly.
     */
    public fun setLoadState(loadState: LoadState) {
        // An equal state changes nothing, so no change events are sent.
        if (this.loadState != loadState) {
            // Visibility of the single item is judged by shouldShowFooter under the old and the
            // new state, so the events match getItemCount before and after.
            val oldDisplayingLoadState = shouldShowFooter(this.loadState)
            val newDisplayingLoadState = shouldShowFooter(loadState)
            if (oldDisplayingLoadState && !newDisplayingLoadState) {
                // The item only ever sits at position 0. When neither state shows it, no event is
                // sent.
                notifyItemRemoved(0)
            } else if (newDisplayingLoadState && !oldDisplayingLoadState) {
                notifyItemInserted(0)
            } else if (oldDisplayingLoadState && newDisplayingLoadState) {
                notifyItemChanged(0)
            }
            // The old state is replaced only after it has been read for the comparison above.
            this.loadState = loadState
        }
    }

    /**
     * Always 0 or 1, following the same rule as setLoadState.
     */
    public final override fun getItemCount(): Int = if (shouldShowFooter(loadState)) 1 else 0

    /**
     * Returns the [LoadState]'s viewType according to [getLoadStateViewType].
     */
    public final override fun getItemViewType(position: Int): Int {
        return getLoadStateViewType(loadState)
    }

    /**
     * Called from `onBindViewHolder()` to bind the viewholder to the current
     * [LoadState][LoadState] state.
     */
    public abstract fun onBindLoadState(holder: VH, loadState: LoadState)

    public final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindLoadState(holder, loadState)
    }

    /**
     * Called from `onCreateViewHolder()` to create the viewholder matching the
     * [LoadState][LoadState] state.
     */
    public abstract fun onCreateLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    /**
     * viewType is ignored; the holder is built for the current load state.
     */
    public final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH = onCreateLoadStateViewHolder(parent, loadState)

    /**
     * Returns the viewtype for the item that will be displayed for the given [LoadState].
     * Returns 0 by default.
     */
    public open fun getLoadStateViewType(loadState: LoadState): Int = 0
}
