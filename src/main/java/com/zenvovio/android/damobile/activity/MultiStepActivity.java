/*
 * Base for screens that move through ordered steps; subclasses supply the forward and backward
 * moves.
 */
package com.zenvovio.android.damobile.activity;

public abstract class MultiStepActivity extends BaseActivity {

	public abstract void goToNextStep();
	public abstract void goToPreviousStep();
}
