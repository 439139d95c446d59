/*
 * Base for screens that need a signed-in user. On creation it starts the SDK's graduate flow when
 * no session exists, and a login-state change that leaves no session finishes the screen.
 */
package com.zenvovio.android.damobile.activity;

import android.os.Bundle;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

public abstract class LoggedInActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!DVNTAsyncAPI.isUserSession(this)) {
			DVNTAsyncAPI.graduate(this);
		}
	}

	@Override
	public void onLoggedInStateChanged() {
		super.onLoggedInStateChanged();

		if (!DVNTAsyncAPI.isUserSession(this)) {
			finish();
		}
	}
}
