/*
 * Shows a curated module's single deviation full-width beneath the curated header. The constructor
 * takes only the first deviation from the module and logs when more than one arrives. A module
 * with none leaves deviation null, and isDisplayable then reports the module as not displayable.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.view.ewok.decorator.DeviationFullWidthEwok;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

import java.lang.ref.WeakReference;

public class DeviationModuleEwok extends CuratedModuleEwok {

    protected DVNTDeviation deviation;
    private DVNTDeviationInfo.DVNTDeviationBaseStats stats;
    private WeakReference<View> preview;

    public DeviationModuleEwok(DVNTCuratedModule module) {
        super(module);
        if (module != null && module.getDeviations() != null && !module.getDeviations().isEmpty()) {
            if (module.getDeviations().size() > 1) {
                Log.e("Today page", "more thant 1 deviations sent in a deviation module");
            }
            this.deviation = module.getDeviations().get(0);
            this.stats = this.deviation.getStats();
        }
    }

    @Override
    public View getModuleContentView(Activity context, ViewGroup parent, int modulePosition) {
        // A fresh full-width ewok is built on every call, and the weak reference keeps only the
        // latest view.
        DeviationFullWidthEwok deviationFullWidthEwok = new DeviationFullWidthEwok(this.deviation);
        View view = deviationFullWidthEwok.createView(context, parent);
        preview = new WeakReference<View>(view);
        return view;
    }

    @Override
    public boolean isDisplayable() {
        return deviation != null;
    }

    @Override
    protected void handleTitleClick() {
        // Forwards the headline tap to the preview as a click, so the title acts like a tap on the
        // deviation itself. Nothing happens once the view is collected.
        View v = preview.get();
        if(v != null) {
            v.performClick();
        }
    }

}
