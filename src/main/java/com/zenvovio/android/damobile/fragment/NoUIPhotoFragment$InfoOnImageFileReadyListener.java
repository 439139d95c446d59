/*
 * Takes an image file picked through a photo fragment that has no UI, resizes it to the current
 * upload quality, shows it in a drawee view and uploads it through the async API as avatar or
 * profile picture, depending on the picture type. The nested upload listener records the uploaded
 * file through UserUtils and posts a settings-change event on the bus when the upload succeeds, or
 * logs and shows a toast when it fails. Callbacks check that the fragment's activity is still
 * alive before launching views, starting uploads or posting events.
 */
package com.zenvovio.android.damobile.fragment;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.ImageUploadQuality;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.damobile.util.PhotoUtils.PictureType;
import com.zenvovio.android.damobile.util.UserSettingUpdateType;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class NoUIPhotoFragment$InfoOnImageFileReadyListener extends PhotoFragment.OnImageFileReadyListener {
   /**
    * Package-private so the nested upload listener can reach the fragment's activity and strings
    * after the upload returns.
    */
   final NoUIPhotoFragment fragment;
   private final SimpleDraweeView imageView;
   private final PhotoUtils.PictureType pictureType;
   private final String source;

   public NoUIPhotoFragment$InfoOnImageFileReadyListener(NoUIPhotoFragment fragment, SimpleDraweeView imageView, String source, PhotoUtils.PictureType pictureType) {
      super(fragment);
      this.fragment = fragment;
      this.imageView = imageView;
      this.pictureType = pictureType;
      this.source = source;
   }

   @Override
   public void launchImage() {
      // The simple image view opens only while the activity is alive, using the stored picture
      // type and source.
      if(!DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
         PhotoUtils.launchSimpleImage(this.fragment.getActivity(), this.pictureType, this.source);
      }

   }

   // Resizes the image, shows it and uploads it as avatar or profile picture.
   @Override
   public void onImageFileReady(File image) {
      if(!DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
         // The resized file replaces the picked one, so both the preview and the upload use it.
         image = PhotoUtils.resizeImageFile(image, ImageUploadQuality.getCurrent());
         Uri uri = Uri.fromFile(image);
         ImageUtils.loadUri(this.imageView, uri);
         // JPEG is the fallback and is replaced only when the URI's extension maps to a known MIME
         // type: a file ending in ".png" gives "png", then "image/png", while a name with no
         // extension keeps "image/jpeg".
         String mimeType = "image/jpeg";
         String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
         if(extension != null && MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
         }

         // Other picture types start no upload, but the image is still shown and the clean-up
         // steps below still run.
         switch(this.pictureType) {
            case AVATAR:
               DVNTAsyncAPI.updateAvatar(mimeType, image).call(this.fragment.getActivity(), this.createUploadListener(UserSettingUpdateType.AVATAR_UPDATED, image));
               break;
            case PROFILE:
               DVNTAsyncAPI.updateProfilePicture(mimeType, image).call(this.fragment.getActivity(), this.createUploadListener(UserSettingUpdateType.PROFILE_PICTURE_UPDATED, image));
               break;
            default:
               break;
         }

         // The stored image URI and the API cache are cleared as soon as the call is started, not
         // when it completes.
         this.fragment.setImageUri(null);
         DVNTAsyncAPI.clearCache();
      }

   }

   /**
    * The update type must match the API call that was started, because the listener picks its
    * storage branch and its bus event from it.
    */
   private DVNTAsyncRequestListener<DVNTAvatarResponse> createUploadListener(UserSettingUpdateType uploadType, File imageFile) {
      return new ImageUploadListener(this, uploadType, imageFile);
   }

   /**
    * Static nested class that holds its owner explicitly and reaches the fragment through it.
    */
   static class ImageUploadListener extends DVNTAsyncRequestListener<DVNTAvatarResponse> {
      final NoUIPhotoFragment$InfoOnImageFileReadyListener owner;
      final UserSettingUpdateType uploadType;
      final File imageFile;

      ImageUploadListener(NoUIPhotoFragment$InfoOnImageFileReadyListener owner, UserSettingUpdateType uploadType, File imageFile) {
         this.owner = owner;
         this.uploadType = uploadType;
         this.imageFile = imageFile;
      }

      @Override
      public void onSuccess(DVNTAvatarResponse response) {
         this.handleResponse(response);
      }

      public void handleResponse(DVNTAvatarResponse response) {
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

         // The file is stored even when the activity has gone, but the change event is posted only
         // while it is alive.
         if(!DVNTContextUtils.isContextDead(this.owner.fragment.getActivity())) {
            BusStation.getBus().post(new BusStation$OnUserSettingChangeEvent(this.uploadType));
         }

      }

      public void onFailure(DVNTEndpointError dvntEndpointError) {
         Log.e("uploadAvatar", "failed to upload avatar");
         // The toast uses the application context and is skipped when that context is null.
         Context context = DAMobileApplication.getContext();
         if(context != null) {
            Toast.makeText(context, this.owner.fragment.getString(R.string.usersettings_update_failed), Toast.LENGTH_SHORT).show();
         }

      }

      /**
       * A thrown exception is handled the same way as an endpoint error.
       */
      public void onException(Exception e) {
         Log.e("uploadAvatar", "failed to upload avatar");
         Context context = DAMobileApplication.getContext();
         if(context != null) {
            Toast.makeText(context, this.owner.fragment.getString(R.string.usersettings_update_failed), Toast.LENGTH_SHORT).show();
         }

      }
   }
}
