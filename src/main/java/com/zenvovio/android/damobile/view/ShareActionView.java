/*
 * Long-press action that opens the system share flow for the deviation, shown with a share icon
 * and label.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.damobile.util.ShareUtils;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;

public class ShareActionView extends LongPressActionView {
    public ShareActionView(Activity context, DVNTDeviation deviation) {
        super(context, deviation);

        initView(context);
    }

    @Override
    public boolean performAction() {
        // Unlike the other actions, this bypasses the process listener and starts the share intent
        // directly from the view's context.
        getContext().startActivity(ShareUtils.createDeviationShareIntent(deviation));

        return true;
    }

    @Override
    public void initView(Activity context) {
        super.initView(context);

        iconView.setImageResource(R.drawable.share);
        iconView.setContentDescription("TapHoldShare");
    }

    @Override
    public String getActionText() {
        return Res.getString(R.string.share);
    }
}
