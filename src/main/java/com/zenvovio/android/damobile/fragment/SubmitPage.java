/*
 * Abstract base for a tab of the submit screen whose inputs read and write one shared submission
 * held statically on SubmitMainFragment. Text, click and switch handlers push each edit into that
 * submission. The description and text handlers also ask the completion listener to re-check
 * readiness. updateFields works in the other direction: it copies stored values back into
 * whichever views the current layout provides, so a page whose views are re-created shows the
 * earlier input. Subclasses supply the layout, the preview image view and the submit type, and
 * tune which sections appear through the shouldShow flags.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.SubmitType;
import com.zenvovio.android.damobile.util.discovery.MainPage;

/**
 * Fields marked Nullable may be absent from a subclass layout. The four scroll view and container
 * fields at the end have no such mark, and the injector requires them.
 */
public abstract class SubmitPage extends MainPage {
    @Bind(R.id.submit_edit_title_container) @Nullable protected View submitTitleContainer;
    @Bind(R.id.submit_edit_title) @Nullable protected EditText submitTitle;
    @Bind(R.id.submit_edit_title_label) @Nullable protected TextView submitTitleLabel;
    @Bind(R.id.submit_photo_placeholder) @Nullable protected ImageView photoPlaceholder;

    @Bind(R.id.submit_edit_description) @Nullable protected EditText submitDescription;
    @Bind(R.id.submit_edit_description_label) @Nullable protected TextView submitDescriptionLabel;
    @Bind(R.id.submit_edit_text) @Nullable protected EditText submitText;
    @Bind(R.id.submit_edit_text_label) @Nullable protected TextView submitTextLabel;
    @Bind(R.id.category_container) @Nullable protected View categoryContainer;
    @Bind(R.id.select_category) @Nullable TextView categoryTitle;

    @Bind(R.id.category) @Nullable TextView categoryView;
    @Bind(R.id.mature_content_container) @Nullable protected View matureContentContainer;
    @Bind(R.id.terms_of_use) @Nullable protected View termsOfUse;
    @Bind(R.id.submit_mature_content_switch) @Nullable Switch matureContentSwitch;
    @Bind(R.id.tags_scrollview) HorizontalScrollView tagsScrollView;
    @Bind(R.id.current_tags) LinearLayout scrollableTags;

    @Bind(R.id.mentions_scrollview) HorizontalScrollView mentionsScrollView;
    @Bind(R.id.current_mentions) LinearLayout scrollableMentions;

    public abstract CharSequence getTabContentDescription();

    public abstract SubmitType getType();

    public SubmitPage(String id, String title, Activity context) {
        super(id, title, context);
    }

    @Nullable
    @OnTextChanged(R.id.submit_edit_title)
    public void onTitleChanged(CharSequence text) {
        if (text.toString().isEmpty()) {
            submitTitleLabel.setVisibility(View.GONE);
        } else {
            submitTitleLabel.setVisibility(View.VISIBLE);
        }
        SubmitMainFragment.submission.setTitle(text.toString());
    }

    @Nullable
    @OnTextChanged(R.id.submit_edit_description)
    public void onDescriptionChanged(CharSequence text) {
        if (text.toString().isEmpty()) {
            submitDescriptionLabel.setVisibility(View.GONE);
        } else {
            submitDescriptionLabel.setVisibility(View.VISIBLE);
        }
        SubmitMainFragment.submission.setDescription(text.toString());
        // After the description is stored, the completion listener re-evaluates whether the
        // submission can be sent.
        SubmitMainFragment.checkCompletionListener.checkCompletion();
    }

    @Nullable
    @OnTextChanged(R.id.submit_edit_text)
    public void onTextChanged(CharSequence text) {
        // An empty text always hides the label. A non-empty text whose hint differs from the label
        // text leaves the label's visibility as it was.
        if (text.toString().isEmpty()) {
            submitTextLabel.setVisibility(View.GONE);
        } else if (submitText.getHint().equals(submitTextLabel.getText())) {
            // Only show the label when it matches the current hint.
            submitTextLabel.setVisibility(View.VISIBLE);
        }

        SubmitMainFragment.submission.setText(text.toString());
        SubmitMainFragment.checkCompletionListener.checkCompletion();
    }

    @Nullable
    @OnClick(R.id.category_container)
    public void onClickSelectCategory() {
        // Category selection opens only once a photo or text is ready. The category fragment is
        // built from the submission's type and file type and replaces the current one under the
        // tag "submit_category". Otherwise a short toast asks the user to pick content first.
        if (SubmitMainFragment.submission.isPhotoReady() ||
                SubmitMainFragment.submission.isTextReady()) {
            ScreenFlowManager.replaceFragment(getContext(),
                    SubmitCategoryFragment.createInstance(SubmitMainFragment.submission.getType(),
                            SubmitMainFragment.submission.getFileType()),
                    "submit_category");
        } else {
            Toast.makeText(getContext(),
                    R.string.select_before_category,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Nullable
    @OnClick(R.id.terms_of_use)
    public void onClickTermsOfUse() {
        // Opens the policy URL from resources with an ACTION_VIEW intent, so whatever app handles
        // that link shows it.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getContext().getString(R.string.submit_policy_url)));
        getContext().startActivity(intent);
    }


    @Nullable
    @OnCheckedChanged(R.id.submit_mature_content_switch)
    public void onMatureContentCheckedChanged(boolean isChecked) {
        // Stores the switch state directly; no completion check follows.
        SubmitMainFragment.submission.setMatureContent(isChecked);
    }

    /**
     * Restores the views from the shared submission and does nothing when the submission is null.
     * Text fields are set only from non-null, non-empty stored values, so an empty stored title
     * leaves the field's current text. Setting text here fires the text watchers, which write the
     * same value back and re-run completion checks.
     */
    public void updateFields() {
        // Recover from previous values
        if (SubmitMainFragment.submission != null) {
            if (submitTitle != null &&
                    SubmitMainFragment.submission.getTitle() != null &&
                    !SubmitMainFragment.submission.getTitle().isEmpty()) {
                submitTitle.setText(SubmitMainFragment.submission.getTitle());
            }
            if (submitDescription != null &&
                    SubmitMainFragment.submission.getDescription() != null &&
                    !SubmitMainFragment.submission.getDescription().isEmpty()) {
                submitDescription.setText(SubmitMainFragment.submission.getDescription());
            }
            if (submitText != null &&
                    SubmitMainFragment.submission.getText() != null &&
                    !SubmitMainFragment.submission.getText().isEmpty()) {
                submitText.setText(SubmitMainFragment.submission.getText());
            }
            // When an image file is stored, Glide loads it center-cropped with a cross-fade into
            // the subclass's preview view and the placeholder is hidden. Without a file, the
            // preview is hidden and the placeholder is shown.
            if (SubmitMainFragment.submission.getImageFile() != null) {
                if (getSubmitPreviewPhoto() != null) {
                    Glide.with(context)
                            .load(SubmitMainFragment.submission.getImageFile())
                            .centerCrop()
                            .crossFade()
                            .into(getSubmitPreviewPhoto());
                }
                if (photoPlaceholder != null)
                    photoPlaceholder.setVisibility(View.GONE);
            } else {
                if (getSubmitPreviewPhoto() != null)
                    getSubmitPreviewPhoto().setVisibility(View.GONE);
                if (photoPlaceholder != null)
                    photoPlaceholder.setVisibility(View.VISIBLE);
            }
            // With a category, the heading comes from selectedCategoryTitle and the category path
            // is shown beneath it. Without one, the heading reverts to the prompt string and the
            // path view is hidden.
            if (SubmitMainFragment.submission.getCategory() != null) {
                if (categoryTitle != null) {
                    categoryTitle.setText(selectedCategoryTitle());
                }
                if (categoryView != null) {
                    categoryView.setText(SubmitMainFragment.submission.getCategory().getCatPath());
                    categoryView.setVisibility(View.VISIBLE);
                }
            } else {
                if (categoryTitle != null) {
                    categoryTitle.setText(getContext().getString(R.string.submit_category));
                }
                if (categoryView != null) {
                    categoryView.setVisibility(View.GONE);
                }
            }
            // Tag views are removed and rebuilt on each call, so repeated calls don't duplicate
            // them. A null or empty tag list hides the scroll view instead.
            if (scrollableTags != null && tagsScrollView != null) {
                if (SubmitMainFragment.submission.getSubmitTags() != null &&
                        !SubmitMainFragment.submission.getSubmitTags().isEmpty()) {
                    // Clear previous.
                    scrollableTags.removeAllViews();
                    for (SubmitTag tag :
                            SubmitMainFragment.submission.getSubmitTags()) {
                        View tagView = tag.getView(getContext());
                        scrollableTags.addView(tagView);
                    }
                    tagsScrollView.setVisibility(View.VISIBLE);

                } else {
                    tagsScrollView.setVisibility(View.GONE);
                }
            }
            // Mentions follow the same rebuild-or-hide rule as tags.
            if (scrollableMentions != null && mentionsScrollView != null) {
                if (SubmitMainFragment.submission.getSubmitMentions() != null &&
                        !SubmitMainFragment.submission.getSubmitMentions().isEmpty()) {
                    // Clear previous.
                    scrollableMentions.removeAllViews();
                    for (SubmitMention mention :
                            SubmitMainFragment.submission.getSubmitMentions()) {
                        View mentionView = mention.getView(getContext());
                        scrollableMentions.addView(mentionView);
                    }
                    mentionsScrollView.setVisibility(View.VISIBLE);
                } else {
                    mentionsScrollView.setVisibility(View.GONE);
                }
            }
            // The stored flag is a nullable object, so it is null-checked before being unboxed
            // into setChecked. A null flag leaves the switch unchanged.
            if (matureContentSwitch != null && SubmitMainFragment.submission.getMatureContent() != null) {
                matureContentSwitch.setChecked(SubmitMainFragment.submission.getMatureContent());
            }
        }
    }

    /**
     * Heading shown once a category is picked; subclasses can override it for a different wording.
     */
    public String selectedCategoryTitle() {
        return getContext().getString(R.string.category);
    }

    public abstract ImageView getSubmitPreviewPhoto();

    /**
     * By default the flags show tags, mentions, the attached picture and submit options but hide
     * galleries. SubmitPhotoPage and SubmitStatusPage override some of them.
     */
    public boolean shouldShowTags() {
        return true;
    }

    public boolean shouldShowMentions() {
        return true;
    }

    public boolean shouldShowGalleries() {
        return false;
    }

    public boolean shouldShowAttachedPicture() {
        return true;
    }

    public boolean shouldShowSubmitOptions() {
        return true;
    }

}
