/*
 * Binds the view_markup_link_preview layout, rooted at a ConstraintLayout, to its description,
 * thumbnail, title and urlText views. inflate creates the tree and calls bind, which checks the
 * four children in order and throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class MarkupLinkPreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * A Fresco SimpleDraweeView rather than a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView urlText;

  private MarkupLinkPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull SimpleDraweeView thumbnail, @NonNull TextView title,
      @NonNull TextView urlText) {
    this.rootView = rootView;
    this.description = description;
    this.thumbnail = thumbnail;
    this.title = title;
    this.urlText = urlText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkupLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get matching layout params; false defers attaching to addView
    // below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_markup_link_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkupLinkPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The id is url_text while the field is urlText; missing-view messages use the id form.
      id = R.id.url_text;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; for example, a layout without a thumbnail
      // breaks out at R.id.thumbnail before title or url_text are checked.
      return new MarkupLinkPreviewBinding((ConstraintLayout) rootView, description, thumbnail,
          title, urlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
