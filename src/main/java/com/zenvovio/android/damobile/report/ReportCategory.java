/*
 * Report categories, each carrying a fixed integer code; no two constants share a code.
 */
package com.zenvovio.android.damobile.report;

public enum ReportCategory {
  THIRD_PARTY_IP(30),
  FIRST_PARTY_IP(39),
  MATURE(4),
  UNDERAGE(28),
  EXPLICIT(37),
  Misplaced(2),
  ABUSE(3),
  SELF_HARM(45),
  SPAM(44),
  MALWARE(32),
  WAREZ(33);

  private final int code;

  ReportCategory(int code) {
    this.code = code;
  }

  public final int getCode() {
    return code;
  }
}
