package com.zenvovio.android.sdk.api.config;

/**
 * DVNTAPIConfig
 *
 * This class holds configuration parameters (such as the userAgent) useful for configuring the SDK
 * before using it for the first time.
 */
public class DVNTAPIConfig extends DVNTAbstractAPIConfig {

  /**
   * Appended to the base version when RC content is enabled.
   */
  private static final String VERSION_RCONLY_SUFFIX = "-rconly";

  private TempBuildType tempBuildType;
  private String userAgent;
  /**
   * Null is treated the same as false.
   */
  private Boolean showRCContent;

  public TempBuildType getTempBuildType() {
    return tempBuildType;
  }

  public void setTempBuildType(TempBuildType tempBuildType) {
    this.tempBuildType = tempBuildType;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  /**
   * By default, this will be assumed false.
   *
   * @param showRCContent Whether to use the -rconly version of the endpoints.
   */
  public void setShowRCContent(Boolean showRCContent) {
    this.showRCContent = showRCContent;
  }

  public Boolean getShowRCContent() {
    return showRCContent;
  }

  /**
   * With showRCContent true, a base version V becomes V-rconly. Null or false leaves the base
   * version unchanged.
   */
  @Override
  public String buildRequestVersion() {
    String baseVersion = super.buildRequestVersion();
    if (showRCContent != null && showRCContent) {
      baseVersion += VERSION_RCONLY_SUFFIX;
    }
    return baseVersion;
  }
}
