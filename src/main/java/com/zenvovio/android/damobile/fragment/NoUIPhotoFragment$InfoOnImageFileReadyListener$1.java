package com.zenvovio.android.damobile.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.zenvovio.android.damobile.util.UserSettingUpdateType;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.io.File;

/**
 * Upload callback that carries the upload type and the file sent, so success can record that file
 * under the matching user setting.
 */
class NoUIPhotoFragment$InfoOnImageFileReadyListener$1 extends DVNTAsyncRequestListener<DVNTAvatarResponse> {
   final NoUIPhotoFragment$InfoOnImageFileReadyListener owner;
   final UserSettingUpdateType uploadType;
   final File imageFile;

   NoUIPhotoFragment$InfoOnImageFileReadyListener$1(NoUIPhotoFragment$InfoOnImageFileReadyListener owner, UserSettingUpdateType uploadType, File imageFile) {
      this.owner = owner;
      this.uploadType = uploadType;
      this.imageFile = imageFile;
   }

   @Override
   public void onSuccess(DVNTAvatarResponse response) {
      this.handleResponse(response);
   }

   public void handleResponse(DVNTAvatarResponse response) {
      // Avatar uploads record the file with setAvatarFile, profile pictures with
      // setCachedAvatarFile; any other type records nothing.
      switch(this.uploadType) {
         case AVATAR_UPDATED:
            UserUtils.setAvatarFile(this.imageFile);
            break;
         case PROFILE_PICTURE_UPDATED:
            UserUtils.setCachedAvatarFile(this.imageFile);
            break;
         default:
            break;
      }

      if(!DVNTContextUtils.isContextDead(this.owner.fragment.getActivity())) {
         BusStation.getBus().post(new BusStation$OnUserSettingChangeEvent(this.uploadType));
      }

   }

   public void onFailure(DVNTEndpointError dvntEndpointError) {
      Log.e("uploadAvatar", "failed to upload avatar");
      Context context = DAMobileApplication.getContext();
      // No toast is shown when the application context is unavailable; the log line is still
      // written.
      if(context != null) {
         Toast.makeText(context, this.owner.fragment.getString(R.string.usersettings_update_failed), 0).show();
      }

   }

   /**
    * Exceptions get the same log line and toast as endpoint failures.
    */
   public void onException(Exception e) {
      Log.e("uploadAvatar", "failed to upload avatar");
      Context context = DAMobileApplication.getContext();
      if(context != null) {
         Toast.makeText(context, this.owner.fragment.getString(R.string.usersettings_update_failed), 0).show();
      }

   }
}
