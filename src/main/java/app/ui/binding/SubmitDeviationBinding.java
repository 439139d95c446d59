/*
 * Binds the fragment_submit_deviation layout, exposing its children as typed final fields: text
 * inputs and their layouts, check boxes, two radio buttons, a switch, a WebView, drawee views and
 * plain Views. inflate builds the layout against an optional parent and passes the root to bind.
 * bind looks up every required id in a fixed order, casts each one to its expected type, and wraps
 * the included submit_header in a SubmitDialogBinding. It calls the private constructor only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.TagsSelector;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class SubmitDeviationBinding {
  /**
   * The root is exposed only through getRoot.
   */
  private final ConstraintLayout root;

  /**
   * Typed as TextInputEditText, so the Material input API is available without a cast;
   * descriptionLayout, a TextInputLayout, is a separate field.
   */
  public final TextInputEditText description;

  public final ConstraintLayout descriptionArea;

  public final TextInputLayout descriptionLayout;

  public final TextInputEditText deviationTitle;

  public final TextInputLayout deviationTitleLayout;

  /**
   * Bound as a plain View with no cast, so any view type with this id is accepted; imageOverlay
   * and underline are bound the same way.
   */
  public final View fadeOverlay;

  /**
   * A WebView rather than a TextView, so its content is loaded as web data instead of being set
   * with setText.
   */
  public final WebView fixedDescription;

  public final ImageView fixedDescriptionIcon;

  /**
   * A ConstraintLayout Group draws nothing itself, and changing its visibility changes the
   * visibility of every view it references.
   */
  public final Group fixedViews;

  public final ConstraintLayout fullImageOverlay;

  public final TextView galleriesList;

  public final ConstraintLayout galleriesSection;

  public final CheckBox ideology;

  public final SimpleDraweeView image;

  public final View imageOverlay;

  public final CheckBox language;

  public final ConstraintLayout matureArea;

  /**
   * A SwitchCompat whose checked state is read with isChecked, as with the check boxes.
   */
  public final SwitchCompat matureContent;

  /**
   * moderate and strict are the only radio buttons bound here, and both are AppCompatRadioButton.
   */
  public final AppCompatRadioButton moderate;

  public final CheckBox nudity;

  public final ImageView overlayClose;

  /**
   * The second SimpleDraweeView next to image; both are Fresco drawee views that take their
   * picture from a URI, for example through setImageURI.
   */
  public final SimpleDraweeView previewImage;

  public final TextView publishingOptions;

  public final TextView replaceImage;

  /**
   * A plain framework ScrollView, which allows only one direct child.
   */
  public final ScrollView scrollView;

  public final CheckBox sexual;

  public final AppCompatRadioButton strict;

  public final TextView submissionPolicy;

  /**
   * A nested binding for the included header, whose children are reached through this object and
   * not through fields here.
   */
  public final SubmitDialogBinding submitHeader;

  /**
   * TagsSelector is a custom view class; bind only checks that it is present and casts it.
   */
  public final TagsSelector tags;

  public final View underline;

  public final CheckBox violence;

  /**
   * Private and reached only from bind. Arguments arrive in the order bind looks the views up, so
   * adding a view means changing the lookup, this list and the return call together.
   */
  private SubmitDeviationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addToGallery,
      @NonNull TextView additionalOptionsHeader, @NonNull ImageView arrowIcon3,
      @NonNull TextInputEditText description, @NonNull ConstraintLayout descriptionArea,
      @NonNull TextInputLayout descriptionLayout, @NonNull TextInputEditText deviationTitle,
      @NonNull TextInputLayout deviationTitleLayout, @NonNull View fadeOverlay,
      @NonNull WebView fixedDescription, @NonNull ImageView fixedDescriptionIcon,
      @NonNull Group fixedViews, @NonNull ConstraintLayout fullImageOverlay,
      @NonNull TextView galleriesList, @NonNull ConstraintLayout galleriesSection,
      @NonNull CheckBox ideology, @NonNull SimpleDraweeView image, @NonNull View imageOverlay,
      @NonNull CheckBox language, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout matureArea, @NonNull SwitchCompat matureContent,
      @NonNull TextView matureContentHeader, @NonNull TextView matureContentIncludesHeader,
      @NonNull TextView matureHeader, @NonNull ConstraintLayout matureSwitchSection,
      @NonNull AppCompatRadioButton moderate, @NonNull CheckBox nudity,
      @NonNull ImageView overlayClose, @NonNull SimpleDraweeView previewImage,
      @NonNull TextView publishingOptions, @NonNull TextView replaceImage,
      @NonNull ScrollView scrollView, @NonNull CheckBox sexual, @NonNull AppCompatRadioButton strict,
      @NonNull TextView submissionPolicy, @NonNull SubmitDialogBinding submitHeader,
      @NonNull TagsSelector tags, @NonNull View underline, @NonNull CheckBox violence) {
    this.root = rootView;
    this.description = description;
    this.descriptionArea = descriptionArea;
    this.descriptionLayout = descriptionLayout;
    this.deviationTitle = deviationTitle;
    this.deviationTitleLayout = deviationTitleLayout;
    this.fadeOverlay = fadeOverlay;
    this.fixedDescription = fixedDescription;
    this.fixedDescriptionIcon = fixedDescriptionIcon;
    this.fixedViews = fixedViews;
    this.fullImageOverlay = fullImageOverlay;
    this.galleriesList = galleriesList;
    this.galleriesSection = galleriesSection;
    this.ideology = ideology;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.language = language;
    this.matureArea = matureArea;
    this.matureContent = matureContent;
    this.moderate = moderate;
    this.nudity = nudity;
    this.overlayClose = overlayClose;
    this.previewImage = previewImage;
    this.publishingOptions = publishingOptions;
    this.replaceImage = replaceImage;
    this.scrollView = scrollView;
    this.sexual = sexual;
    this.strict = strict;
    this.submissionPolicy = submissionPolicy;
    this.submitHeader = submitHeader;
    this.tags = tags;
    this.underline = underline;
    this.violence = violence;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubmitDeviationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for that
    // parent without adding the view to it.
    View root = inflater.inflate(R.layout.fragment_submit_deviation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is appended as the
      // parent's last child.
      parent.addView(root);
    }
    // Every route to a binding goes through bind, so inflate applies the same presence checks.
    return bind(root);
  }

  @NonNull
  public static SubmitDeviationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only the return at the end or a break leaves this block, so the lines after it run just for
    // a missing view.
    missingId: {
      id = R.id.add_to_gallery;
      // Each lookup searches the root's descendants by id. If a view is found but has the wrong
      // type, the cast fails with ClassCastException instead of the missing-view error.
      TextView addToGallery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToGallery == null) {
        break missingId;
      }

      id = R.id.additional_options_header;
      TextView additionalOptionsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (additionalOptionsHeader == null) {
        break missingId;
      }

      id = R.id.arrow_icon3;
      ImageView arrowIcon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon3 == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_area;
      ConstraintLayout descriptionArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionArea == null) {
        break missingId;
      }

      id = R.id.description_layout;
      TextInputLayout descriptionLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.deviation_title;
      TextInputEditText deviationTitle = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (deviationTitle == null) {
        break missingId;
      }

      id = R.id.deviation_title_layout;
      TextInputLayout deviationTitleLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (deviationTitleLayout == null) {
        break missingId;
      }

      id = R.id.fade_overlay;
      // There is no cast here, so fade_overlay may be any View subclass.
      View fadeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fadeOverlay == null) {
        break missingId;
      }

      id = R.id.fixed_description;
      WebView fixedDescription = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (fixedDescription == null) {
        break missingId;
      }

      id = R.id.fixed_description_icon;
      ImageView fixedDescriptionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fixedDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.fixed_views;
      // A Group is a ConstraintHelper, which is itself a View, so findChildViewById can return it
      // like any other child.
      Group fixedViews = (Group) ViewBindings.findChildViewById(rootView, id);
      if (fixedViews == null) {
        break missingId;
      }

      id = R.id.full_image_overlay;
      ConstraintLayout fullImageOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullImageOverlay == null) {
        break missingId;
      }

      id = R.id.galleries_list;
      TextView galleriesList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (galleriesList == null) {
        break missingId;
      }

      id = R.id.galleries_section;
      ConstraintLayout galleriesSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (galleriesSection == null) {
        break missingId;
      }

      id = R.id.ideology;
      CheckBox ideology = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (ideology == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_overlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.language;
      CheckBox language = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.mature_area;
      ConstraintLayout matureArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (matureArea == null) {
        break missingId;
      }

      id = R.id.mature_content;
      SwitchCompat matureContent = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (matureContent == null) {
        break missingId;
      }

      id = R.id.mature_content_header;
      TextView matureContentHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matureContentHeader == null) {
        break missingId;
      }

      id = R.id.mature_content_includes_header;
      TextView matureContentIncludesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matureContentIncludesHeader == null) {
        break missingId;
      }

      id = R.id.mature_header;
      TextView matureHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matureHeader == null) {
        break missingId;
      }

      id = R.id.mature_switch_section;
      ConstraintLayout matureSwitchSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (matureSwitchSection == null) {
        break missingId;
      }

      id = R.id.moderate;
      AppCompatRadioButton moderate = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (moderate == null) {
        break missingId;
      }

      id = R.id.nudity;
      CheckBox nudity = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (nudity == null) {
        break missingId;
      }

      id = R.id.overlay_close;
      ImageView overlayClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayClose == null) {
        break missingId;
      }

      id = R.id.preview_image;
      SimpleDraweeView previewImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.publishing_options;
      TextView publishingOptions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (publishingOptions == null) {
        break missingId;
      }

      id = R.id.replace_image;
      TextView replaceImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replaceImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sexual;
      CheckBox sexual = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (sexual == null) {
        break missingId;
      }

      id = R.id.strict;
      AppCompatRadioButton strict = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (strict == null) {
        break missingId;
      }

      id = R.id.submission_policy;
      TextView submissionPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submissionPolicy == null) {
        break missingId;
      }

      // submit_header is an included layout. Its view is wrapped by SubmitDialogBinding.bind, and
      // only that nested binding is passed to the constructor.
      id = R.id.submit_header;
      View submitHeader = ViewBindings.findChildViewById(rootView, id);
      if (submitHeader == null) {
        break missingId;
      }
      // Runs before tags, underline and violence are looked up, so the header is bound even when
      // one of those turns out to be missing.
      SubmitDialogBinding binding_submitHeader = SubmitDialogBinding.bind(submitHeader);

      id = R.id.tags;
      TagsSelector tags = (TagsSelector) ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.underline;
      // Another lookup with no cast, so any View with this id passes.
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.violence;
      CheckBox violence = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (violence == null) {
        break missingId;
      }

      // Reached only with every lookup non-null. The root cast requires the layout's root to be a
      // ConstraintLayout.
      return new SubmitDeviationBinding((ConstraintLayout) rootView, addToGallery,
          additionalOptionsHeader, arrowIcon3, description, descriptionArea, descriptionLayout,
          deviationTitle, deviationTitleLayout, fadeOverlay, fixedDescription, fixedDescriptionIcon,
          fixedViews, fullImageOverlay, galleriesList, galleriesSection, ideology, image,
          imageOverlay, language, layout, matureArea, matureContent, matureContentHeader,
          matureContentIncludesHeader, matureHeader, matureSwitchSection, moderate, nudity,
          overlayClose, previewImage, publishingOptions, replaceImage, scrollView, sexual, strict,
          submissionPolicy, binding_submitHeader, tags, underline, violence);
    }
    // Converts the id into its package:type/entry name; for example, a missing tags view gives a
    // name ending in id/tags.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are missing, only the first in lookup order is named: if both description
    // and violence are absent, the message names description.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
