/*
 * Further report reasons, each paired with the view id of the radio button that picks it in the
 * form.
 */
package com.zenvovio.android.damobile.report;

import com.zenvovio.android.damobile.R;

public enum OtherReportReason {
  DONT_WANT(R.id.radio_dont_want),
  INAPPROPRIATE(R.id.radio_inapropriate),
  IP(R.id.radio_ip),
  ELSE(R.id.radio_else);


  private final int radioId;

  OtherReportReason(int radioId) {
    this.radioId = radioId;
  }

  public final int getRadioId() {
    return radioId;
  }
}
