/*
 * Long-press action that toggles a favourite. The icon is a filled or outline star, chosen from
 * the deviation's favourited flag, and performing the action asks the process listener for the
 * opposite state.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;

public class FavouriteActionView extends LongPressActionView implements IconUpdatable {
    public FavouriteActionView(Activity context, DVNTDeviation deviation) {
        super(context, deviation);

        // initView calls updateIcon, which reads the deviation that the base constructor has set.
        initView(context);
    }

    @Override
    public void updateIcon() {
        iconView.setImageResource(deviation.isFavourited() ? R.drawable.i_11_fav_star_fill : R.drawable.i_126_fav_star);
    }

    @Override
    public boolean performAction() {
        if (processMenuListener != null) {
            // The request inverts the current state: a deviation that is already favourited sends
            // PROCESS_UNFAVE. The flag is not changed here, so the icon only changes when
            // updateIcon runs again.
            processMenuListener.onProcessAction(deviation.isFavourited() ? ProcessType.PROCESS_UNFAVE : ProcessType.PROCESS_FAV, deviationId);
        }

        // Reports the action as handled even when no listener is set.
        return true;
    }

    @Override
    public void initView(Activity context) {
        super.initView(context);
        updateIcon();

        iconView.setContentDescription("TapHoldFave");
    }

    @Override
    public String getActionText() {
        return Res.getString(R.string.collect);
    }
}
