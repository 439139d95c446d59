/*
 * Binds the journal submission screen. The ConstraintLayout root contains a scroll view, title and
 * description editors, a title counter, a cover image with replace and delete controls, an
 * embedded-image section, a fixed description list with its icon, and two included layouts: the
 * submit header and the rich editor bar. inflate creates the tree and hands it to bind, which
 * looks up nineteen ids in a fixed order and throws naming the first absent one. The included
 * layouts are wrapped in their own binding classes as they are found, so callers reach their inner
 * views through richEditorBar and submitHeader.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class SubmitJournalBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A drawee view for the cover picture; bind requires it under cover_image, and it is the first
   * lookup made.
   */
  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final ImageView deleteEmbeddedImageButton;

  @NonNull
  public final ImageView deleteImageButton;

  @NonNull
  public final EditText descriptionText;

  @NonNull
  public final ImageView embeddedImage;

  /**
   * Container for the embedded image and its replace and delete buttons, looked up as its own
   * ConstraintLayout separately from those three children.
   */
  @NonNull
  public final ConstraintLayout embeddedImageSection;

  /**
   * The fixed description is a RecyclerView list, not a text field; its container and icon are
   * bound separately under fixed_description_area and fixed_description_icon.
   */
  @NonNull
  public final RecyclerView fixedDescription;

  @NonNull
  public final ConstraintLayout fixedDescriptionArea;

  @NonNull
  public final ImageView fixedDescriptionIcon;

  /**
   * Typed as a plain View because bind looks it up without a narrower type, so any view class
   * carrying the image_overlay id satisfies the check.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final ImageView replaceEmbeddedImageButton;

  /**
   * A TextView rather than an ImageView, unlike the embedded image's replace button, because the
   * replace_image_button lookup asks for that type.
   */
  @NonNull
  public final TextView replaceImageButton;

  @NonNull
  public final FrameLayout replaceImageSection;

  /**
   * Holds the binding of the included rich editor bar rather than its root view; the bar's own
   * children are reached through this object.
   */
  @NonNull
  public final AddImageButtonBinding richEditorBar;

  /**
   * Binding of the included submit header; like richEditorBar, it is built by its own class during
   * this class's bind.
   */
  @NonNull
  public final SubmitDialogBinding submitHeader;

  @NonNull
  public final TextView titleCounter;

  @NonNull
  public final EditText titleText;

  /**
   * Private, so every instance comes from bind, which has already confirmed each argument non-null
   * before calling here.
   */
  private SubmitJournalBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView coverImage, @NonNull ImageView deleteEmbeddedImageButton,
      @NonNull ImageView deleteImageButton, @NonNull EditText descriptionText,
      @NonNull ImageView embeddedImage, @NonNull ConstraintLayout embeddedImageSection,
      @NonNull RecyclerView fixedDescription,
      @NonNull ConstraintLayout fixedDescriptionArea, @NonNull ImageView fixedDescriptionIcon,
      @NonNull View imageOverlay, @NonNull ConstraintLayout layout,
      @NonNull ImageView replaceEmbeddedImageButton, @NonNull TextView replaceImageButton,
      @NonNull FrameLayout replaceImageSection, @NonNull AddImageButtonBinding richEditorBar,
      @NonNull ScrollView scrollView, @NonNull SubmitDialogBinding submitHeader,
      @NonNull TextView titleCounter, @NonNull EditText titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.deleteEmbeddedImageButton = deleteEmbeddedImageButton;
    this.deleteImageButton = deleteImageButton;
    this.descriptionText = descriptionText;
    this.embeddedImage = embeddedImage;
    this.embeddedImageSection = embeddedImageSection;
    this.fixedDescription = fixedDescription;
    this.fixedDescriptionArea = fixedDescriptionArea;
    this.fixedDescriptionIcon = fixedDescriptionIcon;
    this.imageOverlay = imageOverlay;
    this.replaceEmbeddedImageButton = replaceEmbeddedImageButton;
    this.replaceImageButton = replaceImageButton;
    this.replaceImageSection = replaceImageSection;
    this.richEditorBar = richEditorBar;
    this.submitHeader = submitHeader;
    this.titleCounter = titleCounter;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent supplies layout params while attach stays false, so the screen root is returned and
   * bound. It is added to the parent only when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static SubmitJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_submit_journal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitJournalBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.cover_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.delete_embedded_image_button;
      ImageView deleteEmbeddedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteEmbeddedImageButton == null) {
        break missingId;
      }

      id = R.id.delete_image_button;
      ImageView deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      EditText descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.embedded_image;
      ImageView embeddedImage = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImage == null) {
        break missingId;
      }

      id = R.id.embedded_image_section;
      ConstraintLayout embeddedImageSection = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImageSection == null) {
        break missingId;
      }

      id = R.id.fixed_description;
      RecyclerView fixedDescription = ViewBindings.findChildViewById(rootView, id);
      if (fixedDescription == null) {
        break missingId;
      }

      id = R.id.fixed_description_area;
      ConstraintLayout fixedDescriptionArea = ViewBindings.findChildViewById(rootView, id);
      if (fixedDescriptionArea == null) {
        break missingId;
      }

      id = R.id.fixed_description_icon;
      ImageView fixedDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fixedDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.image_overlay;
      // Any view with this id passes, since the result is kept as View and no cast to a narrower
      // type is made.
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      // The id named layout is a ConstraintLayout found among the root's children, so it is a
      // separate view from rootView even though both are ConstraintLayouts.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.replace_embedded_image_button;
      ImageView replaceEmbeddedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceEmbeddedImageButton == null) {
        break missingId;
      }

      id = R.id.replace_image_button;
      TextView replaceImageButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceImageButton == null) {
        break missingId;
      }

      id = R.id.replace_image_section;
      FrameLayout replaceImageSection = ViewBindings.findChildViewById(rootView, id);
      if (replaceImageSection == null) {
        break missingId;
      }

      id = R.id.rich_editor_bar;
      // The rich editor bar is fetched as a plain View because its typed children come from
      // AddImageButtonBinding on the next step.
      View richEditorBar = ViewBindings.findChildViewById(rootView, id);
      if (richEditorBar == null) {
        break missingId;
      }
      // The bar is bound immediately, before scroll_view and the later ids are looked up. A
      // failure inside AddImageButtonBinding.bind surfaces from this call rather than through the
      // missingId block.
      AddImageButtonBinding binding_richEditorBar = AddImageButtonBinding.bind(richEditorBar);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit_header;
      View submitHeader = ViewBindings.findChildViewById(rootView, id);
      if (submitHeader == null) {
        break missingId;
      }
      // The header gets the same treatment: it is bound right after it is found, so its own checks
      // run before title_counter and title_text are examined.
      SubmitDialogBinding binding_submitHeader = SubmitDialogBinding.bind(submitHeader);

      id = R.id.title_counter;
      TextView titleCounter = ViewBindings.findChildViewById(rootView, id);
      if (titleCounter == null) {
        break missingId;
      }

      id = R.id.title_text;
      EditText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several share a type, for
      // instance five ImageViews and three ConstraintLayouts, so swapping two of them would still
      // compile but would store the wrong views in the public fields. The root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new SubmitJournalBinding((ConstraintLayout) rootView, coverImage,
          deleteEmbeddedImageButton, deleteImageButton, descriptionText, embeddedImage,
          embeddedImageSection, fixedDescription, fixedDescriptionArea, fixedDescriptionIcon,
          imageOverlay, layout, replaceEmbeddedImageButton, replaceImageButton, replaceImageSection,
          binding_richEditorBar, scrollView, binding_submitHeader, titleCounter, titleText);
    }
    // id holds the first lookup that failed. A layout that has cover_image but lacks both
    // delete_embedded_image_button and title_text reports only delete_embedded_image_button,
    // because bind stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
