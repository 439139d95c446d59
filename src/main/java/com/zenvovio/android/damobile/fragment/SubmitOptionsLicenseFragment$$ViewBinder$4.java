package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitOptionsLicenseFragment$$ViewBinder$4 extends DebouncingOnClickListener {
    final SubmitOptionsLicenseFragment$$ViewBinder binder;
    final SubmitOptionsLicenseFragment target;

    SubmitOptionsLicenseFragment$$ViewBinder$4(SubmitOptionsLicenseFragment$$ViewBinder binder, SubmitOptionsLicenseFragment fragment) {
        this.binder = binder;
        this.target = fragment;
    }

    /**
     * Passes a click on the "modify no" button to onSelectCCModifyNo. The debouncing base class
     * drops rapid repeat clicks.
     */
    @Override
    public void doClick(View view) {
        this.target.onSelectCCModifyNo();
    }
}
