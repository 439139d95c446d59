package com.zenvovio.android.damobile.util;

/**
 * Centralized set of permissible Bundle Keys
 */
public final class BundleKeys {

    /**
     * All keys share one namespace inside a Bundle, so every value in this class must stay unique.
     */
    public static final String REASON = "reason";

    /** Boolean supplied by modal dialogs to indicate the result of a certain action **/
    public static final String RESULT = "result";

    /** Bundle supplied by modal dialogs containing the same params that were passed in **/
    public static final String ACTIVITY_RESULT = "activity_result";

    /**
     * Some values differ from their constant names (POSITION is "stream_index"), so read and write
     * them through these constants rather than literals.
     */
    public static final String USERNAME = "username";

    /** Bundle key containing settings for resuming the submission **/
    public static final String SUBMISSION_REMEMBERED_SETTINGS = "submit_remembered_settings";

    /** Bundle key specifying which bottom bar option has been selected **/
    public static final String HOME_BOTTOM_BAR_STATE = "selected_bottom_bar_state";

    /** Preference key specifying the starting page on start **/
    public static final String HOME_START_PAGE = "home_start_page";

    /** Preference key specifying the last visited screen **/
    public static final String LAST_VISITED_SCREEN = "last_visited_screen";

    /** Preference key specifying the last notification polling time **/
    public static final String LAST_NOTIFICATION_POLLING_TIME = "last_notification_polling_time";

    /** Preference key specifying the last notification check time **/
    public static final String LAST_NOTIFICATION_CHECKING_TIME = "last_notification_checking_time";

    /** Preference key specifying whether to send latest news to the device **/
    public static final String SEND_NEWS = "send_news";

    /** Preference key specifying which type of deviation file to upload **/
    public static final String PHOTO_UPLOAD_QUALITY = "photo_upload_quality";

    /** Preference key specifying which activity screen to show on start **/
    public static final String LANDING_SCREEN = "landing_screen";

    /**
     * Changing a string value orphans anything written under the old one, including saved
     * preferences behind the preference keys above.
     */
    public static final String AVATAR = "avatar";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String BIRTH_DATE = "birth_date";
    public static final String SEX = "sex";

    /** Intent extra key specifying the position of an object that became or should remain in focus on screen  **/
    public static final String POSITION = "stream_index";

    /** Intent extra key specifying the modal dialog trigger mode that the dialog should present **/
    public static final String MODE = "mode";

    /** Intent extra key specifying the position of a top-level tab that should become focus **/
    public static final String INITIAL_TAB = "initial_tab";

    /** Intent boolean extras indicating whether a screen should present with self's profile info **/
    public static final String OWN_PROFILE = "own_profile";

    public static final String INITIAL_LISTS = "initial_lists";

    public static final String NOTIFICATION_COMMENT_ID = "notification_comment_id";

    public static final String REPLY_COMMENT = "reply_comment";

    public static final String COMMENT_ITEMID = "comment_itemid";

    public static final String COMMENT_TYPE = "comment_type";

    public static final String COMMENT_POSTED = "comment_posted";

    public static final String IS_DEEP_LINK = "is_deep_link";


    // Deviation Bundle keys - optional
    public static final String DEVIATION_ID = "deviation_id";
    public static final String FILE_TYPE = "filetype";
    public static final String TITLE = "title";
    public static final String DEVIATION_AUTHOR = "deviation_author";
    public static final String DEVIATION_URL = "deviation_url";
    public static final String DEVIATION_SUMMARY = "deviation_summary";
    public static final String POWER_ZOOM_SRC = "power_zoom_src";
    public static final String DEVIATION_IMAGE_SRC = "deviation_image_src";
    public static final String DEVIATION_TITLE = "deviation_title";

    // Stash Bundle keys
    public static final String TYPE = "type";
    public static final String STASH_MEDIA = "stash_media";

    // Status Bundle keys
    public static final String STATUS_INFO = "status_info";
    public static final String REPOST_DEVIATION_INFO = "repost_deviation_info";
    public static final String REPOST_STATUS_INFO = "repost_status_info";

    // Search Bundle keys
    public static final String SEARCH_QUERY = "search_query";
    public static final String SEARCH_FROM_CATEGORY = "search_from_category";
    public static final String SEARCH_CATEGORY_CATPATH = "search_category_classpath";
    public static final String SEARCH_TRIGGERING_THRESHOLD = "search_triggering_threshold";
    public static final String SEARCH_CATEGORY_TITLE = "searcg_category_title";

    // Edit Dialog
    public static final String DIALOG_EDIT_HINT = "dialog_hint";
    public static final String DIALOG_EDIT_TITLE = "dialog_title";

    // YouTube Bundle keys
    public static final String YOUTUBE_ID = "youtube_id";

    // Set Watchers and Collectors bundle key
    public static final String CURRENT_PAGE_POSITION = "current_page";

    // Add to Collection or Favorites
    public static final String ADD_REMOVE_OPTION = "add_remove_option";
    public static final String ALREADY_CHECKED = "already_checked";

    // Dialog State Persistence
    public static final String STATE_ERROR = "state_error";
    public static final String STATE_MSG = "state_msg";
}
