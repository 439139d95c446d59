package com.zenvovio.android.damobile.fragment;

import android.widget.CompoundButton;

class SubmitOptionsLicenseFragment$$ViewBinder$6 implements CompoundButton.OnCheckedChangeListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    SubmitOptionsLicenseFragment$$ViewBinder$6(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
        this.binder = binder;
        this.target = fragment;
    }

    /**
     * Passes the commercial switch's new state to onCheckCCCommercial. It fires on any change,
     * including setChecked calls made from code.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.target.onCheckCCCommercial(checked);
    }
}
