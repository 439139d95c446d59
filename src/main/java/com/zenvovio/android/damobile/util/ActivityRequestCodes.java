package com.zenvovio.android.damobile.util;

/**
 * Constants centralizing all Activity request codes
 */
public final class ActivityRequestCodes {

    /** Request to submit a visual for upload **/
    public static final int REQUEST_SUBMIT_VISUAL               = 101;
    /** Request a photo to be taken with the camera **/
    public static final int REQUEST_CAPTURE_PICTURE             = 102;
    /** Request a photo to be chosen from the gallery **/
    public static final int REQUEST_SELECT_FROM_GALLERY         = 103;
    /** Request deviantART signup **/
    public static final int REQUEST_SIGNUP                      = 104;
    /** Request an Activity to display settings **/
    public static final int REQUEST_SETTINGS                    = 105;
    /** Request a deep-link visual submission page **/
    public static final int REQUEST_SUBMIT_VISUAL_DEEPLINK      = 106;
}
