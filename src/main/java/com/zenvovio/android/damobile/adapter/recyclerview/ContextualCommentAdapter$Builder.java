/*
 * Collects the settings for a ContextualCommentAdapter through chained setters that each return
 * this same builder, then hands them all to the adapter's package-private constructor in build().
 * Nothing is validated here. Any value never set reaches the constructor as null, except
 * skipThread, which defaults to false. Each build() call creates a new adapter from the builder's
 * current values.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.APICommentContextLoader;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.view.NewParentCommentListener;

public class ContextualCommentAdapter$Builder {

    private APICommentContextLoader loader;
    private CommentType type;
    private String sourceId, sourceType;
    private String focusCommentId;
    private Stream.Notifiable notifiable;
    private NewParentCommentListener listener;
    private boolean skipThread = false;

    public ContextualCommentAdapter$Builder setLoader(APICommentContextLoader loader) {
        this.loader = loader;
        return this;
    }

    public ContextualCommentAdapter$Builder setType(CommentType type) {
        this.type = type;
        return this;
    }

    public ContextualCommentAdapter$Builder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public ContextualCommentAdapter$Builder setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ContextualCommentAdapter$Builder setFocusCommentId(String focusCommentId) {
        this.focusCommentId = focusCommentId;
        return this;
    }

    public ContextualCommentAdapter$Builder setNotifiable(Stream.Notifiable notifiable) {
        this.notifiable = notifiable;
        return this;
    }

    /**
     * Set this before any stream page reaches the adapter, because addItems calls the listener for
     * every page without checking it for null.
     */
    public ContextualCommentAdapter$Builder setParentListener(NewParentCommentListener listener) {
        this.listener = listener;
        return this;
    }

    public ContextualCommentAdapter$Builder setSkipThread(boolean skipThread) {
        this.skipThread = skipThread;
        return this;
    }

    public ContextualCommentAdapter build() {
        // The constructor's parameter order is not the field order: focus id and listener come
        // before notifiable, and type and source come last.
        return new ContextualCommentAdapter(loader, focusCommentId, listener, notifiable, skipThread, type, sourceId, sourceType);
    }
}
