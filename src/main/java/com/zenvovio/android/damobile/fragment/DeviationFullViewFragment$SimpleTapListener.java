/*
 * Turns a confirmed single tap on the deviation pager into a toggle of the fragment's bar: a
 * hidden bar is shown, and any other state is asked to hide. It reads the fragment's
 * package-visible fields directly. It returns false, leaving the tap unconsumed, when the fragment
 * is detached, its views are unbound, or it has no deviation.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenvovio.android.damobile.util.UserUtils;

class DeviationFullViewFragment$SimpleTapListener extends GestureDetector.SimpleOnGestureListener {
        final DeviationFullViewFragment fragment;

        DeviationFullViewFragment$SimpleTapListener(DeviationFullViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!fragment.isAdded() || fragment.deviationPanelIndicator == null || fragment.compositeModel == null || fragment.compositeModel.getDeviation() == null) {
                return false;
            }

            // After an ad page is selected, taps are ignored until the next deviation selection
            // clears refreshPending.
            if (fragment.refreshPending) {
                return false;
            }

            if (fragment.compositeModel.getDeviation().isMature()) {
                UserUtils.promptIfRestricted(fragment.getActivity());
            }

            // Clears any view animation set on the indicator before the toggle starts a new one.
            fragment.deviationPanelIndicator.clearAnimation();

            if (DeviationFullViewFragment$BarState.HIDDEN.equals(fragment.barState)) {
                fragment.showBar();
            } else {
                fragment.hideBar();
            }
            return true;
        }
    }
