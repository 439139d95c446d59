/*
 * Binds fragment_unpublished_deviation: a ConstraintLayout root holding a close ImageView, a
 * RecyclerView and a BigImageView for the zoomable image. inflate creates the tree and passes it
 * to bind. bind finds the three children by ID in that order and throws if any is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.R;
import com.github.piasy.biv.view.BigImageView;

import androidx.viewbinding.ViewBindings;

public final class FragmentUnpublishedDeviationBinding {
  private final ConstraintLayout rootView;

  public final ImageView overlayClose;

  public final RecyclerView textStashRv;

  public final BigImageView zoomableImage;

  private FragmentUnpublishedDeviationBinding(ConstraintLayout rootView,
      ImageView overlayClose, RecyclerView textStashRv,
      BigImageView zoomableImage) {
    this.rootView = rootView;
    this.overlayClose = overlayClose;
    this.textStashRv = textStashRv;
    this.zoomableImage = zoomableImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if overlayClose and textStashRv are present but zoomableImage is absent, the third
   * null check breaks out with id set to R.id.zoomableImage. The exception message then names that
   * resource.
   */
  public static FragmentUnpublishedDeviationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.overlayClose;
      ImageView overlayClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayClose == null) {
        break missingId;
      }

      id = R.id.textStashRv;
      RecyclerView textStashRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (textStashRv == null) {
        break missingId;
      }

      id = R.id.zoomableImage;
      // A view found under this ID that is not a BigImageView fails this cast with
      // ClassCastException instead of the missing-view error.
      BigImageView zoomableImage = (BigImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomableImage == null) {
        break missingId;
      }

      return new FragmentUnpublishedDeviationBinding((ConstraintLayout) rootView, overlayClose,
          textStashRv, zoomableImage);
    }
    // id can hold only one of the three IDs tried above, so the message always names a view from
    // this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentUnpublishedDeviationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root of fragment_unpublished_deviation must be a ConstraintLayout, or the cast in bind
    // fails.
    View root = inflater.inflate(R.layout.fragment_unpublished_deviation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
