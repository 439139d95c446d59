package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;

import com.zenvovio.android.damobile.activity.MultiStepActivity;

/**
 * One step of a MultiStepActivity. The activity hands each step the bundle the previous step
 * returned from getResultArgs, through setStepArgs.
 */
public abstract class MultiStepFragment extends DABaseFragment {

    /**
     * What this step passes on to the next one, or null when the step can't be read (its view is
     * gone), which keeps the user on this step.
     */
    public abstract Bundle getResultArgs();

    /**
     * Receives what the previous step returned. The first step gets nothing.
     */
    public void setStepArgs(Bundle args) {
    }

    /**
     * Back on this step goes to the previous one.
     */
    public void handleBackPressed() {
        if (getActivity() instanceof MultiStepActivity) {
            ((MultiStepActivity) getActivity()).goToPreviousStep();
        }
    }
}
