/*
 * Shows watch status on a compact image by toggling its selected state, and shows the expected
 * result while a watch request is pending. onButtonStateChanged is the entry point. Before
 * initialisation it mirrors the current text resource. Afterwards, entering WAITING records a
 * guess in pendingWatch, and leaving WAITING checks that guess against the new state and reverts
 * the image if it was wrong.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

/**
 * Compact watch button that shows the watch state through the selected state of its image
 */
public class SmallWatchButton extends AbstractWatchButton {

    @Bind(R.id.small_watch_button)
    ImageView watchButton;

    /**
     * Null when no request is pending, true when a watch is expected, and false when an unwatch is
     * expected.
     */
    private Boolean pendingWatch = null;

    public SmallWatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_small_watch_button;
    }

    @Override
    protected void onButtonStateChanged(ButtonState oldState, ButtonState newState) {
        if (newState == ButtonState.READY_NO_LOGIN) {
            watchButton.setSelected(false);
        } else if (!initialized) {
            // Text resources other than the two listed leave the selection unchanged.
            switch (buttonState.textRes) {
                case R.string.dvnt_watch_action:
                    watchButton.setSelected(false);
                    break;
                case R.string.dvnt_watching_action:
                    watchButton.setSelected(true);
                    break;
            }
        } else {
            if (newState == ButtonState.WAITING) {
                updatePendingState(oldState);
            } else {
                if (oldState == ButtonState.WAITING) {
                    applyPendingState(newState);
                }
            }
        }
    }

    /**
     * Starting from READY_NOT_WATCHING guesses true and starting from READY_WATCHING guesses
     * false. Any other old state leaves pendingWatch null and the image unchanged, and an existing
     * guess is kept.
     */
    private void updatePendingState(ButtonState oldState) {
        if (pendingWatch == null) {
            switch (oldState) {
                case READY_NOT_WATCHING:
                    pendingWatch = true;
                    break;
                case READY_WATCHING:
                    pendingWatch = false;
                    break;
            }

            if (pendingWatch != null) {
                watchButton.setSelected(pendingWatch);
            }
        }
    }

    /**
     * For example, if pendingWatch is true and the new state is READY_NOT_WATCHING, the request
     * did not take effect, so the image goes back to unselected. pendingWatch is cleared in either
     * case.
     */
    private void applyPendingState(ButtonState newState) {
        if (pendingWatch != null) {
            if ((newState == ButtonState.READY_WATCHING && pendingWatch) || (newState == ButtonState.READY_NOT_WATCHING && !pendingWatch)) {
                // No need to change state, fine. That's what we wanted
                pendingWatch = null;
            } else {
                watchButton.setSelected(!pendingWatch);
                pendingWatch = null;
            }
        }
    }

    @Override
    protected void onButtonDisabled() {

    }

    @Override
    protected void onButtonEnabled() {

    }

    @Override
    protected boolean shouldPersistWatchState() {
        return false;
    }

}
