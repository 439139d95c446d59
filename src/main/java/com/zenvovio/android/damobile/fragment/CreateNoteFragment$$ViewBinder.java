package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

/**
 * Binds CreateNoteFragment's views and its focus, text and click handlers ($1 to $5).
 */
public class CreateNoteFragment$$ViewBinder<T extends CreateNoteFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.recipientsContainer = finder.castView(finder.findRequiredView(source, R.id.layout_recipients, "field 'recipientsContainer'"), R.id.layout_recipients, "field 'recipientsContainer'");
        target.recipientsFlowLayout = finder.castView(finder.findRequiredView(source, R.id.flow_recipients, "field 'recipientsFlowLayout'"), R.id.flow_recipients, "field 'recipientsFlowLayout'");
        view = finder.findRequiredView(source, R.id.suggestion_visibility, "field 'suggestionButton' and method 'onClickSuggestionsVisibilityButton'");
        target.suggestionButton = finder.castView(view, R.id.suggestion_visibility, "field 'suggestionButton'");
        view.setOnClickListener(new CreateNoteFragment$$ViewBinder$5(this, target));
        view = finder.findRequiredView(source, R.id.et_layout_recipients_input, "field 'recipientEditText', method 'onLayoutRecipientsFocus', and method 'onRecipientsEditTextChanged'");
        target.recipientEditText = finder.castView(view, R.id.et_layout_recipients_input, "field 'recipientEditText'");
        view.setOnFocusChangeListener(new CreateNoteFragment$$ViewBinder$1(this, target));
        ((TextView) view).addTextChangedListener(new CreateNoteFragment$$ViewBinder$2(this, target));
        view = finder.findRequiredView(source, R.id.et_subject_input, "field 'subjectEditText' and method 'onSubjectChanged'");
        target.subjectEditText = finder.castView(view, R.id.et_subject_input, "field 'subjectEditText'");
        ((TextView) view).addTextChangedListener(new CreateNoteFragment$$ViewBinder$3(this, target));
        view = finder.findRequiredView(source, R.id.et_description_input, "field 'contentEditText' and method 'onNoteContentChanged'");
        target.contentEditText = finder.castView(view, R.id.et_description_input, "field 'contentEditText'");
        ((TextView) view).addTextChangedListener(new CreateNoteFragment$$ViewBinder$4(this, target));
        target.recipientsSuggestions = finder.castView(finder.findRequiredView(source, R.id.navigation_recipients_suggestions, "field 'recipientsSuggestions'"), R.id.navigation_recipients_suggestions, "field 'recipientsSuggestions'");
        target.replyLoading = finder.castView(finder.findRequiredView(source, R.id.progress_reply_loading, "field 'replyLoading'"), R.id.progress_reply_loading, "field 'replyLoading'");
        target.suggestionsLoading = finder.castView(finder.findRequiredView(source, R.id.progress_recipients_loading, "field 'suggestionsLoading'"), R.id.progress_recipients_loading, "field 'suggestionsLoading'");
        target.contentArea = finder.castView(finder.findRequiredView(source, R.id.content_area, "field 'contentArea'"), R.id.content_area, "field 'contentArea'");
    }

    @Override
    public void unbind(T target) {
        target.recipientsContainer = null;
        target.recipientsFlowLayout = null;
        target.suggestionButton = null;
        target.recipientEditText = null;
        target.subjectEditText = null;
        target.contentEditText = null;
        target.recipientsSuggestions = null;
        target.replyLoading = null;
        target.suggestionsLoading = null;
        target.contentArea = null;
    }
}
