/*
 * Gives typed access to a preview section's children: an action button, a content container, three
 * empty-state views, a header and a submit control. bind walks the ids in a fixed order and throws
 * on the first absent one. The header subtree is handed to ArrowCountTitleBinding.bind so that its
 * own children are checked and wrapped. inflate creates the layout, optionally adds it to a
 * parent, and then runs the same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Binds view_gallection_preview. The root must be a LinearLayout. header is exposed as a nested
 * ArrowCountTitleBinding rather than as a raw view.
 */
public final class GalleryPreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final TextView emptyStateTitle;

  /**
   * Built during bind from the view with id header; that view's children are reached through this
   * nested binding rather than directly from this class.
   */
  @NonNull
  public final ArrowCountTitleBinding header;

  @NonNull
  public final TextView submitButton;

  private GalleryPreviewBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout container, @NonNull ImageView emptyStateImage,
      @NonNull TextView emptyStateMessage, @NonNull TextView emptyStateTitle,
      @NonNull ArrowCountTitleBinding header, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.header = header;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // These ids use underscore names such as empty_state_image while the fields are camelCase,
      // so a rename in the layout needs these lines to change with it.
      id = R.id.empty_state_image;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      // This only checks that header is present. Its contents are passed to
      // ArrowCountTitleBinding.bind before submit_button is looked up, so anything that call throws
      // comes first.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A failure inside the nested bind is not converted into this method's missing-view message;
      // its own exception propagates unchanged.
      ArrowCountTitleBinding binding_header = ArrowCountTitleBinding.bind(header);

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at the end, so a root of another type with every
      // child present gives ClassCastException instead of the missing-view message.
      return new GalleryPreviewBinding((LinearLayout) rootView, button, container, emptyStateImage,
          emptyStateMessage, emptyStateTitle, binding_header, submitButton);
    }
    // Reports only the first missing id. For example, with both container and submit_button
    // absent, the message names container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passing false to the inflater lets parent supply layout parameters without attaching. The root
   * is then added to parent only when attachToParent is true, and bind runs on the new root in
   * both cases.
   */
  @NonNull
  public static GalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gallection_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
