/*
 * A watch button that adds a check mark glyph drawn in the brand icon font. The check mark is
 * visible only while the state is READY_WATCHING.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenvovio.android.damobile.util.DAFont;

public class WatchRecoWatchButton extends WatchButton {
    public WatchRecoWatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        checkMark.setTypeface(DAFont.DA_BRAND_ICONS.getTypeface(getContext()));
    }

    @Override
    protected void onButtonStateChanged(AbstractWatchButton.ButtonState oldState, AbstractWatchButton.ButtonState newState) {
        // The base class handles the state change first. Then the inherited checkMark is shown or
        // hidden, and every state other than READY_WATCHING hides it.
        super.onButtonStateChanged(oldState, newState);

        if (newState == AbstractWatchButton.ButtonState.READY_WATCHING) {
            checkMark.setVisibility(View.VISIBLE);
        } else {
            checkMark.setVisibility(View.GONE);
        }

    }

}
