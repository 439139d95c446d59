/*
 * Binds the license options fragment's widgets to its fields and routes their events to its
 * handler methods. bind looks up each view by id in the source, stores it in the matching field of
 * the target, and attaches a listener object that holds the target and calls one handler. unbind
 * clears the same fields. Five listeners react to clicks through ButterKnife's debouncing
 * listener, and the sixth reacts to the commercial-use switch changing state. bind must run before
 * any handler can fire, and unbind runs after the view is destroyed so the fragment stops holding
 * views.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class SubmitOptionsLicenseFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.SubmitOptionsLicenseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the inflated layout, so every id here must
   * exist in the fragment's layout. The description string only names the field or method in that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_options_license_default_button, "field 'defaultLicenseButton' and method 'onSelectDefaultLicense'");
    target.defaultLicenseButton = finder.castView(view, R.id.submit_options_license_default_button, "field 'defaultLicenseButton'");
    // The listener captures the target fragment, so a click goes straight to its handler, and
    // DebouncingOnClickListener drops rapid repeated clicks before doClick runs.
    view.setOnClickListener(new OnSelectDefaultLicenseListener(this, target));
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_button, "field 'ccLicenseButton' and method 'onSelectCCLicense'");
    target.ccLicenseButton = finder.castView(view, R.id.submit_options_license_cc_button, "field 'ccLicenseButton'");
    view.setOnClickListener(new OnSelectCCLicenseListener(this, target));
    // The CC section layout gets a field but no listener, because the fragment only shows or hides
    // it.
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_section, "field 'ccLicenseSectionLayout'");
    target.ccLicenseSectionLayout = finder.castView(view, R.id.submit_options_license_cc_section, "field 'ccLicenseSectionLayout'");
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_modify_yes, "field 'ccModifyYesButton' and method 'onSelectCCModifyYes'");
    target.ccModifyYesButton = finder.castView(view, R.id.submit_options_license_cc_modify_yes, "field 'ccModifyYesButton'");
    view.setOnClickListener(new OnSelectCCModifyYesListener(this, target));
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_modify_no, "field 'ccModifyNoButton' and method 'onSelectCCModifyNo'");
    target.ccModifyNoButton = finder.castView(view, R.id.submit_options_license_cc_modify_no, "field 'ccModifyNoButton'");
    view.setOnClickListener(new OnSelectCCModifyNoListener(this, target));
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_modify_share, "field 'ccModifyShareButton' and method 'onSelectCCModifyShare'");
    target.ccModifyShareButton = finder.castView(view, R.id.submit_options_license_cc_modify_share, "field 'ccModifyShareButton'");
    view.setOnClickListener(new OnSelectCCModifyShareListener(this, target));
    // This view is a CompoundButton, so it gets a checked-change listener that reports the new
    // state, not a click listener.
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_commercial, "field 'ccLicenseCommercial' and method 'onCheckCCCommercial'");
    target.ccLicenseCommercial = finder.castView(view, R.id.submit_options_license_cc_commercial, "field 'ccLicenseCommercial'");
    ((CompoundButton) view).setOnCheckedChangeListener(new OnCheckCCCommercialListener(this, target));
  }

  /**
   * Nulls exactly the seven fields set in bind. The listeners stay attached to the views, but the
   * fragment no longer references those views afterwards.
   */
  @Override public void unbind(T target) {
    target.defaultLicenseButton = null;
    target.ccLicenseButton = null;
    target.ccLicenseSectionLayout = null;
    target.ccModifyYesButton = null;
    target.ccModifyNoButton = null;
    target.ccModifyShareButton = null;
    target.ccLicenseCommercial = null;
  }

  /**
   * Each click listener class below has the same shape: it keeps the binder and the target
   * fragment and forwards doClick to one handler that takes no arguments.
   */
  static class OnSelectDefaultLicenseListener extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    OnSelectDefaultLicenseListener(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onSelectDefaultLicense();
    }
  }

  static class OnSelectCCLicenseListener extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    OnSelectCCLicenseListener(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onSelectCCLicense();
    }
  }

  static class OnSelectCCModifyYesListener extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    OnSelectCCModifyYesListener(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onSelectCCModifyYes();
    }
  }

  static class OnSelectCCModifyNoListener extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    OnSelectCCModifyNoListener(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onSelectCCModifyNo();
    }
  }

  static class OnSelectCCModifyShareListener extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    OnSelectCCModifyShareListener(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onSelectCCModifyShare();
    }
  }

  /**
   * Forwards the switch's new checked value to onCheckCCCommercial. This fires for programmatic
   * setChecked calls as well as user taps, whenever the state actually changes.
   */
  static class OnCheckCCCommercialListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    OnCheckCCCommercialListener(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
      this.target.onCheckCCCommercial(checked);
    }
  }
}
