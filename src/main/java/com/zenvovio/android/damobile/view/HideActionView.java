/*
 * Long-press action that asks the process listener to show less of a deviation, drawn with a
 * show-less icon and the hide label.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;

public class HideActionView extends LongPressActionView {
    public HideActionView(Activity context, DVNTDeviation deviation) {
        super(context, deviation);

        initView(context);
    }

    @Override
    public boolean performAction() {
        // Falls back to the id stored at construction when no deviation object is held.
        String id = deviation == null ? deviationId : deviation.getId();

        if (processMenuListener != null) {
            processMenuListener.onProcessAction(ProcessType.PROCESS_LESS, id);
        }

        // Reports the action as handled even when no listener is set.
        return true;
    }

    @Override
    public void initView(Activity context) {
        super.initView(context);

        iconView.setImageResource(R.drawable.show_less);
        iconView.setContentDescription("TapHoldLess");
    }

    @Override
    public String getActionText() {
        return Res.getString(R.string.hide);
    }
}
