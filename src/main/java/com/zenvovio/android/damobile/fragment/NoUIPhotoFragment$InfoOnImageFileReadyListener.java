package com.zenvovio.android.damobile.fragment;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.zenvovio.android.damobile.util.ImageUploadQuality;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.damobile.util.PhotoUtils.PictureType;
import com.zenvovio.android.damobile.util.UserSettingUpdateType;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Handles a picked image on a fragment with no UI of its own: previews it in the given view and
 * uploads it as avatar or profile picture.
 */
public class NoUIPhotoFragment$InfoOnImageFileReadyListener extends PhotoFragment.OnImageFileReadyListener {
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
      if(!DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
         PhotoUtils.launchSimpleImage(this.fragment.getActivity(), this.pictureType, this.source);
      }

   }

   // Resizes the image, shows it and uploads it as avatar or profile picture.
   @Override
   public void onImageFileReady(File image) {
      if(!DVNTContextUtils.isContextDead(this.fragment.getActivity())) {
         // The resized file replaces the original from here on, so the preview, the upload and the
         // success callback all use it.
         image = PhotoUtils.resizeImageFile(image, ImageUploadQuality.getCurrent());
         Uri uri = Uri.fromFile(image);
         ImageUtils.loadUri(this.imageView, uri);
         // Used when no file extension is found in the URI.
         String mimeType = "image/jpeg";
         String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
         if(extension != null && MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
         }

         // Picture types other than AVATAR and PROFILE are previewed but not uploaded.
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

         // Runs as soon as the upload is started, not when it finishes, and for every picture
         // type.
         this.fragment.setImageUri(null);
         DVNTAsyncAPI.clearCache();
      }

   }

   /**
    * Each upload gets its own listener, so the type and file stay paired with that request.
    */
   private DVNTAsyncRequestListener<DVNTAvatarResponse> createUploadListener(UserSettingUpdateType uploadType, File imageFile) {
      return new NoUIPhotoFragment$InfoOnImageFileReadyListener$1(this, uploadType, imageFile);
   }
}
