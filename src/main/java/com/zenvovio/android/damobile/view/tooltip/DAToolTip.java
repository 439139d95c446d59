package com.zenvovio.android.damobile.view.tooltip;

import android.view.View;

import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTip.AnimationType;

/**
 * DAToolTip is an extension of ToolTip which allows us to change the enabled state of a ToolTip.
 *
 * Any other ToolTip functionality is as expected.
 */
public class DAToolTip extends ToolTip {

    /**
     * Starts enabled. Only setEnabled changes it.
     */
    private boolean enabled = true;

    @Override
    public ToolTip withColor(int color) {
        // withColor goes through setColor so both calls return this DAToolTip.
        return setColor(color);
    }

    @Override
    public ToolTip withContentView(View rootView) {
        return setAnchorView(rootView);
    }

    @Override
    public ToolTip withAnimationType(AnimationType animationType) {
        return setAnimation(animationType);
    }

    public DAToolTip setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DAToolTip setColor(int color) {
        // Must call super.withColor. Calling withColor here would loop back into setColor forever.
        super.withColor(color);
        return this;
    }

    public DAToolTip setAnchorView(View rootView) {
        // Must call super, because the override routes back here.
        super.withContentView(rootView);
        return this;
    }

    public DAToolTip setAnimation(AnimationType anim) {
        // Must call super, because the override routes back here.
        super.withAnimationType(anim);
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
