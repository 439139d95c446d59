/*
 * Binds the view_post_feed_preview layout, whose root is a PostFeedPreviewContainer and whose
 * descendants include a NestedScrollView, a LinearLayout container, a FrameLayout for the first
 * image and a read-more TextView. inflate builds the tree and passes its root to bind. bind finds
 * the four children by ID in the order container, first_image_container, preview_scroll_view,
 * read_more_button, and throws a NullPointerException naming the first missing one. Only after all
 * four are found is the root cast, so a layout with the right children but another root type fails
 * with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.feed.holders.inline_post.PostFeedPreviewContainer;

import androidx.viewbinding.ViewBindings;

public final class PostFeedPreviewBinding {
    private final PostFeedPreviewContainer rootView;

    public final LinearLayout container;

    public final FrameLayout firstImageContainer;

    public final NestedScrollView previewScrollView;

    /**
     * Read More Button
     */
    public final TextView readMoreButton;

    private PostFeedPreviewBinding(PostFeedPreviewContainer rootView, LinearLayout container,
            FrameLayout firstImageContainer, NestedScrollView previewScrollView,
            TextView readMoreButton) {
        this.rootView = rootView;
        this.container = container;
        this.firstImageContainer = firstImageContainer;
        this.previewScrollView = previewScrollView;
        this.readMoreButton = readMoreButton;
    }

    public PostFeedPreviewContainer getRoot() {
        return rootView;
    }

    public static PostFeedPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_post_feed_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostFeedPreviewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            // findChildViewById searches the root's descendants, not the root itself, so these IDs
            // must sit on views inside the container.
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.first_image_container;
            FrameLayout firstImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstImageContainer == null) {
                break missingId;
            }

            id = R.id.preview_scroll_view;
            NestedScrollView previewScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (previewScrollView == null) {
                break missingId;
            }

            id = R.id.read_more_button;
            TextView readMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (readMoreButton == null) {
                break missingId;
            }

            // The cast to the custom container type happens here, after all four lookups have
            // succeeded.
            return new PostFeedPreviewBinding((PostFeedPreviewContainer) rootView, container,
                    firstImageContainer, previewScrollView, readMoreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
