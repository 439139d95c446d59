/*
 * Binds the search screen's views and listeners for a SearchFragment after the parent binder has
 * bound its own views. Each required view is looked up in the source, cast and stored on the
 * target, and the input and clear-button events are routed to the fragment's handlers. unbind
 * reverses this by clearing the same fields.
 */
package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> extends HomeBaseFragment$$ViewBinder<T> {
  /**
   * The parent bind runs first so inherited fields are set before this screen's fields; the quoted
   * description strings only label a view in ButterKnife's error when it is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The search input gets two listeners: editor actions go to performSearch and its return value
    // decides whether the action is consumed, and every text change goes to searchTextChanged.
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput', method 'performSearch', and method 'searchTextChanged'");
    target.searchInput = finder.castView(view, R.id.search_input, "field 'searchInput'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
          return target.performSearch(textView, actionId, event);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
          target.searchTextChanged(text);
        }
        @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }
        @Override public void afterTextChanged(Editable editable) {
        }
      });
    view = finder.findRequiredView(source, R.id.recent_title, "field 'recentTitle'");
    target.recentTitle = finder.castView(view, R.id.recent_title, "field 'recentTitle'");
    view = finder.findRequiredView(source, R.id.recent_clear, "field 'recentClear' and method 'clearRecent'");
    target.recentClear = finder.castView(view, R.id.recent_clear, "field 'recentClear'");
    // DebouncingOnClickListener drops rapid repeat taps, so clearRecent is not triggered twice in
    // a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.clearRecent();
        }
      });
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.search_progress_bar, "field 'searchProgressBar'");
    target.searchProgressBar = finder.castView(view, R.id.search_progress_bar, "field 'searchProgressBar'");
  }

  /**
   * Nulling these fields lets the fragment's null checks detect that its views are gone.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchInput = null;
    target.recentTitle = null;
    target.recentClear = null;
    target.searchList = null;
    target.searchProgressBar = null;
  }
}
