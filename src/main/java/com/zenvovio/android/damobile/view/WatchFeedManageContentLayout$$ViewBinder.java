/*
 * Binds the seven view fields of a WatchFeedManageContentLayout and wires its five switches to the
 * layout's change handlers. Each switch is looked up as required and cast into its field. It then
 * gets a checked-change listener that passes the new checked value to the matching method. unbind
 * nulls every field but leaves the listeners on the views.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import com.zenvovio.android.damobile.R;

public class WatchFeedManageContentLayout$$ViewBinder<T extends com.zenvovio.android.damobile.view.WatchFeedManageContentLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if any id here is absent, so the dialog layout must be inflated into
    // source before bind.
    view = finder.findRequiredView(source, R.id.sign_up_main_layout, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.sign_up_main_layout, "field 'mainView'");
    view = finder.findRequiredView(source, 2131690093, "field 'loader'");
    target.loader = finder.castView(view, 2131690093, "field 'loader'");
    // The view is cast to CompoundButton for the listener, so each switch id must name a checkable
    // button.
    view = finder.findRequiredView(source, 2131690135, "field 'statusSwitch' and method 'onChangeStatus'");
    target.statusSwitch = finder.castView(view, 2131690135, "field 'statusSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // This runs on every checked change, including ones made in code through setChecked, so
          // the target's handlers guard with switchesReady.
          target.onChangeStatus(isChecked);
        }
      });
    view = finder.findRequiredView(source, 2131690136, "field 'deviationsSwitch' and method 'onChangeDeviations'");
    target.deviationsSwitch = finder.castView(view, 2131690136, "field 'deviationsSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // Same pattern: the deviations switch's new value goes to onChangeDeviations.
          target.onChangeDeviations(isChecked);
        }
      });
    view = finder.findRequiredView(source, 2131690138, "field 'journalsSwitch' and method 'onChangeJournals'");
    target.journalsSwitch = finder.castView(view, 2131690138, "field 'journalsSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // The journals switch's new value goes to onChangeJournals.
          target.onChangeJournals(isChecked);
        }
      });
    view = finder.findRequiredView(source, 2131690139, "field 'groupDeviationsSwitch' and method 'onChangeGroups'");
    target.groupDeviationsSwitch = finder.castView(view, 2131690139, "field 'groupDeviationsSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // The group deviations switch's new value goes to onChangeGroups.
          target.onChangeGroups(isChecked);
        }
      });
    view = finder.findRequiredView(source, 2131690137, "field 'collectionSwitch' and method 'onChangeCollections'");
    target.collectionSwitch = finder.castView(view, 2131690137, "field 'collectionSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // The collection switch's new value goes to onChangeCollections.
          target.onChangeCollections(isChecked);
        }
      });
  }

  /**
   * Only the fields are cleared; the views keep their listeners, which still point at target.
   */
  @Override public void unbind(T target) {
    target.mainView = null;
    target.loader = null;
    target.statusSwitch = null;
    target.deviationsSwitch = null;
    target.journalsSwitch = null;
    target.groupDeviationsSwitch = null;
    target.collectionSwitch = null;
  }
}
