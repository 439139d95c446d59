/*
 * Base for one page of the submission pager. It holds the form views that all submission types
 * share and keeps them in step with the single Submission instance. Edits, taps and switch changes
 * arrive through the bound callbacks, which update Submission and mostly call its completion
 * listener. populateFromSubmission works the other way, filling the views from Submission once a
 * page's view is bound. Subclasses supply the layout, the extra photo view and the submission
 * type, and may override the boolean hooks at the end; setContext must run before anything that
 * uses getActivity.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.SubmitCategoryFragment;
import com.zenvovio.android.damobile.fragment.SubmitMention;
import com.zenvovio.android.damobile.fragment.SubmitTag;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.KeyboardUtils;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.mainpager.DAMainPage;
import com.zenvovio.android.damobile.util.submit.Submission;
import com.zenvovio.android.damobile.util.submit.SubmitType;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class SubmitPage extends DAMainPage {

  /**
   * Tab label returned by getTitle, fixed at construction.
   */
  private String title;

  /**
   * ButterKnife fills these from the page's layout. Most lookups are optional, so ids absent from
   * a layout leave fields null, which is why populateFromSubmission checks each one.
   */
  @Bind(R.id.submit_title_container) protected View submitTitleContainer;
  @Bind(R.id.submit_title) protected EditText submitTitle;
  @Bind(R.id.submit_title_label) protected TextView submitTitleLabel;
  @Bind(R.id.photo_placeholder) protected ImageView photoPlaceholder;
  @Bind(R.id.submit_description) protected EditText submitDescription;
  @Bind(R.id.submit_description_label) protected TextView submitDescriptionLabel;
  @Bind(R.id.submit_text) protected EditText submitText;
  @Bind(R.id.submit_text_label) protected TextView submitTextLabel;
  @Bind(R.id.category_container) protected View categoryContainer;
  @Bind(R.id.category_title) TextView categoryTitle;
  @Bind(R.id.category_view) TextView categoryView;
  @Bind(R.id.mature_content_container) protected View matureContentContainer;
  @Bind(R.id.terms_of_use_container) protected View termsOfUse;
  @Bind(R.id.mature_content_switch) SwitchCompat matureContentSwitch;
  @Bind(R.id.tags_scroll_view) HorizontalScrollView tagsScrollView;
  @Bind(R.id.scrollable_tags) LinearLayout scrollableTags;
  @Bind(R.id.mentions_scroll_view) HorizontalScrollView mentionsScrollView;
  @Bind(R.id.scrollable_mentions) LinearLayout scrollableMentions;

  /**
   * Set from the container in setContext and cleared in destroy. Every string lookup, toast and
   * fragment change goes through it.
   */
  private Context context;

  public SubmitPage(String title) {
    this.title = title;
  }

  /**
   * Assumes the container's context is an Activity; any other Context throws ClassCastException.
   * After destroy this returns null.
   */
  protected Activity getActivity() {
    return (Activity) context;
  }

  protected void setContext(ViewGroup container) {
    this.context = container.getContext();
  }

  //make sure to do ButterKnife.unbind();
  @Override
  public void destroy() {
    // Unbinding nulls the view fields, then the context is dropped, so the page needs setContext
    // and a new bind before it is used again.
    ButterKnife.unbind(this);
    context = null;
  }

  public abstract SubmitType getSubmitType();

  @Override
  public CharSequence getTitle() {
    return title;
  }

  @OnTextChanged(R.id.submit_title)
  public void onTitleChanged(CharSequence text) {
    // The floating label shows only while the field has text: typing "A" shows it, and deleting
    // back to "" hides it.
    if (text.toString().isEmpty()) {
      submitTitleLabel.setVisibility(View.GONE);
    }
    else {
      submitTitleLabel.setVisibility(View.VISIBLE);
    }
    // Only flags invalid titles. The text is still stored below, so Submission holds whatever is
    // typed.
    if (!Submission.isValidTitle(text.toString())) {
      submitTitle.setError(getActivity().getString(
              R.string.submit_error_title_too_long_or_too_short));
    }
    // Each keystroke writes the whole title into the shared Submission, then notifies its
    // completion listener.
    Submission submission = Submission.getInstance();
    submission.setTitle(text.toString());
    submission.notifyCompletionListener();
  }

  @OnTextChanged(R.id.submit_description)
  public void onDescriptionChanged(CharSequence text) {
    if (text.toString().isEmpty()) {
      submitDescriptionLabel.setVisibility(View.GONE);
    }
    else {
      submitDescriptionLabel.setVisibility(View.VISIBLE);
    }

    Submission submission = Submission.getInstance();
    submission.setDescription(text.toString());
    submission.notifyCompletionListener();
  }

  @OnTextChanged(R.id.submit_text)
  public void onTextChanged(CharSequence text) {
    if (text.toString().isEmpty()) {
      submitTextLabel.setVisibility(View.GONE);
    }
    else {
      // Unlike the title and description labels, this one is shown only when the field's hint
      // matches the label text, and it is never hidden here while text is present.
      if (submitText.getHint().equals(submitTextLabel.getText())) {
        submitTextLabel.setVisibility(View.VISIBLE);
      }
    }

    Submission submission = Submission.getInstance();
    submission.setBody(text.toString());
    submission.notifyCompletionListener();
  }

  @OnClick(R.id.category_container)
  public void onClickSelectCategory() {
    Submission submission = Submission.getInstance();

    // Category choice needs content first, either an image file or ready text. Without either, a
    // short toast is shown and nothing else happens.
    if (!submission.hasImageFile() && !submission.isTextReady()) {
      Toast.makeText(getActivity(), R.string.submit_category_ask_select_file_first, Toast.LENGTH_SHORT).show();
      return;
    }

    // The keyboard is hidden before this page is replaced by the category screen.
    KeyboardUtils.hideKeyboard(getActivity());

    // The category fragment receives the submission type and file extension and is added under the
    // tag "submit_category".
    ScreenFlowManager.replaceFragment(
            getActivity(),
            SubmitCategoryFragment.newInstance(submission.getType(),
                    submission.getFileExtension()),
            "submit_category");
  }

  @OnClick(R.id.terms_of_use_container)
  public void onClickTermsOfUse() {
    // Opens the terms URL stored in string resources.
    NavigationUtils.openUrl((Context) getActivity(), getActivity().getString(R.string.submit_terms_of_use_url));
  }

  @OnCheckedChanged(R.id.mature_content_switch)
  public void onMatureContentCheckedChanged(boolean isChecked) {
    // Stores the flag as soon as the switch changes, but unlike the text handlers it does not
    // notify the completion listener.
    Submission.getInstance().setMature(isChecked);
  }

  public abstract SimpleDraweeView getExtraPhoto();

  /**
   * Writes only non-empty Submission values, so fields the user has not filled keep their layout
   * text. setText fires the text watchers: restoring a title "Sunset" calls onTitleChanged, which
   * writes "Sunset" back into Submission and notifies the completion listener.
   */
  public void populateFromSubmission() {
    Submission submission = Submission.getInstance();

    if (submitTitle != null) {
      if (submission.getTitle() != null && !submission.getTitle().isEmpty()) {
        submitTitle.setText(submission.getTitle());
      }
    }
    if (submitDescription != null) {
      if (submission.getDescription() != null && !submission.getDescription().isEmpty()) {
        submitDescription.setText(submission.getDescription());
      }
    }
    if (submitText != null) {
      if (submission.getBody() != null && !submission.getBody().isEmpty()) {
        submitText.setText(submission.getBody());
      }
    }
    // With an image file, the extra photo view loads it from a file Uri and the placeholder is
    // hidden. Without one, the two swap visibility.
    if (submission.getImageFile() != null) {
      if (getExtraPhoto() != null) {
        getExtraPhoto().setVisibility(View.VISIBLE);
        ImageUtils.loadUri(getExtraPhoto(), Uri.fromFile(submission.getImageFile()));
      }
      if (photoPlaceholder != null) {
        photoPlaceholder.setVisibility(View.GONE);
      }
    }
    else {
      if (getExtraPhoto() != null) {
        getExtraPhoto().setVisibility(View.GONE);
      }

      if (photoPlaceholder != null) {
        photoPlaceholder.setVisibility(View.VISIBLE);
      }
    }
    // With a category chosen, the title comes from the overridable getCategoryTitle and the path
    // is shown. Otherwise the default prompt appears and the path view is hidden.
    if (submission.getCategory() != null) {
      if (categoryTitle != null) {
        categoryTitle.setText(getCategoryTitle());
      }
      if (categoryView != null) {
        categoryView.setText(submission.getCategory().getCatPath());
        categoryView.setVisibility(View.VISIBLE);
      }
    }
    else {
      if (categoryTitle != null) {
        categoryTitle.setText(getActivity().getString(R.string.submit_select_category_default_text));
      }
      if (categoryView != null) {
        categoryView.setVisibility(View.GONE);
      }
    }
    if (scrollableTags != null && tagsScrollView != null) {
      if (submission.getTags() != null && !submission.getTags().isEmpty()) {
        // Old chips are removed first so repeated calls do not duplicate tags. A null or empty
        // list only hides the scroll view and leaves any existing children in place.
        scrollableTags.removeAllViews();
        for (SubmitTag tag : submission.getTags()) {

          // Each SubmitTag builds its own view, using the activity as context.
          View tagView = tag.createView(getActivity());

          scrollableTags.addView(tagView);
        }
        tagsScrollView.setVisibility(View.VISIBLE);
      }
      else {
        tagsScrollView.setVisibility(View.GONE);
      }
    }
    if (scrollableMentions != null && mentionsScrollView != null) {
      if (submission.getMentions() != null && !submission.getMentions().isEmpty()) {
        // Same rebuild as for tags, applied to mentions.
        scrollableMentions.removeAllViews();
        for (SubmitMention mention : submission.getMentions()) {

          View mentionView = mention.createView(getActivity());

          scrollableMentions.addView(mentionView);
        }
        mentionsScrollView.setVisibility(View.VISIBLE);
      }
      else {
        mentionsScrollView.setVisibility(View.GONE);
      }
    }
    if (matureContentSwitch != null) {
      // A null mature flag leaves the switch as the layout set it. setChecked fires
      // onMatureContentCheckedChanged only when the state actually changes.
      if (submission.getMature() != null) {
        matureContentSwitch.setChecked(submission.getMature());
      }
    }
  }

  /**
   * Overridable label used once a category is set; the base returns the generic category string.
   */
  public String getCategoryTitle() {
    return getActivity().getString(R.string.submit_select_category_text);
  }

  /**
   * Policy hooks with base defaults: category and title required, mature content off by default,
   * description optional and preview shown. Subclasses override these to change them.
   */
  public boolean isCategoryRequired() {
    return true;
  }

  public boolean isTitleRequired() {
    return true;
  }

  public boolean isMatureContentAllowedByDefault() {
    return false;
  }

  public boolean isDescriptionOptional() {
    return true;
  }

  public boolean isPreviewVisible() { return true; }
}
