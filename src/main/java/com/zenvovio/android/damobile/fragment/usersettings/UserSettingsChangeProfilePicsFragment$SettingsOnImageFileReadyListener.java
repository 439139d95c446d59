/*
 * Handles an image picked for one of the two profile pictures. When the image file is ready, it is
 * resized, shown at once in the given view, and uploaded as either the avatar or the profile
 * picture, depending on pictureType. The nested ImageUploadListener, on success, stores the
 * uploaded file through UserUtils and reports the update type to the settings activity, or posts
 * it on the bus if the activity is dead. launchImage opens the image URL captured at creation. The
 * owning fragment builds one instance per tap.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.fragment.PhotoFragment;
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

public class UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener
extends PhotoFragment.OnImageFileReadyListener {
    /**
     * The fragment whose activity runs the upload and whose pending photo file is cleared once the
     * upload has started.
     */
    final UserSettingsChangeProfilePicsFragment owner;
    /**
     * The activity captured at tap time; only launchImage uses it, after checking that it is not
     * dead.
     */
    private final Context context;
    private final SimpleDraweeView imageView;
    private final String imageUrl;
    private final PhotoUtils.PictureType pictureType;

    public UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener(UserSettingsChangeProfilePicsFragment fragment, Context context, SimpleDraweeView imageView, String imageUrl, PhotoUtils.PictureType pictureType) {
        super(fragment);
        this.owner = fragment;
        this.context = context;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.pictureType = pictureType;
    }

    private DVNTAsyncRequestListener<DVNTAvatarResponse> createUploadListener(UserSettingUpdateType userSettingUpdateType, File file) {
        return new ImageUploadListener(this, userSettingUpdateType, file);
    }

    @Override
    public void onImageFileReady(File file) {
        // Proceeds only when DVNTContextUtils does not report the owner's activity as dead;
        // otherwise there is no resize, preview or upload.
        if (!DVNTContextUtils.isContextDead(this.owner.getActivity())) {
            // The resized file is used for the preview and the upload, and is later handed to
            // UserUtils by the upload listener.
            File resizedFile = PhotoUtils.resizeImageFile(file, ImageUploadQuality.getCurrent());
            Uri uri = Uri.fromFile(resizedFile);
            ImageUtils.loadUri(this.imageView, uri);
            // Starts as image/jpeg and is replaced whenever MimeTypeMap returns a non-null
            // extension string; for example, a path ending in .png gives image/png.
            String mimeType = "image/jpeg";
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            // AVATAR pairs updateAvatar with AVATAR_UPDATED, and PROFILE pairs
            // updateProfilePicture with PROFILE_PICTURE_UPDATED. Any other type uploads nothing,
            // but the photo file and cache are still cleared below.
            switch (this.pictureType) {
                case AVATAR: {
                    DVNTAsyncAPI.updateAvatar(mimeType, resizedFile).call(this.owner.getActivity(), this.createUploadListener(UserSettingUpdateType.AVATAR_UPDATED, resizedFile));
                    break;
                }
                case PROFILE: {
                    DVNTAsyncAPI.updateProfilePicture(mimeType, resizedFile).call(this.owner.getActivity(), this.createUploadListener(UserSettingUpdateType.PROFILE_PICTURE_UPDATED, resizedFile));
                    break;
                }
                default: {
                    break;
                }
            }
            // Runs right after the request is started, without waiting for its result.
            this.owner.setPhotoFile(null);
            DVNTAsyncAPI.clearCache();
        }
    }

    @Override
    public void launchImage() {
        if (!DVNTContextUtils.isContextDead(this.context)) {
            PhotoUtils.launchSimpleImage(this.context, this.pictureType, this.imageUrl);
        }
    }

    static class ImageUploadListener
    extends DVNTAsyncRequestListener {
        final UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener listener;
        final File file;
        final UserSettingUpdateType updateType;

        ImageUploadListener(UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener listener, UserSettingUpdateType updateType, File file) {
            super();
            this.listener = listener;
            this.updateType = updateType;
            this.file = file;
        }

        /**
         * Records the uploaded file before notifying anyone. onWhoAmILoaded and
         * onUserProfileLoaded in the fragment check UserUtils.getAvatarFile and
         * getCachedAvatarFile before any server URL, so the avatar and profile picture cases each
         * write one of those two.
         */
        public void onUploadResponse(DVNTAvatarResponse response) {
            switch (this.updateType) {
                default: {
                    break;
                }
                case AVATAR_UPDATED: {
                    UserUtils.setAvatarFile(this.file);
                    break;
                }
                case PROFILE_PICTURE_UPDATED: {
                    // This is the last case, so the missing break lets nothing fall through.
                    UserUtils.setCachedAvatarFile(this.file);
                }
            }
            // the activity may be gone by the time the upload finishes, so the change goes over the bus then
            if (DVNTContextUtils.isContextDead(this.listener.owner.getActivity())) {
                // Any UserSettingsBaseFragment whose view is still registered receives this
                // through its Subscriber and forwards it to its own activity.
                BusStation.getBus().post(new BusStation$OnUserSettingChangeEvent(this.updateType));
                return;
            }
            ((UserSettingsActivity) this.listener.owner.getActivity()).onUserSettingUpdated(this.updateType);
        }

        @Override
        public void onSuccess(Object object) {
            // The cast assumes the SDK delivers a DVNTAvatarResponse; any other type throws
            // ClassCastException.
            this.onUploadResponse((DVNTAvatarResponse) object);
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            // Both picture types log the same message and show the update-failed toast. The
            // preview already loaded in onImageFileReady is left showing the new image.
            Log.e("uploadAvatar", "failed to upload avatar");
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException(Exception exception) {
            Log.e("uploadAvatar", "failed to upload avatar");
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
