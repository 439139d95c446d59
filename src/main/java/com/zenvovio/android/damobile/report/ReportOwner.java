/*
 * Two owner choices, MINE and SOMEONE, each holding the id of the radio button that selects it.
 */
package com.zenvovio.android.damobile.report;

import com.zenvovio.android.damobile.R;

public enum ReportOwner {

  MINE(R.id.radio_mine),
  SOMEONE(R.id.radio_someone);

  private final int radioId;

  ReportOwner(int radioId) {
    this.radioId = radioId;
  }

  public final int getRadioId() {
    return radioId;
  }
}
