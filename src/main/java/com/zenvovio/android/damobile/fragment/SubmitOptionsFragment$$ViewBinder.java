package com.zenvovio.android.damobile.fragment;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.zenvovio.android.damobile.R;

/**
 * Connects the fragment's fields and handlers to the inflated views. It runs on ButterKnife.bind
 * and is undone on ButterKnife.unbind.
 */
public class SubmitOptionsFragment$$ViewBinder<T extends SubmitOptionsFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Every lookup is required. A view missing from the layout throws, and the description string
    // names the field and method affected.
    View view = (View)finder.findRequiredView(source, R.id.addWatermark, "field 'addWatermarkSwitch' and method 'onAddWatermarkCheckedChanged'");
    target.addWatermarkSwitch = ((SwitchCompat)finder.castView(view, R.id.addWatermark, "field 'addWatermarkSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new SubmitOptionsFragment$$ViewBinder$1(this, target));
    view = (View)finder.findRequiredView(source, R.id.allowComments, "field 'allowCommentsSwitch' and method 'onAllowCommentsCheckedChanged'");
    target.allowCommentsSwitch = ((SwitchCompat)finder.castView(view, R.id.allowComments, "field 'allowCommentsSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new SubmitOptionsFragment$$ViewBinder$2(this, target));
    view = (View)finder.findRequiredView(source, R.id.allowFreeDownload, "field 'allowFreeDownloadSwitch' and method 'onAllowFreeDownloadCheckedChanged'");
    target.allowFreeDownloadSwitch = ((SwitchCompat)finder.castView(view, R.id.allowFreeDownload, "field 'allowFreeDownloadSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new SubmitOptionsFragment$$ViewBinder$3(this, target));
    view = (View)finder.findRequiredView(source, R.id.rememberSettings, "field 'rememberSettingsSwitch' and method 'onRememberSettingsCheckedChanged'");
    target.rememberSettingsSwitch = ((SwitchCompat)finder.castView(view, R.id.rememberSettings, "field 'rememberSettingsSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new SubmitOptionsFragment$$ViewBinder$4(this, target));
    // The label gets only a field. The license block gets only a click listener, with no field
    // kept.
    target.licenseValue = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.licenseValue, "field 'licenseValue'"), R.id.licenseValue, "field 'licenseValue'"));
    ((View)finder.findRequiredView(source, R.id.licenseBlock, "method 'onClickLicenseBlock'")).setOnClickListener(new SubmitOptionsFragment$$ViewBinder$5(this, target));
  }
  
  @Override
  public void unbind(T target)
  {
    // Only the fields are cleared here. The listeners set in bind stay attached to their views.
    target.addWatermarkSwitch = null;
    target.allowCommentsSwitch = null;
    target.allowFreeDownloadSwitch = null;
    target.rememberSettingsSwitch = null;
    target.licenseValue = null;
  }
}
