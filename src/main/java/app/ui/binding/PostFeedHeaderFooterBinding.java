/*
 * Binds the view_post_feed_header_footer layout: a background SimpleDraweeView, a gradient view
 * and a post title TextView under a ConstraintLayout root. inflate builds the tree and passes the
 * root to bind, which resolves the three children by ID and throws a NullPointerException naming
 * the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBindings;

public final class PostFeedHeaderFooterBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so a widget of any class carrying the gradient ID satisfies bind.
     */
    public final View gradient;

    public final SimpleDraweeView imageBackground;

    public final TextView postTitle;

    private PostFeedHeaderFooterBinding(ConstraintLayout rootView, View gradient,
            SimpleDraweeView imageBackground, TextView postTitle) {
        this.rootView = rootView;
        this.gradient = gradient;
        this.imageBackground = imageBackground;
        this.postTitle = postTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PostFeedHeaderFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_post_feed_header_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostFeedHeaderFooterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gradient;
            // No cast is applied here, so this lookup can only fail by the ID being absent, not by
            // the view's class.
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            id = R.id.image_background;
            // image_background must be a Fresco SimpleDraweeView, or the cast throws
            // ClassCastException.
            SimpleDraweeView imageBackground = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }

            id = R.id.post_title;
            TextView postTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (postTitle == null) {
                break missingId;
            }

            return new PostFeedHeaderFooterBinding((ConstraintLayout) rootView, gradient,
                    imageBackground, postTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
