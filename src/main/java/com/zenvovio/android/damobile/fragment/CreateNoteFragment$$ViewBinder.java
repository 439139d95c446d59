/*
 * Binds CreateNoteFragment's view fields by id through ButterKnife and routes five events to the
 * fragment's handlers: a click on the suggestion toggle, focus on the recipient input, and text
 * changes in the recipient, subject and body inputs. bind must run before the fragment uses any of
 * these fields, and unbind nulls them so the fragment holds no views once its layout is released.
 * Each nested listener keeps the binder and the target and forwards one event to one fragment
 * method.
 */
package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

/**
 * Binds CreateNoteFragment's views and its focus, text and click handlers (nested below).
 */
public class CreateNoteFragment$$ViewBinder<T extends CreateNoteFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each widget that also gets a listener, so the found view both fills the field
        // and receives the listener.
        View view;
        // findRequiredView fails when the id is not in the layout, and castView fails when the
        // view is not of the field's type; the description string names what was being bound in
        // that error.
        target.recipientsContainer = finder.castView(finder.findRequiredView(source, R.id.layout_recipients, "field 'recipientsContainer'"), R.id.layout_recipients, "field 'recipientsContainer'");
        target.recipientsFlowLayout = finder.castView(finder.findRequiredView(source, R.id.flow_recipients, "field 'recipientsFlowLayout'"), R.id.flow_recipients, "field 'recipientsFlowLayout'");
        // The description names both the field and the click handler, since a missing view leaves
        // both unbound.
        view = finder.findRequiredView(source, R.id.suggestion_visibility, "field 'suggestionButton' and method 'onClickSuggestionsVisibilityButton'");
        target.suggestionButton = finder.castView(view, R.id.suggestion_visibility, "field 'suggestionButton'");
        view.setOnClickListener(new OnClickSuggestionsVisibilityButtonListener(this, target));
        // This one view gets two listeners: a focus listener and a text watcher.
        view = finder.findRequiredView(source, R.id.et_layout_recipients_input, "field 'recipientEditText', method 'onLayoutRecipientsFocus', and method 'onRecipientsEditTextChanged'");
        target.recipientEditText = finder.castView(view, R.id.et_layout_recipients_input, "field 'recipientEditText'");
        view.setOnFocusChangeListener(new OnLayoutRecipientsFocusListener(this, target));
        ((TextView) view).addTextChangedListener(new OnRecipientsEditTextChangedListener(this, target));
        view = finder.findRequiredView(source, R.id.et_subject_input, "field 'subjectEditText' and method 'onSubjectChanged'");
        target.subjectEditText = finder.castView(view, R.id.et_subject_input, "field 'subjectEditText'");
        ((TextView) view).addTextChangedListener(new OnSubjectChangedListener(this, target));
        view = finder.findRequiredView(source, R.id.et_description_input, "field 'contentEditText' and method 'onNoteContentChanged'");
        target.contentEditText = finder.castView(view, R.id.et_description_input, "field 'contentEditText'");
        ((TextView) view).addTextChangedListener(new OnNoteContentChangedListener(this, target));
        // The remaining four fields are plain bindings with no listeners.
        target.recipientsSuggestions = finder.castView(finder.findRequiredView(source, R.id.navigation_recipients_suggestions, "field 'recipientsSuggestions'"), R.id.navigation_recipients_suggestions, "field 'recipientsSuggestions'");
        target.replyLoading = finder.castView(finder.findRequiredView(source, R.id.progress_reply_loading, "field 'replyLoading'"), R.id.progress_reply_loading, "field 'replyLoading'");
        target.suggestionsLoading = finder.castView(finder.findRequiredView(source, R.id.progress_recipients_loading, "field 'suggestionsLoading'"), R.id.progress_recipients_loading, "field 'suggestionsLoading'");
        target.contentArea = finder.castView(finder.findRequiredView(source, R.id.content_area, "field 'contentArea'"), R.id.content_area, "field 'contentArea'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on their views.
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

    /**
     * Passes focus changes of the recipient input to onLayoutRecipientsFocus, which shows suggestions
     * or commits the typed name.
     */
    static class OnLayoutRecipientsFocusListener implements View.OnFocusChangeListener {
        /**
         * target receives the forwarded calls.
         */
        final CreateNoteFragment$$ViewBinder binder;
        final CreateNoteFragment target;

        OnLayoutRecipientsFocusListener(CreateNoteFragment$$ViewBinder binder, CreateNoteFragment target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // hasFocus is true when the input gains focus and false when it loses it.
            this.target.onLayoutRecipientsFocus(hasFocus);
        }
    }

    /**
     * Passes every recipient input change, typed or set in code, to onRecipientsEditTextChanged, which
     * restarts the suggestion search.
     */
    static class OnRecipientsEditTextChangedListener implements TextWatcher {
        final CreateNoteFragment$$ViewBinder binder;
        final CreateNoteFragment target;

        OnRecipientsEditTextChangedListener(CreateNoteFragment$$ViewBinder binder, CreateNoteFragment target) {
            this.binder = binder;
            this.target = target;
        }

        /**
         * text is the input's whole current content, not only the changed range, so the handler
         * always sees the full recipient text.
         */
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            this.target.onRecipientsEditTextChanged(text);
        }

        /**
         * The before and after hooks do nothing; only onTextChanged is forwarded.
         */
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Passes every subject change to onSubjectChanged, keeping the draft's subject and the send icon
     * in step with the field.
     */
    static class OnSubjectChangedListener implements TextWatcher {
        final CreateNoteFragment$$ViewBinder binder;
        final CreateNoteFragment target;

        OnSubjectChangedListener(CreateNoteFragment$$ViewBinder binder, CreateNoteFragment target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Called once per edit with the whole subject text.
            this.target.onSubjectChanged(text);
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Passes every body change to onNoteContentChanged, keeping the draft's description and the send
     * icon in step.
     */
    static class OnNoteContentChangedListener implements TextWatcher {
        final CreateNoteFragment$$ViewBinder binder;
        final CreateNoteFragment target;

        OnNoteContentChangedListener(CreateNoteFragment$$ViewBinder binder, CreateNoteFragment target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Called once per edit with the whole body text.
            this.target.onNoteContentChanged(text);
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Passes clicks on the suggestion arrow to the fragment. DebouncingOnClickListener drops rapid
     * repeat clicks, so one tap toggles only once.
     */
    static class OnClickSuggestionsVisibilityButtonListener extends DebouncingOnClickListener {
        final CreateNoteFragment$$ViewBinder binder;
        final CreateNoteFragment target;

        OnClickSuggestionsVisibilityButtonListener(CreateNoteFragment$$ViewBinder binder, CreateNoteFragment target) {
            this.binder = binder;
            this.target = target;
        }

        /**
         * DebouncingOnClickListener calls doClick in place of onClick, only for clicks it lets
         * through.
         */
        @Override
        public void doClick(View view) {
            this.target.onClickSuggestionsVisibilityButton();
        }
    }
}
