/*
 * Binds a SubmitPage's view fields to views found under a source object through a ButterKnife
 * Finder. It also wires listeners that forward text edits, clicks and switch changes to the page's
 * handler methods. inject looks up each id in turn and assigns the result to the matching field.
 * Most lookups are optional and yield null when the layout lacks the id, while the last four must
 * be present. reset clears every field that inject assigns, and the photo page's injector calls
 * both methods before handling its own field.
 */
package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class SubmitPage$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. source is the root the finder
   * searches, for example a freshly inflated view when the finder is ButterKnife.Finder.VIEW.
   */
  public static void inject(ButterKnife.Finder finder, final SubmitPage target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.submit_edit_title_container, null);
    target.submitTitleContainer = view;
    view = finder.findOptionalView(source, R.id.submit_edit_title, null);
    target.submitTitle = (EditText) view;
    // The listener is attached only when the optional lookup found a view, so a layout without the
    // title field gets no callback. Only onTextChanged forwards anything; the before and after
    // callbacks are empty.
    if (view != null) {
      ((TextView) view).addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Forwards the whole current text, not just the changed range, so the handler always
          // sees the full title after each edit.
          target.onTitleChanged(p0);
        }
        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override
        public void afterTextChanged(Editable p0) {
        }
      });
    }
    view = finder.findOptionalView(source, R.id.submit_edit_title_label, null);
    target.submitTitleLabel = (TextView) view;
    view = finder.findOptionalView(source, R.id.submit_photo_placeholder, null);
    target.photoPlaceholder = (ImageView) view;
    view = finder.findOptionalView(source, R.id.submit_edit_description, null);
    target.submitDescription = (EditText) view;
    if (view != null) {
      ((TextView) view).addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onDescriptionChanged(p0);
        }
        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override
        public void afterTextChanged(Editable p0) {
        }
      });
    }
    view = finder.findOptionalView(source, R.id.submit_edit_description_label, null);
    target.submitDescriptionLabel = (TextView) view;
    view = finder.findOptionalView(source, R.id.submit_edit_text, null);
    target.submitText = (EditText) view;
    if (view != null) {
      ((TextView) view).addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChanged(p0);
        }
        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override
        public void afterTextChanged(Editable p0) {
        }
      });
    }
    view = finder.findOptionalView(source, R.id.submit_edit_text_label, null);
    target.submitTextLabel = (TextView) view;
    view = finder.findOptionalView(source, R.id.category_container, null);
    target.categoryContainer = view;
    // Clicking anywhere in the category container, not just its label, starts category selection.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        public void onClick(View p0) {
          target.onClickSelectCategory();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.select_category, null);
    target.categoryTitle = (TextView) view;
    view = finder.findOptionalView(source, R.id.category, null);
    target.categoryView = (TextView) view;
    view = finder.findOptionalView(source, R.id.mature_content_container, null);
    target.matureContentContainer = view;
    view = finder.findOptionalView(source, R.id.terms_of_use, null);
    target.termsOfUse = view;
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        public void onClick(View p0) {
          target.onClickTermsOfUse();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.submit_mature_content_switch, null);
    target.matureContentSwitch = (Switch) view;
    // Only the new checked state is passed on; the CompoundButton argument is dropped.
    if (view != null) {
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onMatureContentCheckedChanged(p1);
        }
      });
    }
    // From here the lookups are required, and ButterKnife throws when these ids are absent, using
    // the description string to name the field. Any layout passed in must therefore contain both
    // scroll views and their inner containers.
    view = finder.findRequiredView(source, R.id.tags_scrollview, "field 'tagsScrollView'");
    target.tagsScrollView = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.current_tags, "field 'scrollableTags'");
    target.scrollableTags = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mentions_scrollview, "field 'mentionsScrollView'");
    target.mentionsScrollView = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.current_mentions, "field 'scrollableMentions'");
    target.scrollableMentions = (LinearLayout) view;
  }
  /**
   * Nulls each bound field, including the required ones. Listeners already attached to the views
   * are not removed.
   */
  public static void reset(SubmitPage target) {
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
}
