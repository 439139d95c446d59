/*
 * Binds fragment_submit_status, a ConstraintLayout screen holding a status EditText, a
 * ProgressBar, an image section with an image and delete and replace buttons, a convert_to_journal
 * section with a close button, and two included sub-layouts that AddImageButtonBinding and
 * SubmitDialogBinding wrap. bind checks fourteen IDs in a fixed order and builds the two nested
 * bindings as their views are found. The first missing ID ends the search with a
 * NullPointerException that names it. inflate creates the tree, optionally adds it to parent, and
 * hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSubmitStatusBinding {
  private final ConstraintLayout rootView;

  public final ImageView closeConvertSection;

  public final ConstraintLayout convertToJournalSection;

  public final ImageView deleteImageButton;

  public final ImageView image;

  public final ConstraintLayout imageSection;

  public final ProgressBar lettersProgress;

  public final ImageView replaceImageButton;

  /**
   * Built by AddImageButtonBinding.bind, which requires the rich_editor_bar view to be a
   * ConstraintLayout with an add_image_button child.
   */
  public final AddImageButtonBinding richEditorBar;

  public final EditText statusText;

  /**
   * Built by SubmitDialogBinding.bind from the submit_header view, which is the last view this
   * class looks up.
   */
  public final SubmitDialogBinding submitHeader;

  private FragmentSubmitStatusBinding(ConstraintLayout rootView,
      ImageView closeConvertSection,
      ConstraintLayout convertToJournalSection,
      TextView customizationJournalHeader,
      TextView customizationJournalMessage, ImageView deleteImageButton,
      ImageView image, ConstraintLayout imageSection,
      ConstraintLayout layout, ProgressBar lettersProgress,
      ImageView replaceImageButton, AddImageButtonBinding richEditorBar,
      ScrollView scrollView, EditText statusText,
      SubmitDialogBinding submitHeader) {
    this.rootView = rootView;
    this.closeConvertSection = closeConvertSection;
    this.convertToJournalSection = convertToJournalSection;
    this.deleteImageButton = deleteImageButton;
    this.image = image;
    this.imageSection = imageSection;
    this.lettersProgress = lettersProgress;
    this.replaceImageButton = replaceImageButton;
    this.richEditorBar = richEditorBar;
    this.statusText = statusText;
    this.submitHeader = submitHeader;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is close_convert_section, convert_to_journal_section,
   * customization_journal_header, customization_journal_message, delete_image_button, image,
   * image_section, layout, letters_progress, replace_image_button, rich_editor_bar, scroll_view,
   * status_text, submit_header. For example, if both image_section and status_text are missing, id
   * holds image_section at the break, and only image_section is named.
   */
  public static FragmentSubmitStatusBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_convert_section;
      ImageView closeConvertSection = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeConvertSection == null) {
        break missingId;
      }

      id = R.id.convert_to_journal_section;
      ConstraintLayout convertToJournalSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (convertToJournalSection == null) {
        break missingId;
      }

      // This lookup, like the ones for customization_journal_message, layout and scroll_view, is
      // required: bind throws if the view is absent, even though no public field here refers to
      // it.
      id = R.id.customization_journal_header;
      TextView customizationJournalHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customizationJournalHeader == null) {
        break missingId;
      }

      id = R.id.customization_journal_message;
      TextView customizationJournalMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customizationJournalMessage == null) {
        break missingId;
      }

      id = R.id.delete_image_button;
      ImageView deleteImageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_section;
      ConstraintLayout imageSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageSection == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.letters_progress;
      ProgressBar lettersProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (lettersProgress == null) {
        break missingId;
      }

      id = R.id.replace_image_button;
      ImageView replaceImageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (replaceImageButton == null) {
        break missingId;
      }

      id = R.id.rich_editor_bar;
      View richEditorBar = ViewBindings.findChildViewById(rootView, id);
      if (richEditorBar == null) {
        break missingId;
      }
      // AddImageButtonBinding.bind runs right away and does its own lookup of add_image_button
      // inside rich_editor_bar. If that lookup fails, it throws a NullPointerException naming
      // add_image_button before scroll_view, status_text or submit_header are checked.
      AddImageButtonBinding binding_richEditorBar = AddImageButtonBinding.bind(richEditorBar);

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_text;
      // A view under status_text that is not an EditText fails this cast with ClassCastException
      // rather than with the missing-view message.
      EditText statusText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.submit_header;
      View submitHeader = ViewBindings.findChildViewById(rootView, id);
      if (submitHeader == null) {
        break missingId;
      }
      SubmitDialogBinding binding_submitHeader = SubmitDialogBinding.bind(submitHeader);

      return new FragmentSubmitStatusBinding((ConstraintLayout) rootView, closeConvertSection,
          convertToJournalSection, customizationJournalHeader, customizationJournalMessage,
          deleteImageButton, image, imageSection, layout, lettersProgress, replaceImageButton,
          binding_richEditorBar, scrollView, statusText, binding_submitHeader);
    }
    // Only failures of this class's own lookups arrive here. Failures inside the two nested bind
    // calls throw from those calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentSubmitStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_submit_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
