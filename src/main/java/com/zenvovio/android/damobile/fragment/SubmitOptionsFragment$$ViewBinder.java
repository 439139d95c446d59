/*
 * Connects a SubmitOptionsFragment to its inflated layout. bind looks up each view by id, stores
 * five of them in the fragment's fields, and attaches listeners that forward four switch changes
 * and one click to the fragment's handler methods. It must run after the layout exists and before
 * the fragment touches those fields. unbind clears the fields but leaves the listeners on the
 * views.
 */
package com.zenvovio.android.damobile.fragment;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class SubmitOptionsFragment$$ViewBinder<T extends SubmitOptionsFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    View view = (View)finder.findRequiredView(source, R.id.addWatermark, "field 'addWatermarkSwitch' and method 'onAddWatermarkCheckedChanged'");
    // castView checks the view's type, and its message names the field if the type does not match.
    target.addWatermarkSwitch = ((SwitchCompat)finder.castView(view, R.id.addWatermark, "field 'addWatermarkSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new OnAddWatermarkCheckedChangedListener(this, target));
    view = (View)finder.findRequiredView(source, R.id.allowComments, "field 'allowCommentsSwitch' and method 'onAllowCommentsCheckedChanged'");
    target.allowCommentsSwitch = ((SwitchCompat)finder.castView(view, R.id.allowComments, "field 'allowCommentsSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new OnAllowCommentsCheckedChangedListener(this, target));
    view = (View)finder.findRequiredView(source, R.id.allowFreeDownload, "field 'allowFreeDownloadSwitch' and method 'onAllowFreeDownloadCheckedChanged'");
    target.allowFreeDownloadSwitch = ((SwitchCompat)finder.castView(view, R.id.allowFreeDownload, "field 'allowFreeDownloadSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new OnAllowFreeDownloadCheckedChangedListener(this, target));
    view = (View)finder.findRequiredView(source, R.id.rememberSettings, "field 'rememberSettingsSwitch' and method 'onRememberSettingsCheckedChanged'");
    target.rememberSettingsSwitch = ((SwitchCompat)finder.castView(view, R.id.rememberSettings, "field 'rememberSettingsSwitch'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new OnRememberSettingsCheckedChangedListener(this, target));
    // The license value view is only stored in a field; the surrounding license block is looked up
    // just for its click listener and is not kept.
    target.licenseValue = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.licenseValue, "field 'licenseValue'"), R.id.licenseValue, "field 'licenseValue'"));
    ((View)finder.findRequiredView(source, R.id.licenseBlock, "method 'onClickLicenseBlock'")).setOnClickListener(new OnClickLicenseBlockListener(this, target));
  }
  
  /**
   * Only the five stored fields are cleared, so the fragment does not keep views after they are
   * gone.
   */
  @Override
  public void unbind(T target)
  {
    target.addWatermarkSwitch = null;
    target.allowCommentsSwitch = null;
    target.allowFreeDownloadSwitch = null;
    target.rememberSettingsSwitch = null;
    target.licenseValue = null;
  }

  /**
   * Passes only the new checked state to the fragment and drops the button argument; it keeps the
   * fragment it was built with.
   */
  static class OnAddWatermarkCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOptionsFragment$$ViewBinder binder;
    final SubmitOptionsFragment target;

    OnAddWatermarkCheckedChangedListener(SubmitOptionsFragment$$ViewBinder binder, SubmitOptionsFragment fragment)
    {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      this.target.onAddWatermarkCheckedChanged(isChecked);
    }
  }

  /**
   * Forwards the allow-comments switch state to the fragment in the same way.
   */
  static class OnAllowCommentsCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOptionsFragment$$ViewBinder binder;
    final SubmitOptionsFragment target;

    OnAllowCommentsCheckedChangedListener(SubmitOptionsFragment$$ViewBinder binder, SubmitOptionsFragment fragment)
    {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      this.target.onAllowCommentsCheckedChanged(isChecked);
    }
  }

  /**
   * Forwards the free-download switch state, which the fragment also uses to clear the watermark
   * switch.
   */
  static class OnAllowFreeDownloadCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOptionsFragment$$ViewBinder binder;
    final SubmitOptionsFragment target;

    OnAllowFreeDownloadCheckedChangedListener(SubmitOptionsFragment$$ViewBinder binder, SubmitOptionsFragment fragment)
    {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      this.target.onAllowFreeDownloadCheckedChanged(isChecked);
    }
  }

  /**
   * Forwards the remember-settings switch state to the fragment.
   */
  static class OnRememberSettingsCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOptionsFragment$$ViewBinder binder;
    final SubmitOptionsFragment target;

    OnRememberSettingsCheckedChangedListener(SubmitOptionsFragment$$ViewBinder binder, SubmitOptionsFragment fragment)
    {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      this.target.onRememberSettingsCheckedChanged(isChecked);
    }
  }

  /**
   * DebouncingOnClickListener ignores a repeat click that arrives before its queued reset runs, so
   * a quick double tap opens the license screen only once.
   */
  static class OnClickLicenseBlockListener extends DebouncingOnClickListener {
    final SubmitOptionsFragment$$ViewBinder binder;
    final SubmitOptionsFragment target;

    OnClickLicenseBlockListener(SubmitOptionsFragment$$ViewBinder binder, SubmitOptionsFragment fragment)
    {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickLicenseBlock();
    }
  }
}
