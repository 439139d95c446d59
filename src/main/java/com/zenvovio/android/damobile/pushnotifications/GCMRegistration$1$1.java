package com.zenvovio.android.damobile.pushnotifications;

import android.util.Log;

import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Server callback for a sent registration id. The id is stored only after the server accepts it.
 */
class GCMRegistration$1$1 extends DVNTAsyncRequestListener<DVNTSuccess> {

   final GCMRegistration$1 parentTask;
   final String registrationId;

   GCMRegistration$1$1(GCMRegistration$1 parentTask, String registrationId) {
      this.parentTask = parentTask;
      this.registrationId = registrationId;
   }

   @Override
   public void onSuccess(DVNTSuccess object) {
      this.onRegistrationSent(object);
   }

   public void onRegistrationSent(DVNTSuccess success) {
      if(!DVNTContextUtils.isContextDead(this.parentTask.context)) {
         Log.d("GCM Registration", "Server - Registration id has correctly been sent " + this.registrationId);
         // Storing here lets later runs skip the server call while GCM keeps returning the same
         // id.
         GCMRegistration.storeRegistrationId(this.parentTask.context, this.registrationId);
      }
   }

   @Override
   public void onFailure(DVNTEndpointError error) {
      // Nothing is stored, so the next registration sends the id again.
      Log.e("GCM Registration", "Server - registration id has not been received");
   }
}
