/*
 * Three-step sign-up shown in a pager that cannot be swiped, so steps change only through
 * goToNextStep and goToPreviousStep. As it advances, each step's fragment hands its result bundle
 * to the next step's fragment. After a login, the final step shows its post-registration view, and
 * showError sends the user back to the first step.
 */
package com.zenvovio.android.damobile.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.BasicFragmentPagerAdapter;
import com.zenvovio.android.damobile.fragment.MultiStepFragment;
import com.zenvovio.android.damobile.fragment.SignUpLoginInfoFragment;
import com.zenvovio.android.damobile.fragment.SignUpPersonalInfoFragment;
import com.zenvovio.android.damobile.fragment.SignUpRegistrationFragment;
import com.zenvovio.android.damobile.view.NonSwipeViewPager;

import java.util.ArrayList;

public class SignUpActivity extends MultiStepActivity {

	@Bind(R.id.pager)
	NonSwipeViewPager pager;

	private BasicFragmentPagerAdapter adapter;
	/**
	 * Index into the adapter's fragments, from 0 to count minus 1, kept equal to the pager's
	 * current item.
	 */
	private int currentStep = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sign_up);
		ButterKnife.bind(this);

		// Insertion order sets the step order: login info, then personal info, then registration.
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(new SignUpLoginInfoFragment());
		fragments.add(new SignUpPersonalInfoFragment());
		fragments.add(new SignUpRegistrationFragment());

		adapter = new BasicFragmentPagerAdapter(getFragmentManager(), fragments);
		pager.setAdapter(adapter);
	}

	@Override
	public void goToNextStep() {
		// A null result bundle is only logged and leaves the user on the current step.
		Bundle fragmentArgs = ((MultiStepFragment) adapter.getFragment(currentStep)).getResultArgs();

		if (fragmentArgs == null) {
			Log.e("SignUp", "Null fragment args");
		} else {
			// Advance step
			if (currentStep < adapter.getFragmentCount() - 1) {
				currentStep++;
			}

			((MultiStepFragment) adapter.getFragment(currentStep)).setStepArgs(fragmentArgs);

			// Move to page
			pager.setCurrentItem(currentStep);
		}
	}

	@Override
	public void goToPreviousStep() {
		// On the first step, going back falls through to BaseActivity's back handling instead of
		// moving the pager.
		if (currentStep == 0) {
			super.onBackPressed();
		} else {
			currentStep--;
			pager.setCurrentItem(currentStep);
		}
	}

	@Override
	public void onBackPressed() {
		((MultiStepFragment) adapter.getFragment(currentStep)).handleBackPressed();
		if (currentStep == 0) {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onLoggedIn() {
		super.onLoggedIn();
		// A login switches the registration fragment to its after-registration view only when the
		// user is on the last step.
		if (currentStep == adapter.getFragmentCount() - 1) {
			((SignUpRegistrationFragment) adapter.getFragment(currentStep)).showAfterRegistration();
		}
	}

	public void showError(String message) {
		// Any error returns the user to step 0; a null message shows the generic sign-up error
		// text.
		currentStep = 0;
		pager.setCurrentItem(currentStep);

		if (message == null) {
			Toast.makeText(this, R.string.signup_error_generic, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}
}
