/*
 * Names the four states of the fragment's bar and, for each one, whether tab taps are acted on and
 * whether a show or hide animation may start; ANIMATED allows neither, and SHOWING_EXPANDED allows
 * tab taps only.
 */
package com.zenvovio.android.damobile.fragment;

enum DeviationFullViewFragment$BarState {
    ANIMATED(false, false),
    HIDDEN(true, true),
    SHOWING_DEFAULT(true, true),
    SHOWING_EXPANDED(true, false);

    private final boolean tabsSelectable;
    private final boolean animatable;

    DeviationFullViewFragment$BarState(boolean tabsSelectable, boolean animatable) {
        this.tabsSelectable = tabsSelectable;
        this.animatable = animatable;
    }

    public boolean allowsTabSelection() {
        return tabsSelectable;
    }

    public boolean allowsAnimation() {
        return animatable;
    }
}
