package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitOptionsLicenseFragment$$ViewBinder$2 extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    SubmitOptionsLicenseFragment$$ViewBinder$2(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
        this.binder = binder;
        this.target = fragment;
    }

    /**
     * Passes a click on the Creative Commons button to onSelectCCLicense. The debouncing base
     * class drops rapid repeat clicks.
     */
    @Override
    public void doClick(View view) {
        this.target.onSelectCCLicense();
    }
}
