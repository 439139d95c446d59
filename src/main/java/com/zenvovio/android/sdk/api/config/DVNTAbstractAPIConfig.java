package com.zenvovio.android.sdk.api.config;

import com.zenvovio.android.sdk.BuildConfig;

/**
 * DVNTAbstractAPIConfig
 *
 * The settings every API client needs: the app's OAuth client, the scope it asks for, the redirect
 * URI the sign-in page returns to, the graduation handler, the device's session id and whether
 * mature content is shown. Set them before the SDK is started.
 */
public abstract class DVNTAbstractAPIConfig {

  private String clientId;
  private String clientSecret;
  private String redirectURI;
  private String scope;
  private String sessionId;
  private boolean showMatureContent;
  private DVNTGraduateHandler graduateHandler;

  public String getClientId() {
    return clientId;
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public String getClientSecret() {
    return clientSecret;
  }

  public void setClientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
  }

  public String getRedirectURI() {
    return redirectURI;
  }

  public void setRedirectURI(String redirectURI) {
    this.redirectURI = redirectURI;
  }

  /**
   * The scopes, separated by spaces.
   */
  public String getScope() {
    return scope;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  /**
   * Identifies this device's session to the server (the "dA-session-id" header).
   */
  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public boolean getShowMatureContent() {
    return showMatureContent;
  }

  public void setShowMatureContent(boolean showMatureContent) {
    this.showMatureContent = showMatureContent;
  }

  public DVNTGraduateHandler getGraduateHandler() {
    return graduateHandler;
  }

  public void setGraduateHandler(DVNTGraduateHandler graduateHandler) {
    this.graduateHandler = graduateHandler;
  }

  public abstract String getUserAgent();

  /**
   * The API version the requests ask for (BuildConfig.API_VERSION), also part of each request's
   * cache key.
   */
  public String buildRequestVersion() {
    return BuildConfig.API_VERSION.toString();
  }
}
