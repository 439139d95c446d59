/*
 * Base for a holder that wraps another holder: its own view is the decorator frame, and it keeps
 * the inner holder so callers can walk down the chain to the innermost row, or to each decorator
 * layer in turn.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class DecoratorViewHolder extends RecyclerView.ViewHolder {
    /**
     * May itself be another decorator holder when several decorators are stacked; the innermost
     * one is the plain row.
     */
    private RecyclerView.ViewHolder wrappedHolder;

    public DecoratorViewHolder(RecyclerView.ViewHolder wrappedHolder, View view) {
        super(view);
        this.wrappedHolder = wrappedHolder;
    }

    public RecyclerView.ViewHolder getWrappedHolder() {
        return wrappedHolder;
    }
}
