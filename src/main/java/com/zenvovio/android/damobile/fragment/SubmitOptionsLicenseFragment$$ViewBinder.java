package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import com.zenvovio.android.damobile.R;

/**
 * Connects each bound field and handler of SubmitOptionsLicenseFragment to its view in the
 * inflated layout.
 */
public class SubmitOptionsLicenseFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.SubmitOptionsLicenseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.submit_options_license_default_button, "field 'defaultLicenseButton' and method 'onSelectDefaultLicense'");
    // castView throws if the view is not of the field's declared type.
    target.defaultLicenseButton = finder.castView(view, R.id.submit_options_license_default_button, "field 'defaultLicenseButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_button, "field 'ccLicenseButton' and method 'onSelectCCLicense'");
    target.ccLicenseButton = finder.castView(view, R.id.submit_options_license_cc_button, "field 'ccLicenseButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_section, "field 'ccLicenseSectionLayout'");
    target.ccLicenseSectionLayout = finder.castView(view, R.id.submit_options_license_cc_section, "field 'ccLicenseSectionLayout'");
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_modify_yes, "field 'ccModifyYesButton' and method 'onSelectCCModifyYes'");
    target.ccModifyYesButton = finder.castView(view, R.id.submit_options_license_cc_modify_yes, "field 'ccModifyYesButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_modify_no, "field 'ccModifyNoButton' and method 'onSelectCCModifyNo'");
    target.ccModifyNoButton = finder.castView(view, R.id.submit_options_license_cc_modify_no, "field 'ccModifyNoButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_modify_share, "field 'ccModifyShareButton' and method 'onSelectCCModifyShare'");
    target.ccModifyShareButton = finder.castView(view, R.id.submit_options_license_cc_modify_share, "field 'ccModifyShareButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$5(this, target));
    // The commercial switch gets a checked-change listener rather than a click listener, so its
    // handler receives the new state.
    view = finder.findRequiredView(source, R.id.submit_options_license_cc_commercial, "field 'ccLicenseCommercial' and method 'onCheckCCCommercial'");
    target.ccLicenseCommercial = finder.castView(view, R.id.submit_options_license_cc_commercial, "field 'ccLicenseCommercial'");
    ((CompoundButton) view).setOnCheckedChangeListener(new SubmitOptionsLicenseFragment$$ViewBinder$6(this, target));
  }

  /**
   * Clears the view fields once the view is destroyed. The listeners set in bind stay on their
   * views.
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
}
