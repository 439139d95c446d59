/*
 * Content reasons a report can give, each tied to the view id of the radio button that selects it.
 */
package com.zenvovio.android.damobile.report;

import com.zenvovio.android.damobile.R;

public enum ContentReportReason {
  SEXUALLY(R.id.radio_sexually), MATURE(R.id.radio_mature), UNDERAGE(R.id.radio_underage);

  private final int radioId;

  ContentReportReason(int radioId) {
    this.radioId = radioId;
  }

  public final int getRadioId() {
    return radioId;
  }
}
