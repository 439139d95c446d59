package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.TextViewReadMore;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A view binding for the layout file R.layout.view_post.
 * This class holds direct references to the views defined in the layout
 * file, making them easier to access in code with type-safety.
 */
public final class PostBinding {
  private final ConstraintLayout rootView;

  public final TextView postBigTitle;

  public final SimpleDraweeView postImage;

  public final ConstraintLayout container;

  public final TextViewReadMore postText;

  public final TextView postTitle;

  private PostBinding(ConstraintLayout rootView, TextView postBigTitle,
      SimpleDraweeView postImage, ConstraintLayout container,
      TextViewReadMore postText, TextView postTitle) {
    this.rootView = rootView;
    this.postBigTitle = postBigTitle;
    this.postImage = postImage;
    this.container = container;
    this.postText = postText;
    this.postTitle = postTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view binding of a new instance of the layout file.
   * @param parent An optional parent to be used for the generated binding class.
   * @param attachToParent Whether the inflated hierarchy should be attached to the {@code parent}
   * parameter.
   */
  public static PostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets attachToParent false, so parent only supplies layout parameters. The root
    // is added by hand only when asked, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.view_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * postBigTitle, postImage, postText and postTitle must exist under rootView, and the root must
   * be a ConstraintLayout.
   */
  public static PostBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.postBigTitle;
      TextView postBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (postBigTitle == null) {
        break missingId;
      }

      id = R.id.postImage;
      SimpleDraweeView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      // container is the root itself, taken by cast because the child search never matches
      // rootView. It is the same object getRoot() returns. A root that is not a ConstraintLayout
      // fails here with ClassCastException, after postBigTitle and postImage were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.postText;
      TextViewReadMore postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.postTitle;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      return new PostBinding((ConstraintLayout) rootView, postBigTitle, postImage, container,
          postText, postTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
