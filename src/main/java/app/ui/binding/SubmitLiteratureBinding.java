/*
 * Binds the literature submission screen. The ConstraintLayout root contains title and description
 * editors with a title counter, a lit thumbnail, an embedded-image section with replace and delete
 * buttons, a fixed description list with its icon, a scroll view, and the included submit header
 * and rich editor bar. inflate builds the tree and hands it to bind, which checks fifteen ids in a
 * fixed order and throws naming the first one it cannot find. The two included layouts become
 * nested binding objects exposed as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_views.lit_thumb.FeedLitThumbView;

public final class SubmitLiteratureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteEmbeddedImageButton;

  @NonNull
  public final EditText descriptionText;

  @NonNull
  public final ImageView embeddedImage;

  /**
   * Container for the embedded image and its two buttons, looked up on its own rather than derived
   * from those children.
   */
  @NonNull
  public final ConstraintLayout embeddedImageSection;

  /**
   * A RecyclerView list for the fixed description; its area and icon are separate required views
   * under their own ids.
   */
  @NonNull
  public final RecyclerView fixedDescription;

  @NonNull
  public final ConstraintLayout fixedDescriptionArea;

  @NonNull
  public final ImageView fixedDescriptionIcon;

  /**
   * Thumbnail view for the literature item; bind requires it under litThumb, after the layout
   * lookup and before the replace button.
   */
  @NonNull
  public final FeedLitThumbView litThumb;

  @NonNull
  public final ImageView replaceEmbeddedImageButton;

  /**
   * Binding of the included rich editor bar, built by AddImageButtonBinding during bind, so the
   * bar's children are reached through this object.
   */
  @NonNull
  public final AddImageButtonBinding richEditorBar;

  /**
   * Binding of the included submit header, created during bind right after submit_header is found.
   */
  @NonNull
  public final SubmitDialogBinding submitHeader;

  @NonNull
  public final TextView titleCounter;

  @NonNull
  public final EditText titleText;

  /**
   * Private, so instances come only from bind, which has verified every argument non-null before
   * constructing.
   */
  private SubmitLiteratureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteEmbeddedImageButton, @NonNull EditText descriptionText,
      @NonNull ImageView embeddedImage, @NonNull ConstraintLayout embeddedImageSection,
      @NonNull RecyclerView fixedDescription, @NonNull ConstraintLayout fixedDescriptionArea,
      @NonNull ImageView fixedDescriptionIcon, @NonNull ConstraintLayout layout,
      @NonNull FeedLitThumbView litThumb, @NonNull ImageView replaceEmbeddedImageButton,
      @NonNull AddImageButtonBinding richEditorBar, @NonNull ScrollView scrollView,
      @NonNull SubmitDialogBinding submitHeader, @NonNull TextView titleCounter,
      @NonNull EditText titleText) {
    this.rootView = rootView;
    this.deleteEmbeddedImageButton = deleteEmbeddedImageButton;
    this.descriptionText = descriptionText;
    this.embeddedImage = embeddedImage;
    this.embeddedImageSection = embeddedImageSection;
    this.fixedDescription = fixedDescription;
    this.fixedDescriptionArea = fixedDescriptionArea;
    this.fixedDescriptionIcon = fixedDescriptionIcon;
    this.litThumb = litThumb;
    this.replaceEmbeddedImageButton = replaceEmbeddedImageButton;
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
   * The parent provides layout params, but attach is false so the screen root itself is bound. It
   * is added to the parent only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static SubmitLiteratureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_submit_literature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitLiteratureBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.delete_embedded_image_button;
      ImageView deleteEmbeddedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteEmbeddedImageButton == null) {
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

      // layout is a ConstraintLayout child found below the root, a different view from rootView
      // despite the shared type.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.litThumb;
      FeedLitThumbView litThumb = ViewBindings.findChildViewById(rootView, id);
      if (litThumb == null) {
        break missingId;
      }

      id = R.id.replace_embedded_image_button;
      ImageView replaceEmbeddedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceEmbeddedImageButton == null) {
        break missingId;
      }

      id = R.id.rich_editor_bar;
      // Fetched as a plain View because AddImageButtonBinding supplies the typed views inside the
      // bar.
      View richEditorBar = ViewBindings.findChildViewById(rootView, id);
      if (richEditorBar == null) {
        break missingId;
      }
      // The bar is bound before scroll_view, submit_header and the title views are looked up, so a
      // failure inside AddImageButtonBinding.bind appears from this call first.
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
      // The header binding is created as soon as its root is found, ahead of the title counter and
      // title text checks.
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

      // The arguments follow the constructor's parameter order. Same-typed neighbours, such as the
      // four ImageViews or the three ConstraintLayouts, would compile in the wrong order but would
      // fill the wrong fields. A non-ConstraintLayout root fails at the cast with
      // ClassCastException.
      return new SubmitLiteratureBinding((ConstraintLayout) rootView, deleteEmbeddedImageButton,
          descriptionText, embeddedImage, embeddedImageSection, fixedDescription,
          fixedDescriptionArea, fixedDescriptionIcon, layout, litThumb, replaceEmbeddedImageButton,
          binding_richEditorBar, scrollView, binding_submitHeader, titleCounter, titleText);
    }
    // id names the lookup that broke out. If everything through litThumb exists but
    // replace_embedded_image_button does not, the message names that id, and the remaining five
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
