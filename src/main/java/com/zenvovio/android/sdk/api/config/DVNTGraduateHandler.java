package com.zenvovio.android.sdk.api.config;

import android.content.Context;

import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.zenvovio.android.sdk.api.session.DVNTUserSessionManager;

import java.lang.ref.WeakReference;

/**
 * DVNTGraduateHandler
 *
 * Base class for handling the graduation flow.
 */

public abstract class DVNTGraduateHandler {

  /**
   * Set only by init(). fail() and cancel() use it unchecked, so init() must come first; the
   * success methods skip a null listener.
   */
  private DVNTOnGraduationEndedListener listener;
  /**
   * Held weakly so the handler does not keep an Activity alive. getContext() may return null, and
   * that null is passed on to the listener.
   */
  private WeakReference<Context> weakContext;
  DVNTOAuthPreferencesManager oAuthPreferencesManager;
  DVNTOAuthHelper oAuthHelper;

  public DVNTGraduateHandler() {
  }

  private Context getContext() {
    return weakContext != null ? weakContext.get() : null;
  }

  /**
   * Report a successful graduation passing a successful token.
   */
  final public void successWithToken(DVNTAccessToken basicToken) {
    // A basic token is wrapped and reported like an enriched one.
    successWithToken(new DVNTEnrichedToken(basicToken));
  }

  /**
   * Report a successful graduation passing an enriched token. This is in turn reported back to the
   * listeners/user.
   */
  final public void successWithToken(DVNTEnrichedToken enrichedToken) {
    if (listener != null) {
      listener.onGraduationSucceededWithToken(getContext(), enrichedToken);
    }
  }

  /**
   * Report a successful graduation passing a authorization code. This is in turn reported back to
   * the listeners/user.
   */
  final public void successWithAuthorizationCode(String authorizationCode) {
    if (listener != null) {
      listener.onGraduationSucceededdWithAuthorizationCode(getContext(), authorizationCode);
    }
  }

  final public void fail(String error) {
    listener.onGraduationFailed(getContext(), error);
  }

  final public void cancel() {
    listener.onGraduationCancelled(getContext());
  }

  /**
   * The caller still holds the context during this call, so graduate() receives it non-null.
   */
  final public void handle(Context context) {
    weakContext = new WeakReference<>(context);
    graduate(getContext());
  }

  /**
   * Skips the login flow and reports the given token as a success.
   */
  public void graduateWithToken(Context context, DVNTEnrichedToken token) {
    weakContext = new WeakReference<>(context);
    successWithToken(token);
  }

  public DVNTOAuthPreferencesManager getoAuthPreferencesManager() {
    return oAuthPreferencesManager;
  }

  /**
   * DVNTOnGraduationEndedListener
   *
   * This is an interface to listen to the actions taken in/from the graduation process.
   */
  public interface DVNTOnGraduationEndedListener {

    void onGraduationSucceededWithToken(Context context, DVNTEnrichedToken enrichedToken);

    void onGraduationSucceededdWithAuthorizationCode(Context context, String authorizationCode);

    void onGraduationFailed(Context context, String error);

    void onGraduationCancelled(Context context);
  }

  /**
   * Initial init for the graduateHandler
   */
  final public void init(DVNTOAuthPreferencesManager oAuthPreferencesManager,
      DVNTOAuthHelper oAuthHelper, DVNTUserSessionManager listener) {

    // The session manager becomes the listener that receives every graduation outcome.
    this.listener = listener;
    this.oAuthPreferencesManager = oAuthPreferencesManager;
    this.oAuthHelper = oAuthHelper;

  }

  /**
   * What to do when error during graduation was achieved.
   */
  public abstract void onGraduationFail(Context context, String error);

  /**
   * What to do on successful graduation
   */
  public abstract void onGraduationSuccess(Context context);

  /**
   * What to do when explicitly asked to graduate.
   */
  public abstract void graduate(Context context);

  /**
   * What to do if user cancelled graduate call
   */
  public abstract void onGraduateCancelled(Context context);
}
