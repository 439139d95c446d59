package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitOptionsLicenseFragment$$ViewBinder$3 extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    SubmitOptionsLicenseFragment$$ViewBinder$3(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
        this.binder = binder;
        this.target = fragment;
    }

    /**
     * Passes a click on the "modify yes" button to onSelectCCModifyYes. The debouncing base class
     * drops rapid repeat clicks.
     */
    @Override
    public void doClick(View view) {
        this.target.onSelectCCModifyYes();
    }
}
