/*
 * Connects a SubmitPage's view fields and input callbacks to views found by id in an inflated
 * layout, and clears those fields again. bind looks each id up once. Most lookups are optional, so
 * a layout lacking an id leaves that field null and gets no listener; the four tag and mention
 * views are required and make binding fail if absent. Each nested listener keeps the binder and
 * the page and forwards one view event to the matching SubmitPage handler, which then writes into
 * the shared Submission. unbind comes after bind and leaves the listeners on their views.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class SubmitPage$$ViewBinder<T extends SubmitPage> implements ViewBinder<T> {
  /**
   * Must run on the freshly inflated view tree before the page reads any field. `view` is reused
   * so each id is looked up once, and the same instance both fills the field and receives the
   * listener.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Optional lookup: gives null when the layout has no such id, and the page's own null checks
    // rely on that.
    target.submitTitleContainer = finder.findOptionalView(source, R.id.submit_title_container, null);
    view = finder.findOptionalView(source, R.id.submit_title, null);
    // castView reports a mismatch between the view's class and the field's type using the quoted
    // field name; a null view passes through as null.
    target.submitTitle = finder.castView(view, R.id.submit_title, "field 'submitTitle'");
    // The listener is attached only when the view exists, since the optional lookup may give null.
    // The cast to TextView is enough because addTextChangedListener is declared there.
    if (view != null) {
      ((TextView) view).addTextChangedListener(new OnTitleChangedListener(this, target));
    }
    target.submitTitleLabel = finder.castView(finder.findOptionalView(source, R.id.submit_title_label, null), R.id.submit_title_label, "field 'submitTitleLabel'");
    target.photoPlaceholder = finder.castView(finder.findOptionalView(source, R.id.photo_placeholder, null), R.id.photo_placeholder, "field 'photoPlaceholder'");
    view = finder.findOptionalView(source, R.id.submit_description, null);
    target.submitDescription = finder.castView(view, R.id.submit_description, "field 'submitDescription'");
    if (view != null) {
      ((TextView) view).addTextChangedListener(new OnDescriptionChangedListener(this, target));
    }
    target.submitDescriptionLabel = finder.castView(finder.findOptionalView(source, R.id.submit_description_label, null), R.id.submit_description_label, "field 'submitDescriptionLabel'");
    view = finder.findOptionalView(source, R.id.submit_text, null);
    target.submitText = finder.castView(view, R.id.submit_text, "field 'submitText'");
    if (view != null) {
      ((TextView) view).addTextChangedListener(new OnTextChangedListener(this, target));
    }
    target.submitTextLabel = finder.castView(finder.findOptionalView(source, R.id.submit_text_label, null), R.id.submit_text_label, "field 'submitTextLabel'");
    view = finder.findOptionalView(source, R.id.category_container, null);
    // Plain View field, so no cast is needed before storing it.
    target.categoryContainer = view;
    if (view != null) {
      // Tapping anywhere in the category container starts category selection through the debounced
      // listener below.
      view.setOnClickListener(new OnClickSelectCategoryListener(this, target));
    }
    target.categoryTitle = finder.castView(finder.findOptionalView(source, R.id.category_title, null), R.id.category_title, "field 'categoryTitle'");
    target.categoryView = finder.castView(finder.findOptionalView(source, R.id.category_view, null), R.id.category_view, "field 'categoryView'");
    // Container only; the switch inside it is bound separately below.
    target.matureContentContainer = finder.findOptionalView(source, R.id.mature_content_container, null);
    view = finder.findOptionalView(source, R.id.terms_of_use_container, null);
    target.termsOfUse = view;
    if (view != null) {
      view.setOnClickListener(new OnClickTermsOfUseListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.mature_content_switch, null);
    // Checked changes reach onMatureContentCheckedChanged, including ones made in code by
    // setChecked.
    target.matureContentSwitch = finder.castView(view, R.id.mature_content_switch, "field 'matureContentSwitch'");
    if (view != null) {
      ((CompoundButton) view).setOnCheckedChangeListener(new OnMatureContentCheckedChangedListener(this, target));
    }
    // Required lookups: unlike the fields above, a layout without these four ids makes binding
    // throw with the quoted field name instead of leaving the field null.
    target.tagsScrollView = finder.castView(finder.findRequiredView(source, R.id.tags_scroll_view, "field 'tagsScrollView'"), R.id.tags_scroll_view, "field 'tagsScrollView'");
    target.scrollableTags = finder.castView(finder.findRequiredView(source, R.id.scrollable_tags, "field 'scrollableTags'"), R.id.scrollable_tags, "field 'scrollableTags'");
    target.mentionsScrollView = finder.castView(finder.findRequiredView(source, R.id.mentions_scroll_view, "field 'mentionsScrollView'"), R.id.mentions_scroll_view, "field 'mentionsScrollView'");
    target.scrollableMentions = finder.castView(finder.findRequiredView(source, R.id.scrollable_mentions, "field 'scrollableMentions'"), R.id.scrollable_mentions, "field 'scrollableMentions'");
  }

  /**
   * Drops the page's references to the views. The listeners set in bind stay on the views
   * themselves, so this belongs where the view tree is being discarded.
   */
  @Override public void unbind(T target) {
    target.submitTitleContainer = null;
    target.submitTitle = null;
    target.submitTitleLabel = null;
    target.photoPlaceholder = null;
    target.submitDescription = null;
    target.submitDescriptionLabel = null;
    target.submitText = null;
    target.submitTextLabel = null;
    target.categoryContainer = null;
    target.categoryTitle = null;
    target.categoryView = null;
    target.matureContentContainer = null;
    target.termsOfUse = null;
    target.matureContentSwitch = null;
    target.tagsScrollView = null;
    target.scrollableTags = null;
    target.mentionsScrollView = null;
    target.scrollableMentions = null;
  }

  /**
   * Forwards the full current title after every edit. start, before and count are ignored, so the
   * page always re-reads the whole string.
   */
  static class OnTitleChangedListener implements TextWatcher {
    final SubmitPage$$ViewBinder binder;

    final SubmitPage target;

    OnTitleChangedListener(SubmitPage$$ViewBinder binder, SubmitPage target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
      target.onTitleChanged(text);
    }

    /**
     * Nothing happens before or after a change; only onTextChanged matters here.
     */
    @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Same shape as the title watcher, routed to onDescriptionChanged.
   */
  static class OnDescriptionChangedListener implements TextWatcher {
    final SubmitPage$$ViewBinder binder;

    final SubmitPage target;

    OnDescriptionChangedListener(SubmitPage$$ViewBinder binder, SubmitPage target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
      target.onDescriptionChanged(text);
    }

    @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Routes body text edits to SubmitPage.onTextChanged. A subclass binder may add a second watcher
   * to the same view.
   */
  static class OnTextChangedListener implements TextWatcher {
    final SubmitPage$$ViewBinder binder;

    final SubmitPage target;

    OnTextChangedListener(SubmitPage$$ViewBinder binder, SubmitPage target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
      target.onTextChanged(text);
    }

    @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * ButterKnife's DebouncingOnClickListener calls doClick and ignores further clicks until it
   * re-enables itself, so a rapid double tap opens the category screen once.
   */
  static class OnClickSelectCategoryListener extends DebouncingOnClickListener {
    final SubmitPage$$ViewBinder binder;

    final SubmitPage target;

    OnClickSelectCategoryListener(SubmitPage$$ViewBinder binder, SubmitPage target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.onClickSelectCategory();
    }
  }

  /**
   * Debounced like the category listener, so repeated taps open the terms page once.
   */
  static class OnClickTermsOfUseListener extends DebouncingOnClickListener {
    final SubmitPage$$ViewBinder binder;

    final SubmitPage target;

    OnClickTermsOfUseListener(SubmitPage$$ViewBinder binder, SubmitPage target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.onClickTermsOfUse();
    }
  }

  /**
   * Passes only the new checked state; the button argument is not needed because this listener is
   * attached to a single switch.
   */
  static class OnMatureContentCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitPage$$ViewBinder binder;

    final SubmitPage target;

    OnMatureContentCheckedChangedListener(SubmitPage$$ViewBinder binder, SubmitPage target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      target.onMatureContentCheckedChanged(isChecked);
    }
  }
}
