/*
 * Security report reasons, each tied to the view id of the radio button that selects it.
 */
package com.zenvovio.android.damobile.report;

import com.zenvovio.android.damobile.R;

public enum SecurityReportReason {
  SPAM(R.id.radio_spam),
  MALWARE(R.id.radio_malware),
  WAREZ(R.id.radio_warez);

  private final int radioId;

  SecurityReportReason(int radioId) {
    this.radioId = radioId;
  }

  public final int getRadioId() {
    return radioId;
  }
}
