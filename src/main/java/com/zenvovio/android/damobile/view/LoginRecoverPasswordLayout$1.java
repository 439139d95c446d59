package com.zenvovio.android.damobile.view;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

/**
 * Callback for the recovery request. It keeps the layout and the requested username to build the
 * result message.
 */
class LoginRecoverPasswordLayout$1 extends DVNTAsyncRequestListener<DVNTSuccess> {
  final LoginRecoverPasswordLayout layout;
  final String username;
  
  LoginRecoverPasswordLayout$1(LoginRecoverPasswordLayout layout, String username) {
    super();
    this.layout = layout;
    this.username = username;
  }
  
  @Override
  public void onSuccess(DVNTSuccess result) {
    this.handleSuccess(result);
  }
  
  public void handleSuccess(DVNTSuccess success) {
    // All three views must still be bound, otherwise the result is dropped. 8 and 0 are View.GONE
    // and View.VISIBLE, which swap the spinner back for the button label.
    if((this.layout.loading != null) && (this.layout.recoverButtonText != null) && (this.layout.message != null)) {
      this.layout.loading.setVisibility(8);
      this.layout.recoverButtonText.setVisibility(0);
      if(success.isSuccess()) {
        this.layout.message.setTextColor(this.layout.getContext().getResources().getColor(2131558487));
        // Every "{username}" in the text is replaced with the name as entered. For example, "bob"
        // turns "{username}" into "bob".
        String recoverStatusMessage = this.layout.getContext().getString(2131231075).replace("{username}", this.username);
        this.layout.message.setText(recoverStatusMessage);
      } else {
        this.layout.message.setTextColor(this.layout.getContext().getResources().getColor(R.color.note_recipient_not_found));
        this.layout.message.setText(this.layout.getContext().getString(2131231073));
      }
    }
  }
  
  @Override
  public void onFailure(DVNTEndpointError error) {
    // Same unbind guard and spinner reset as handleSuccess, with the error colour and error text.
    if((this.layout.loading != null) && (this.layout.recoverButtonText != null) && (this.layout.message != null)) {
      this.layout.loading.setVisibility(8);
      this.layout.recoverButtonText.setVisibility(0);
      this.layout.message.setTextColor(this.layout.getContext().getResources().getColor(R.color.note_recipient_not_found));
      this.layout.message.setText(this.layout.getContext().getString(2131231072));
    }
  }
}
