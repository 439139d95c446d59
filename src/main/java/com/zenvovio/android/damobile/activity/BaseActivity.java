/*
 * Base for the app's screens. It tracks whether a user session exists and turns a change it sees
 * on resume into onLoggedIn or onLoggedOut, each of which posts an event on the BusStation bus.
 * Static flags shared by every instance make the intro screen and the crash-reporting setup run at
 * most once per process. Per-instance flags record the last seen login state and whether the
 * activity is between onStart and onStop. onResume and onPause pair up the tracking session,
 * update checks and download-manager registration, so a screen holds them only while it is in the
 * foreground, and back presses and comment results go through the bus first so subscribers can
 * react.
 */
package com.zenvovio.android.damobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.zenvovio.android.damobile.BuildConfig;
import com.zenvovio.android.damobile.drawable.SlashBackgroundDrawable;
import com.zenvovio.android.damobile.fragment.LoginDialogFragment$LoginDialogListener;
import com.zenvovio.android.damobile.pushnotifications.GCMRegistration;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnBackPressedEvent;
import com.zenvovio.android.damobile.util.BusStation$OnCommentPostedEvent;
import com.zenvovio.android.damobile.util.BusStation$OnGraduateCancelEvent;
import com.zenvovio.android.damobile.util.BusStation$OnLoggedInEvent;
import com.zenvovio.android.damobile.util.BusStation$OnLoggedOutEvent;
import com.zenvovio.android.damobile.util.ConnectivityUtils;
import com.zenvovio.android.damobile.util.DeviationDownloadManager;
import com.zenvovio.android.damobile.util.GraduateHandler;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.deeplink.DeepLinkController;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.TimeUnit;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements LoginDialogFragment$LoginDialogListener {

	/**
	 * Set on each onResume to the resuming subclass, so it names the most recently resumed screen;
	 * this class never clears it.
	 */
	public static Class currentActivityClass = null;
	public static boolean initialized = false;

	/**
	 * Static, so once the intro has been launched or a session has been seen, no later activity in
	 * this process shows it again.
	 */
	private static boolean introShown = false;
	/**
	 * Static guard so crash reporting is registered on the first resume only; later resumes only
	 * re-register update checks.
	 */
	private static boolean crashReportingStarted = false;

	protected GoogleApiClient googleApiClient;

	/**
	 * Login state as of the last check; updateLoginState compares it with the live session to
	 * detect a login or logout.
	 */
	private boolean loggedIn = false;
	/**
	 * True only between onStart and onStop; onBackPressed ignores presses outside that window.
	 */
	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Seeding from the current session means the first updateLoginState in onResume does not
		// fire onLoggedIn for a user who was already signed in; it only refreshes push
		// registration.
		loggedIn = DVNTAsyncAPI.isUserSession(this);
		if (loggedIn) {
			TrackerUtil.setLoginStatus(true);
		} else {
			TrackerUtil.setLoginStatus(false);
		}

		// Reads a single boolean theme attribute; if the theme does not set it, the result is
		// false and the default window background stays.
		final int[] attrs = new int[]{2130771978};
		final TypedArray ta = getTheme().obtainStyledAttributes(0, attrs);
		boolean slashBackground = ta.getBoolean(0, false);
		if (slashBackground) {
			getWindow().setBackgroundDrawable(SlashBackgroundDrawable.create(this));
		}
		// The TypedArray is recycled after the branch, so both paths release it.
		ta.recycle();

		// Built with only the App Indexing API; connecting it is left to code that obtains it
		// through getGoogleApiClient.
		googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		StreamCacher.onActivityDestroyed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		currentActivityClass = this.getClass();

		// Started here and stopped in onPause, so the tracking session runs only while a screen is
		// in the foreground.
		MobileLava.getInstance().start(5L, TimeUnit.MINUTES);

		// The first resume in the process registers crash reporting, plus update checks inside
		// startCrashReporting. Later resumes re-register only the update checks, because onPause
		// unregisters them on every pause.
		if (!crashReportingStarted) {
			startCrashReporting();
			crashReportingStarted = true;
		} else if (BuildConfig.UPDATES_ENABLED) {
			UpdateManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
		}

		// Runs on every resume, so a login or logout done on another screen is noticed when this
		// one comes back.
		updateLoginState();

		// Paired with the unregister call in onPause.
		DeviationDownloadManager.register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		stopUpdateChecks();

		DeviationDownloadManager.unregister(this);

		MobileLava.getInstance().stop();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply fonts when layouts are inflated, so it
		// has to happen here, before any view is created.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onLowMemory() {
		Log.d("gc", "had trigger onLowMemory dude");

		// Lets the stream cache release memory before the framework's own low-memory handling
		// runs.
		StreamCacher.onLowMemory();

		super.onLowMemory();
	}

	@Override
	public void onBackPressed() {
		// Presses are dropped while the activity is stopped or its context is dead.
		if (started && !DVNTContextUtils.isContextDead(this)) {
			BusStation$OnBackPressedEvent event = new BusStation$OnBackPressedEvent();
			// Subscribers may mark the event handled. If none does, the fragment back stack is
			// popped first, and the default back handling runs only when the stack is empty. For
			// example, with two back-stack entries, two presses pop them and the third falls
			// through to super.
			BusStation.getBus().c(event);
			if (!event.isHandled()) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Only request code 109 with RESULT_OK and non-null data re-posts the "result" bundle
			// as a comment-posted event; every result is still passed to the superclass.
			if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getBundleExtra("result");
				BusStation.getBus().c(new BusStation$OnCommentPostedEvent(bundle));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Lets an already-running screen route a new deep-link intent; the third argument is
		// passed as true.
		DeepLinkController.routeIntent(this, intent, true);
	}

	/**
	 * Hook for subclasses; the base version does nothing.
	 */
	public void onLoggedInStateChanged() {
		// default do nothing
	}

	@Override
	public void graduate(String username, String password) {
		// Casts the SDK config's graduate handler to GraduateHandler; a handler of any other type
		// throws ClassCastException here.
		GraduateHandler graduateHandler = (GraduateHandler) DVNTAsyncAPI.getConfig().getGraduateHandler();
		graduateHandler.login(this, username, password);
	}

	/**
	 * Shows the intro once when there is no session and the activity was started with an empty
	 * intent; otherwise it checks connectivity. It then compares the live session with loggedIn:
	 * no to yes calls onLoggedIn, yes to yes only refreshes push registration, yes to no calls
	 * onLoggedOut, and no to no does nothing.
	 */
	private void updateLoginState() {
		// Check if this is first time
		if (!introShown && !DVNTAsyncAPI.isUserSession(this) && NavigationUtils.isEmptyIntent(getIntent())) {
			TrackerUtil.setLoginStatus(false);

			Intent i = new Intent(this, IntroActivity.class);
			startActivity(i);
			introShown = true;
		} else {
			ConnectivityUtils.checkConnectivity(this);
		}

		if (DVNTAsyncAPI.isUserSession(this)) {
			// A session means the intro is no longer needed for the rest of the process.
			introShown = true;
			if (!loggedIn) {
				onLoggedIn();
				loggedIn = true;
			} else {
				GCMRegistration.registerIfNeeded(this);
			}
		} else if (!DVNTAsyncAPI.isUserSession(this)) {
			if (loggedIn) {
				onLoggedOut();
				loggedIn = false;
			}
		}
	}

	/* Re-dispatches the current login state when it matches the API session */
	protected void syncLoginState() {
		// Re-dispatches only when the stored state already matches the session and the intro flag
		// is set; a mismatch is left for updateLoginState to handle as a transition.
		if (loggedIn == DVNTAsyncAPI.isUserSession(this) && introShown) {
			if (loggedIn) {
				onLoggedIn();
			} else {
				onLoggedOut();
			}
		}
	}

	/**
	 * Subclasses that override this, as SignUpActivity does, call super so that push registration,
	 * tracking and the bus event still happen.
	 */
	public void onLoggedIn() {
		GCMRegistration.registerIfNeeded(this);
		TrackerUtil.setLoginStatus(true);
		BusStation.getBus().c(new BusStation$OnLoggedInEvent());
	}

	public void onLoggedOut() {
		// The saved username and the tracker user id are cleared before the event is posted, so
		// subscribers already see the logged-out state.
		SharedPreferenceUtil.save(BaseActivity.this, "recent_username", null);
		TrackerUtil.setLoginStatus(false);
		TrackerUtil.setUserId(this, null);
		BusStation.getBus().c(new BusStation$OnLoggedOutEvent());
	}

	public void onGraduateCancel() {
		BusStation.getBus().c(new BusStation$OnGraduateCancelEvent());
	}

	/**
	 * Logs the user out (the settings' logout calls it) and re-evaluates login state right away
	 * instead of waiting for the next onResume.
	 */
	public void refreshUser() {
		// If the logout ends the session, updateLoginState finds loggedIn still true and fires
		// onLoggedOut at once.
		UserUtils.logoutUser(this);
		updateLoginState();
	}

	private void startCrashReporting() {
		CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
		if (BuildConfig.UPDATES_ENABLED) {
			UpdateManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
		}
	}

	private void stopUpdateChecks() {
		// Called on every pause, even when no update checks were registered on resume.
		UpdateManager.unregister();
	}

	public GoogleApiClient getGoogleApiClient() {
		return googleApiClient;
	}
}
