/*
 * Deviation report reasons, each paired with the view id of the radio button that picks it in the
 * form.
 */
package com.zenvovio.android.damobile.report;

import com.zenvovio.android.damobile.R;

public enum DeviationReportReason {
  MISPLACED(R.id.radio_misplaced),
  SPAM(R.id.radio_spam),
  ABUSE(R.id.radio_abuse),
  HARM(R.id.radio_harm);

  private final int radioId;

  DeviationReportReason(int radioId) {
    this.radioId = radioId;
  }

  public final int getRadioId() {
    return radioId;
  }
}
