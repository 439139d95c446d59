/*
 * Builds and fills a deviation info panel that shows the author, title, description, stats, tags,
 * license, date and camera details. The constructor inflates the sheet, shows its loading
 * container, binds the challenge banner from the deviation itself, and then requests metadata
 * through the composite model's deferred. When that resolves, bindMetadata stores the metadata in
 * a field, fills each section through the bind helpers, and swaps the loading container for the
 * content. The click handlers wired through ButterKnife read the stored metadata or the composite
 * model. Camera rows are ordered by the declaration order of the private ExifData enum, using
 * ExifDataRanker.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.CreateNoteActivity;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.damobile.util.DeveloperUtils;
import com.zenvovio.android.damobile.util.DeviationCompositeModel;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.data.GlobalStateData;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.util.markup.FallbackDAMLContent;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.InternalPixelTracker;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.TagFlowLayout;
import com.zenvovio.android.damobile.view.WatchButton;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTChallengeEntry;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTTag;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import me.grantland.widget.AutofitHelper;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.markup.FallbackDAMLContent$Builder;
import com.zenvovio.android.damobile.util.DAFormatUtils$DateFormats;
import com.zenvovio.android.damobile.activity.CreateNoteActivity$IntentBuilder;

/**
 * FrameLayout whose child is the inflated sheet, added once in the constructor; the sheet's
 * content is filled in later, when the metadata deferred resolves.
 */
public class DeviationInfoLayout extends FrameLayout {
    /**
     * Supplies the deviation for the challenge banner and the send-note action, and the metadata
     * deferred that drives bindMetadata.
     */
    private final DeviationCompositeModel compositeModel;

    /**
     * Null until bindMetadata runs; openAuthorProfile checks it for null, and the bind helpers run
     * only after it has been assigned.
     */
    private DVNTDeviationMetadata metadata;

    /**
     * The container is passed to inflate only for layout params (attachToRoot is false); it is
     * also handed on to bindMetadata so that tag buttons and info rows inflate against the same
     * parent.
     */
    public DeviationInfoLayout(Context context, final DeviationCompositeModel compositeModel, final ViewGroup container) {
        super(context);
        this.compositeModel = compositeModel;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.deviation_sheet_layout, container, false);

        // Binds the @OnClick methods below to views inside the inflated sheet rather than to this
        // FrameLayout's own children, which are added only at the end.
        ButterKnife.bind(this, view);

        AutofitHelper.create((TextView)view.findViewById(R.id.author_name)); // Handles resizing of the author's name if it is too long to fit in one line.
        // Stays visible until bindMetadata hides it, or until a NETWORK or UNEXPECTED rejection
        // does.
        view.findViewById(R.id.deviation_info_loading_container).setVisibility(View.VISIBLE);
        // Runs synchronously, because the banner needs only the deviation's challenge entry and
        // not the metadata.
        bindChallengeBanner(view, compositeModel);

        //Load Metadata async
        compositeModel.getMetadataDeferred(context)
                .addHandler(new DeviationCompositeModel.MetadataDeferredHandler() {
                    @Override
                    public void onResolved(DVNTDeviationMetadata.List metadataList) {
                        // The handler can fire after the hosting context has died, so binding is
                        // skipped then; only the first entry of the resolved list is used.
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            bindMetadata(metadataList.get(0), view, container);
                        }
                    }

                    @Override
                    public void onRejected(Object e) {
                        // The rejection value is treated as a LoadingError; NETWORK and UNEXPECTED
                        // both show the network toast and swap the loading container for the
                        // progress bar, while any other value leaves the views as they are.
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            switch ((DeviationCompositeModel.LoadingError) e) {
                                case UNEXPECTED:
                                case NETWORK: {
                                    Toast.makeText(getContext(), getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                                    ButterKnife.findById(view, R.id.deviation_info_loading_container).setVisibility(View.GONE);
                                    ButterKnife.findById(view, R.id.deviation_info_progress_bar).setVisibility(View.VISIBLE);
                                    break;
                                }
                                default: break;
                            }
                        }
                    }
                });

        ViewHelper.configureView(this, true);
        addView(view);
    }

    @OnClick(R.id.author_name)
    public void clickAuthorName() {
        // Labels the tracking event with source=username; the avatar handler below differs only in
        // the label value.
        openAuthorProfile(new TrackerUtil$EventLabelBuilder().addPair("source", "username").build());
    }

    @OnClick(R.id.author_avatar)
    public void clickAuthorAvatar() {
        openAuthorProfile(new TrackerUtil$EventLabelBuilder().addPair("source", "avatar").build());
    }

    @OnClick(R.id.deviation_info_send_note_button)
    public void clickSendNoteButton() {
        // Pending SDK requests are cancelled through DVNTAsyncAPI before the note screen is
        // started.
        DVNTAsyncAPI.cancelAllRequests();
        // Assumes the view was created with an Activity context; the casts here and in the other
        // handlers depend on that.
        Activity activity = (Activity) getContext();
        DVNTDeviation deviation = compositeModel.getDeviation();

        TrackerUtil.trackCategoryLabeledEvent((Activity) getContext(), EventKeys$Category.NOTES, "create_note", "deviation_view");
        // The recipient comes from the composite model's deviation, not from metadata, so this
        // works before metadata has loaded; the result returns to the activity under request code
        // 110.
        activity.startActivityForResult(new CreateNoteActivity$IntentBuilder()
                .addUser(deviation.getAuthor())
                .createIntent(activity), 110);
        // Must follow startActivityForResult to apply the slide animation to that transition.
        activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    @OnClick(R.id.deviation_info_report_button)
    public void clickReportDeviation() {
        // Builds the report URL by appending the deviation id from the stored metadata to the base
        // string resource, so it reads the field that bindMetadata sets.
        String url  = getContext().getString(R.string.base) + metadata.getDeviationId();
        NavigationUtils.openUrl(getContext(), url);
    }

    /**
     * Does nothing unless metadata, its author and the author's username are all present, so taps
     * before the metadata loads are ignored. The fragment is tagged "user_profile" plus the
     * username, and it is marked as the user's own profile only when the username equals
     * currentUsername; a null currentUsername gives false.
     */
    private void openAuthorProfile(String labelSuffix) {
        if (metadata != null && metadata.getAuthor() != null && metadata.getAuthor().getUserName() != null) {
            TrackerUtil.trackCategoryLabeledEvent((Activity) getContext(), EventKeys$Category.DEVIATION, "tap_artist_profile", labelSuffix);
            String username = metadata.getAuthor().getUserName();
            ScreenFlowManager.replaceFragment((Activity) getContext(),
                    new UserProfileFragment.InstanceBuilder()
                            .withUsername(username)
                            .withOwnProfile(username.equals(UserUtils.currentUsername))
                            .build(), "user_profile" + username);
        }
    }

    /**
     * Assigns the field before the context check, so the click handlers can see the metadata even
     * if the visual binding is skipped.
     */
    public void bindMetadata(DVNTDeviationMetadata metadata, View view, ViewGroup container) {
        RelativeLayout deviationInfoContainer = (RelativeLayout) view.findViewById(R.id.deviation_infolayout_container);
        LinearLayout watchContainer = (LinearLayout) view.findViewById(R.id.watch_container);
        WatchButton watchButton = (WatchButton) view.findViewById(R.id.watch_button);
        SimpleDraweeView avatarView = ButterKnife.findById(view, R.id.author_avatar);
        TextView usernameView = (TextView) view.findViewById(R.id.author_name);
        TextView titleView = ButterKnife.findById(view, R.id.deviation_title);
        TextView viewsStat = ButterKnife.findById(view, R.id.stat_views);
        TextView favesStat = ButterKnife.findById(view, R.id.stat_faves);
        TextView commentsStat = ButterKnife.findById(view, R.id.stat_comments);
        LinearLayout loadingContainer = ButterKnife.findById(view, R.id.deviation_info_loading_container);
        TextView reportDeviationButton = ButterKnife.findById(view, R.id.deviation_info_report_button);

        // The report button is shown only when currentUsername is non-null and the layout contains
        // the button.
        if (UserUtils.currentUsername != null && reportDeviationButton != null) {
            reportDeviationButton.setVisibility(View.VISIBLE);
        }


        this.metadata = metadata;
        if (!DVNTContextUtils.isContextDead(getContext())) {
            //Main Section
            Uri uri = Uri.parse(metadata.getAuthor().getUserIconURL());
            ImageUtils.loadUri(avatarView, uri);

            titleView.setText(metadata.getTitle());

            usernameView.setText(UserDisplay.buildUserDisplay(getContext(), metadata.getAuthor(), true));

            // Only add watch button if the current user isn't viewing their own deviation
            if (UserUtils.currentUsername == null || !UserUtils.currentUsername.equals(metadata.getAuthor().getUserName())) {
                watchContainer.setVisibility(View.VISIBLE);
                // The author's type string is mapped to a MemberType and passed to the button
                // together with the current watch state, so the button starts in the correct
                // state.
                MemberType memberType = MemberType.fromType(metadata.getAuthor().getType());
                watchButton.setUser(metadata.getAuthor().getUserName(), memberType, metadata.isWatchingAuthor());
                watchButton.setEventSource("deviation_info");
            }


            //Stats & Description
            bindDescription(view);

            // Each count goes through formatCount and then setStatText, which also fades the
            // stat's icons.
            setStatText(viewsStat, DAFormatUtils.formatCount(metadata.getStats().getViews()));
            setStatText(favesStat, DAFormatUtils.formatCount(metadata.getStats().getFavourites()));
            setStatText(commentsStat, DAFormatUtils.formatCount(metadata.getStats().getComments()));

            //Tags
            bindTags(view, container);

            //License and date
            bindLicenseAndDate(view, container);

            // Camera Info
            bindCameraInfo(view, container);

            //Transition to finished layout
            loadingContainer.setVisibility(View.GONE);
            // Shown only after every section has been filled, so the user never sees a half-bound
            // sheet.
            deviationInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the banner when the model, its deviation or the challenge entry is null; otherwise it
     * sets the title and attaches a click handler to the image.
     */
    private void bindChallengeBanner(View view, final DeviationCompositeModel compositeModel) {
        if (compositeModel == null || compositeModel.getDeviation() == null || compositeModel.getDeviation().getChallengeEntry() == null) {
            view.findViewById(R.id.challenge_entry_banner).setVisibility(View.GONE);
        } else {
            final DVNTChallengeEntry challengeEntry = compositeModel.getDeviation().getChallengeEntry();
            ImageView imageView = ((ImageView) view.findViewById(R.id.challenge_entry_banner_image));
            TextView challengeTitle = ((TextView)view.findViewById(R.id.challenge_entry_banner_title));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackerUtil.trackCategoryEvent((Activity) view.getContext(), EventKeys$Category.DEVIATION, "tap_particiate_w_SB");

                    // The pixel event always carries the deviation id; userid and challengeid are
                    // added only when they are non-null.
                    DVNTPixelTrackerEvent.Builder eventBuilder = new DVNTPixelTrackerEvent.Builder()
                            .setAction("click")
                            .setSubject("deviation")
                            .setLocation("panel")
                            .setSection("info")
                            .setElement("sketchbook_banner")
                            .addData("deviationid", compositeModel.getDeviation().getId());
                    if (GlobalStateData.INSTANCE.getUserUuid() != null) {
                        eventBuilder.addData("userid", GlobalStateData.INSTANCE.getUserUuid());
                    }
                    if (challengeEntry != null && challengeEntry.getChallengeDeviationId() != null) {
                        eventBuilder.addData("challengeid", challengeEntry.getChallengeDeviationId());
                    }
                    InternalPixelTracker.getInstance().track(eventBuilder.build());

                    Activity activity = (Activity) view.getContext();
                    // First tries the deep link built from the challenge deviation id. If no
                    // exported activity handles it, it tries the store listing instead. If neither
                    // resolves, it throws ActivityNotFoundException so that both failure paths
                    // reach the same toast and log in the catch block.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("sketchbook://inspireme/deviation/" + challengeEntry.getChallengeDeviationId()));

                        if (DeveloperUtils.isActivityExported(view.getContext(), intent)) {
                            activity.startActivityForResult(intent, 111);
                        } else {
                            Intent intentSearch = new Intent("android.intent.action.VIEW");
                            intentSearch.setData(Uri.parse("market://details?id=com.adsk.sketchbook"));
                            if (DeveloperUtils.isActivityExported(view.getContext(), intentSearch)) {
                                activity.startActivityForResult(intentSearch, 111);
                            } else {
                                throw new ActivityNotFoundException();
                            }
                        }

                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, R.string.error_starting_activity, Toast.LENGTH_SHORT).show();
                        Log.e("DeviationInfoLayout", "Could not launch SB Intent");
                    }
                }
            });

            // The title is set when the banner is bound, independent of any click.
            challengeTitle.setText(challengeEntry.getChallengeTitle());

        }
    }

    /**
     * Sets the color so the stat is grey, as well as the text.
     * @param statView The view to be set to a grey color.
     * @param count The new text for the view.
     */
    private void setStatText(TextView statView, String count) {
        //Set the color to grey
        Drawable[] drawables = statView.getCompoundDrawables();
        // Sets alpha 77 of 255 (about 30% opacity) on each non-null compound drawable among left,
        // top, right and bottom; only the drawables are faded, and the text color is left as the
        // layout defines it.
        for(Drawable d : drawables)
            if(d != null)
                d.setAlpha(77);
        statView.setText(count);
    }

    /**
     * The WebView is made non-focusable in both modes so that it cannot take focus. An empty
     * description hides it; a non-empty one is wrapped by FallbackDAMLContent and loaded with text
     * size 20 and an empty third argument.
     */
    private void bindDescription(View view) {
        WebView webView = ((WebView) view.findViewById(R.id.deviation_info_message));
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        if(!metadata.getDescription().isEmpty()) {
            DAWebViewHelper.WebViewParams.Builder paramsBuilder = new DAWebViewHelper.WebViewParams.Builder();
            paramsBuilder.setTextSize(20);
            DAWebViewHelper.loadHtml(webView, new FallbackDAMLContent$Builder()
                    .appendHtml(metadata.getDescription())
                    .build()
                    .getContent(), "", paramsBuilder.build());
        }else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one inflated tag_button per tag to the TagFlowLayout; each click tracks tap_tag and
     * opens that tag's page. A null or empty list inflates the placeholder layout into the flow
     * layout instead.
     */
    private void bindTags(View view, final ViewGroup container) {
        TagFlowLayout tagFlowLayout = ButterKnife.findById(view, R.id.deviationsheet_tagList);
        ArrayList<DVNTTag> tagArrayList = metadata.getTags();

        if (tagArrayList != null && !tagArrayList.isEmpty()) {
            for (final DVNTTag tag : tagArrayList) {

                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // Inflated against the outer container only for layout params; the button is then
                // attached to the flow layout.
                View tagButtonContainer = layoutInflater.inflate(R.layout.tag_button, container, false);
                Button tagButton = (Button) tagButtonContainer.findViewById(R.id.tag_button);

                tagButton.setText(tag.getTagName());
                tagButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackerUtil.trackCategoryEvent((Activity) getContext(), EventKeys$Category.DEVIATION, "tap_tag");
                        NavigationUtils.openTagPage((Activity) getContext(), tag.getTagName());
                    }
                });
                tagFlowLayout.addView(tagButtonContainer);
            }
        } else {
            // There are no tags, show the placeholder layout.
            inflate(getContext(), R.layout.no_tags_layout, tagFlowLayout);
        }


    }

    /**
     * Info rows with a white value, with both texts sized from the post_list_padding dimension.
     */
    private void addInfoRow(ViewGroup infoContainer, ViewGroup container, String key, String value) {
        createInfoRow(key, value, true, getResources().getColor(android.R.color.white), infoContainer, container);
    }

    /**
     * Rows whose value uses the caller's color and keeps the text size from the info_bar layout.
     */
    private void addInfoRowColored(ViewGroup infoContainer, ViewGroup container, String key,  String value, int valueColor) {
        createInfoRow(key, value, false, valueColor, infoContainer, container);
    }

    /**
     * Appends a colon to the label, so the key "License" becomes "License:". When setSize is true,
     * both texts get the dimension's value in raw pixels, because getDimension already returns a
     * pixel size. The row is then added to infoContainer.
     */
    private void createInfoRow(String key, String value, boolean setSize, int valueColor, ViewGroup infoContainer, ViewGroup container) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View infoBar = layoutInflater.inflate(R.layout.info_bar, container, false);

        TextView labelView = (TextView) infoBar.findViewById(R.id.label_view);
        TextView valueView = (TextView) infoBar.findViewById(R.id.value_view);

        labelView.setText(key + ":");
        valueView.setText(value);

        if (setSize) {
            labelView.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.post_list_padding));
            valueView.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.post_list_padding));
        }

        valueView.setTextColor(valueColor);

        infoContainer.addView(infoBar);
    }

    /**
     * Adds two rows, the license line and the creation date, and both read the submission's
     * creation time from the stored metadata.
     */
    private void bindLicenseAndDate(View view, final ViewGroup container) {
        LinearLayout licenseDateContainer = (LinearLayout) ButterKnife.findById(view, R.id.license_date_container);
        addInfoRow(licenseDateContainer, container, getContext().getString(R.string.license), makeLicense(metadata.getLicense()));
        addInfoRow(licenseDateContainer, container, getContext().getString(R.string.creation_date), formatCreationDate(metadata.getSubmission().getCreationTime()));
    }

    private void bindCameraInfo(View view, final ViewGroup container) {
        // Returns before the container is made visible, so a null or empty camera map leaves the
        // section as the layout defines it.
        if (metadata.getCamera() == null || metadata.getCamera().isEmpty()) {
            // no data for the camera section, don't add it
            return;
        }

        LinearLayout cameraInfoContainer = (LinearLayout) ButterKnife.findById(view, R.id.camera_info_container);
        cameraInfoContainer.setVisibility(VISIBLE);

        HashMap<String, String> cameraMetadata = metadata.getCamera();
        ArrayList<String> keys = new ArrayList<>();
        // The keys are copied into a list so that they can be sorted by rank.
        keys.addAll(cameraMetadata.keySet());

        // Sorts by ExifData declaration order, with unknown keys after all known ones; for example
        // "iso_speed", "make" and "foo" rank 5, 1 and 16, giving make, iso_speed, foo.
        Collections.sort(keys, new ExifDataRanker());

        for (String key : keys) {
            // Unknown keys, which sort to the end, are dropped here, so only enum-matched keys
            // produce rows.
            if (ExifData.isKnownKey(key)) {
                String title = getExifTitle(key);
                String value = cameraMetadata.get(key);
                // The value is green only for the key at index 0 (MODEL); every other key gets
                // white.
                int valueColor = getExifColor(key);
                addInfoRowColored(cameraInfoContainer, container, title, value, valueColor);
            }
        }
    }

    /**
     * Builds "©" followed by the year, the author's name and, on a new line, the license text from
     * the stored metadata. If the creation year equals the current year Y, the result is "©Y
     * name"; for an earlier year X it is "©X-Y name". The license line is omitted when the license
     * equals "no license", ignoring case.
     */
    private String makeLicense(String licenseString) {
        StringBuilder license = new StringBuilder("©");
        try {
            String date = DAFormatUtils$DateFormats.yearOnly.format(DAFormatUtils$DateFormats.apiDateTime.parse(metadata.getSubmission().getCreationTime()));
            String year = DAFormatUtils$DateFormats.yearOnly.format(new Date());
            if(date.equalsIgnoreCase(year))
                license.append(year).append(" ").append(metadata.getAuthor().getUserName());
            else
                license.append(date).append("-").append(year).append(" ").append(metadata.getAuthor().getUserName());
        } catch (ParseException e) {
            // When the creation time cannot be parsed, the year part is dropped, giving "© name".
            Log.e("makeLicense", "Failed to format date for copyright");
            license.append(" ").append(metadata.getAuthor().getUserName());
        }
        if(!metadata.getLicense().equalsIgnoreCase("no license")) {
            license.append("\n").append(metadata.getLicense());
        }
        return license.toString();
    }

    /**
     * Reformats the stored creation time with longMonthDayYear; if it cannot be parsed, the result
     * stays "Unknown".
     */
    private String formatCreationDate(String dateString) {
        String output = "Unknown";
        try {
            output = DAFormatUtils$DateFormats.longMonthDayYear.format(DAFormatUtils$DateFormats.apiDateTime.parse(metadata.getSubmission().getCreationTime()));
        } catch (ParseException e) {
            // do nothing
        }

        return output;
    }

    /**
     * A known key maps to its enum string resource; any other key logs a warning and falls back to
     * capitalizeWords on the raw key.
     */
    private String getExifTitle(String key){
        String output;
        if (!ExifData.isKnownKey(key)) {
            Log.w("DeviationInfoLayout", "No string resource for camera metadata key: " + key + ". Using generic title formatting.");
            output = DAFormatUtils.capitalizeWords(key);
        } else {
            ExifData data = ExifData.fromKey(key);
            output = getResources().getString(data.getStringResId());
        }

        return output;
    }

    /**
     * Green is returned only for the enum entry at ordinal 0; unknown keys and all other entries
     * get white.
     */
    private int getExifColor(String key) {
        if (ExifData.isKnownKey(key) && ExifData.fromKey(key).getIndex() == 0) {
            return getResources().getColor(R.color.da_green);
        } else {
            return getResources().getColor(android.R.color.white);
        }
    }

    /**
     * Declaration order is both the display order of camera rows and the index that getExifColor
     * checks. Keys are matched by uppercasing, so "shutter_speed" matches SHUTTER_SPEED.
     */
    private enum ExifData {
        MODEL(R.string.camera_make_model),
        MAKE(R.string.camera_make),
        SHUTTER_SPEED(R.string.shutter_speed),
        APERTURE(R.string.aperture),
        FOCAL_LENGTH(R.string.focal_length),
        ISO_SPEED(R.string.iso_speed),
        DATE_TAKEN(R.string.date_taken),
        LENS(R.string.lens),
        SOFTWARE(R.string.software),
        SENSOR_SIZE(R.string.sensor_size),
        SUBJECT_DISTANCE(R.string.sensor_size),
        ORIENTATION(R.string.orientation),
        HAND_DRAWN(R.string.hand_drawn),
        DRAWING_TYPE(R.string.drawing_type),
        LATITUDE(R.string.latitude),
        LONGITUDE(R.string.longitude);

        /**
         * Cached member count, 16, used as the rank for unknown keys so that they sort after every
         * known key.
         */
        private static final int COUNT = ExifData.values().length;

        private final int stringResId;
        ExifData(int stringResId) {
            this.stringResId = stringResId;
        }

        public int getStringResId() {
            return stringResId;
        }

        public int getIndex() { return this.ordinal(); }

        public static int getCount() { return COUNT; }
        /**
         * valueOf throws IllegalArgumentException when no member matches, and that exception is
         * turned into false.
         */
        public static boolean isKnownKey(String key) {
            try {
                ExifData.valueOf(key.toUpperCase());
                return true;
            } catch (IllegalArgumentException e) {
                // key is not a value of this enum
                return false;
            }
        }

        /**
         * Throws for unknown keys, so callers check isKnownKey first.
         */
        public static ExifData fromKey(String key) {
            return ExifData.valueOf(key.toUpperCase());
        }
    }

    /**
     * Compares camera keys by rank, which is the enum ordinal for known keys and COUNT for unknown
     * ones.
     */
    private static class ExifDataRanker implements Comparator<String> {
        @Override
        public int compare(String key1, String key2) {
            return compareKeys(key1, key2);
        }

        /**
         * Unknown keys all share rank COUNT and compare equal; Collections.sort is stable, so they
         * keep their relative order from the key set.
         */
        public int compareKeys(String key1, String key2) {
            Integer rank1 = rankOf(key1);
            Integer rank2 = rankOf(key2);
            return rank1.compareTo(rank2);
        }

        private int rankOf(String key) {
            return ExifData.isKnownKey(key)
                    ? ExifData.fromKey(key).getIndex()
                    : ExifData.getCount();
        }
    }
}
