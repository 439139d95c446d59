/*
 * Binds the new gallery form: title and description inputs, their Material wrappers, a scroll
 * container, an inner layout and a toolbar bound through SubmitDialogBinding. inflate creates the
 * layout detached, attaches it on request and calls bind. bind resolves seven ids in order and
 * throws on the first one missing, reporting its resource name. The title field, its wrapper, the
 * description field and the toolbar binding become public fields; the other views only have to
 * exist for bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewGalleryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText galleryDescription;

  @NonNull
  public final TextInputEditText galleryTitle;

  /**
   * The Material wrapper around the title input, a separate view from the editable field held in
   * galleryTitle.
   */
  @NonNull
  public final TextInputLayout galleryTitleLayout;

  /**
   * A nested binding built from the toolbar view by SubmitDialogBinding, not a plain view.
   */
  @NonNull
  public final SubmitDialogBinding toolbar;

  private FragmentNewGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText galleryDescription,
      @NonNull TextInputLayout galleryDescriptionLayout,
      @NonNull TextInputEditText galleryTitle, @NonNull TextInputLayout galleryTitleLayout,
      @NonNull ConstraintLayout layout, @NonNull ScrollView scrollView,
      @NonNull SubmitDialogBinding toolbar) {
    this.rootView = rootView;
    this.galleryDescription = galleryDescription;
    this.galleryTitle = galleryTitle;
    this.galleryTitleLayout = galleryTitleLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gallery_description;
      TextInputEditText galleryDescription = ViewBindings.findChildViewById(rootView, id);
      if (galleryDescription == null) {
        break missingId;
      }

      id = R.id.gallery_description_layout;
      TextInputLayout galleryDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.gallery_title;
      TextInputEditText galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.gallery_title_layout;
      TextInputLayout galleryTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitleLayout == null) {
        break missingId;
      }

      // Looked up as a descendant under the id "layout", so it is a different view from the root
      // passed in.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // SubmitDialogBinding.bind runs only after all six earlier lookups have succeeded.
      SubmitDialogBinding binding_toolbar = SubmitDialogBinding.bind(toolbar);

      // The root cast happens last, so a root of the wrong type surfaces as ClassCastException
      // only after every lookup has passed.
      return new FragmentNewGalleryBinding((ConstraintLayout) rootView, galleryDescription,
          galleryDescriptionLayout, galleryTitle, galleryTitleLayout, layout, scrollView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
