package com.zenvovio.android.damobile.fragment.usersettings;

import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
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
 * Upload listener. On success it stores the uploaded file locally, so the next load on the screen
 * shows it, and then reports the change.
 */
class UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener$1
extends DVNTAsyncRequestListener {
    final UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener listener;
    final File file;
    final UserSettingUpdateType updateType;

    UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener$1(UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener listener, UserSettingUpdateType updateType, File file) {
        super();
        this.listener = listener;
        this.updateType = updateType;
        this.file = file;
    }

    public void onUploadResponse(DVNTAvatarResponse response) {
        // The store depends on the type. AVATAR_UPDATED goes to setAvatarFile, which
        // onWhoAmILoaded reads. PROFILE_PICTURE_UPDATED goes to setCachedAvatarFile, which
        // onUserProfileLoaded reads. Any other type stores nothing but is still reported.
        switch (this.updateType) {
            default: {
                break;
            }
            case AVATAR_UPDATED: {
                UserUtils.setAvatarFile(this.file);
                break;
            }
            case PROFILE_PICTURE_UPDATED: {
                UserUtils.setCachedAvatarFile(this.file);
            }
        }
        // the activity may be gone by the time the upload finishes, so the change goes over the bus then
        if (DVNTContextUtils.isContextDead(this.listener.owner.getActivity())) {
            // Each UserSettingsBaseFragment with a live view receives this event through its
            // Subscriber and passes it to its own activity.
            BusStation.getBus().post(new BusStation$OnUserSettingChangeEvent(this.updateType));
            return;
        }
        ((UserSettingsActivity) this.listener.owner.getActivity()).onUserSettingUpdated(this.updateType);
    }

    @Override
    public void onSuccess(Object object) {
        this.onUploadResponse((DVNTAvatarResponse) object);
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
        // The preview already shows the new image from onImageFileReady. A failure does not revert
        // it; it only logs and shows a toast.
        Log.e("uploadAvatar", "failed to upload avatar");
        Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, 0).show();
    }

    @Override
    public void onException(Exception exception) {
        Log.e("uploadAvatar", "failed to upload avatar");
        Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, 0).show();
    }
}
