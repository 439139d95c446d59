/*
 * A watch button that takes its label, loading spinner and check mark from its own layout
 * resource. The base class calls back on enable, disable and state change; this class shows the
 * spinner while enabled, hides it while disabled, and sets the label from the new state's text
 * resource.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class WatchButton extends AbstractWatchButton {

    @Bind(R.id.watch_label) TextView watchButton;
    @Bind(R.id.loading) ProgressBar loadingView;
    @Bind(R.id.check_mark) TextView checkMark;

    @SuppressWarnings("unused")
    public WatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Binding needs the child views, so it runs only after the superclass constructor.
        ButterKnife.bind(this);
    }

    @Override
    protected void onButtonEnabled() {
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    protected void onButtonDisabled() {
        loadingView.setVisibility(GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.watch_button_old_design;
    }

    @Override
    protected void onButtonStateChanged(ButtonState oldState, ButtonState newState) {
        // A textRes of 0 is not a valid Android resource id, so the label is cleared instead of
        // looking it up.
        if (newState.textRes != 0) {
            watchButton.setText(getResources().getString(newState.textRes));
        } else {
            watchButton.setText("");
        }
    }
}
