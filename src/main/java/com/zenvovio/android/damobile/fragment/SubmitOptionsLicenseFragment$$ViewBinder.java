package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

/**
 * Connects each bound field and handler of SubmitOptionsLicenseFragment to its view in the
 * inflated layout.
 */
public class SubmitOptionsLicenseFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.SubmitOptionsLicenseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method in that error.
    view = finder.findRequiredView(source, 2131689827, "field 'defaultLicenseButton' and method 'onSelectDefaultLicense'");
    // castView throws if the view is not of the field's declared type.
    target.defaultLicenseButton = finder.castView(view, 2131689827, "field 'defaultLicenseButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, 2131689828, "field 'ccLicenseButton' and method 'onSelectCCLicense'");
    target.ccLicenseButton = finder.castView(view, 2131689828, "field 'ccLicenseButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, 2131689829, "field 'ccLicenseSectionLayout'");
    target.ccLicenseSectionLayout = finder.castView(view, 2131689829, "field 'ccLicenseSectionLayout'");
    view = finder.findRequiredView(source, 2131689831, "field 'ccModifyYesButton' and method 'onSelectCCModifyYes'");
    target.ccModifyYesButton = finder.castView(view, 2131689831, "field 'ccModifyYesButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, 2131689833, "field 'ccModifyNoButton' and method 'onSelectCCModifyNo'");
    target.ccModifyNoButton = finder.castView(view, 2131689833, "field 'ccModifyNoButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, 2131689832, "field 'ccModifyShareButton' and method 'onSelectCCModifyShare'");
    target.ccModifyShareButton = finder.castView(view, 2131689832, "field 'ccModifyShareButton'");
    view.setOnClickListener(new SubmitOptionsLicenseFragment$$ViewBinder$5(this, target));
    // The commercial switch gets a checked-change listener rather than a click listener, so its
    // handler receives the new state.
    view = finder.findRequiredView(source, 2131689830, "field 'ccLicenseCommercial' and method 'onCheckCCCommercial'");
    target.ccLicenseCommercial = finder.castView(view, 2131689830, "field 'ccLicenseCommercial'");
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
