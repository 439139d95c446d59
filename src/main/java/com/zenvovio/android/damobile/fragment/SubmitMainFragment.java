/*
 * Runs the submission screen, a ViewPager of submit pages that all edit the shared Submission
 * singleton. There are four pages (deviation, journal, literature, status), or a single status
 * page when reposting, plus toolbar icons that open pickers for tags, mentions, galleries and
 * options. onCreateView reads the arguments built by InstanceBuilder, seeds the Submission from a
 * prefilled status, a copied file or a repost target, restores remembered options once and selects
 * the starting page. SubmitOnPageChangeListener applies each selected page to the Submission and
 * the toolbar. As the Submission's completion listener, the fragment keeps the send icon in step
 * with readiness, and submit() validates, sends and finishes the activity.
 */
package com.zenvovio.android.damobile.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.util.KeyboardUtils;
import com.zenvovio.android.damobile.util.PermissionUtil;
import com.zenvovio.android.damobile.util.Recent;
import com.zenvovio.android.damobile.util.Recipient;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.SearchUtils;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.mainpager.DAMainPagerAdapter;
import com.zenvovio.android.damobile.util.submit.MimeType;
import com.zenvovio.android.damobile.util.submit.SimpleTextStatus;
import com.zenvovio.android.damobile.util.submit.Submission;
import com.zenvovio.android.damobile.util.submit.SubmissionSender;
import com.zenvovio.android.damobile.util.submit.SubmitOptions;
import com.zenvovio.android.damobile.util.submit.SubmitType;
import com.zenvovio.android.damobile.util.submit.pages.SubmitJournalPage;
import com.zenvovio.android.damobile.util.submit.pages.SubmitLiteraturePage;
import com.zenvovio.android.damobile.util.submit.pages.SubmitPage;
import com.zenvovio.android.damobile.util.submit.pages.SubmitPhotoPage;
import com.zenvovio.android.damobile.util.submit.pages.SubmitRepostPage;
import com.zenvovio.android.damobile.util.submit.pages.SubmitStatusPage;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.RepostView;
import com.zenvovio.android.damobile.view.viewpageindicator.SubmitPageIndicator;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTGallery;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedGalleryFolders;
import com.zenvovio.android.sdk.api.model.DVNTSearchedTag;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.submit.Submission$CompletionChangeListener;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;

/**
 * Registered as the completion listener of the Submission singleton from onCreate until onDestroy;
 * the callback only changes the send menu icon.
 */
public class SubmitMainFragment extends PhotoFragment implements Submission$CompletionChangeListener {

    /**
     * Set only in repost mode by onCreateView and cleared in onDestroyView; a non-null value makes
     * onCreateView build the single repost page instead of the four-page set.
     */
    RepostView repostView = null;

    /**
     * Index into pages of the selected page; saved as "current_page" across recreation and read by
     * the attach-photo icon click to find which page's photo view to open.
     */
    int currentPage = 0;

    /**
     * Rebuilt on every onCreateView; stays null until a view with pages exists, which onResume
     * checks before repopulating.
     */
    ArrayList<SubmitPage> pages;

    /**
     * Held only between onCreateOptionsMenu and onOptionsMenuClosed; onCompletionChanged returns
     * early while it is null.
     */
    private Menu optionsMenu;

    @Bind(R.id.submit_pager) ViewPager pager;
    @Bind(R.id.submit_pager_indicator) SubmitPageIndicator indicator;
    @Bind(R.id.submit_tags) ImageView submitTagsIcon;
    @Bind(R.id.submit_mentions) ImageView submitMentionsIcon;
    @Bind(R.id.submit_galleries) ImageView submitGalleriesIcon;
    @Bind(R.id.submit_options) ImageView submitOptionsIcon;
    @Bind(R.id.submit_photo) ImageView submitAttachedPhotoIcon;

    /**
     * Set when copying the prefilled file URI throws; reset at the start of each onCreateView and
     * read by onViewCreated to decide on a storage permission request.
     */
    private boolean prefilledFileFailed = false;
    /**
     * Persisted as "did_extfile_check" so the permission prompt is raised once per failed copy
     * even when the fragment is recreated; cleared again after the permission is granted.
     */
    private boolean extFileChecked = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setHasOptionsMenu(true);

        // Registered before any view exists so notifyCompletionListener calls from pages and
        // pickers reach onCompletionChanged; removed again in onDestroy.
        Submission.getInstance().setCompletionListener(this);

        // submit() refuses to send while the username is null, so it is loaded here when still
        // unknown.
        if (UserUtils.currentUsername == null) {
            loadUserInfo();
        }

        if(state != null) {
            extFileChecked = state.getBoolean("did_extfile_check", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops the singleton, which outlives this fragment, from calling back into
        // a destroyed instance.
        Submission.getInstance().setCompletionListener((Submission$CompletionChangeListener) null);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putInt("current_page", currentPage);
        state.putBoolean("did_extfile_check", extFileChecked);

        super.onSaveInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pickers edit the Submission directly while this fragment is away; repopulating the
        // selected page on return shows their changes. pages is null if no page set was ever
        // built.
        if (pages != null) {
            SubmitPage page = pages.get(currentPage);
            page.populateFromSubmission();

            updateTitle(page.getSubmitType());
        }
    }

    /**
     * Every type except STATUS shares the deviation title. The host activity must be a
     * SubmitActivity, or the cast fails.
     */
    private void updateTitle(SubmitType type) {
        SubmitActivity activity = (SubmitActivity) getActivity();
        ActionBar bar = activity.getSupportActionBar();

        switch (type) {
            case STATUS:
                bar.setTitle(R.string.submit_journal_status);
                break;
            default:
                bar.setTitle(R.string.submit_journal_deviation);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.submit, container, false);

        Bundle args = getArguments();
        // Only the key's presence counts: InstanceBuilder puts it whenever setMode was called,
        // even with null, and its absence means repost mode.
        boolean hasMode = args.containsKey("mode");

        Submission submission = Submission.getInstance();

        prefilledFileFailed = false;

        if (!hasMode) {
            //repost mode.
            submission.setType(SubmitType.PHOTO);

            // Deviation info is checked before status info, so if both are present the deviation
            // is reposted.
            if (args.getSerializable("repost_deviation_info") != null) {
                repostView = new RepostView(getActivity());

                DVNTDeviation deviationInfo = (DVNTDeviation) args.getSerializable("repost_deviation_info");
                submission.setRepostId(deviationInfo.getId());
                repostView.showDeviation(deviationInfo);
            } else if (args.getSerializable("repost_status_info") != null) {
                repostView = new RepostView(getActivity());
                DVNTUserStatus deviationInfo = (DVNTUserStatus) args.getSerializable("repost_status_info");
                submission.setRepostId(deviationInfo.getStatusId());
                repostView.showUserStatus(deviationInfo);
            } else {
                // With neither repost argument the bare layout is returned before views are bound
                // or pages created, so pages stays null.
                Log.e(getClass().getName(), "Received unexpected bundle argument.");
                return view;
            }
        } else {
            if (args.getSerializable("prefilled_status") != null) {
                SimpleTextStatus simpleTextStatus = (SimpleTextStatus) args.getSerializable("prefilled_status");

                // Subject and content are joined with a blank line: subject "Hi" and content
                // "there" give "Hi\n\nthere"; a missing or empty subject leaves only the content,
                // and a null status leaves an empty text.
                String prefilledText = "";
                String statusTitle = "";
                String statusBody = "";
                if (simpleTextStatus != null) {

                    if (simpleTextStatus.getSubject() != null && !simpleTextStatus.getSubject().isEmpty()) {
                        statusTitle = simpleTextStatus.getSubject() + "\n\n";
                    }

                    if (simpleTextStatus.getContent() != null && !simpleTextStatus.getContent().isEmpty()) {
                        statusBody = simpleTextStatus.getContent();
                    }

                    DVNTLog.debug("submit - received prefilled status with text : {}", simpleTextStatus.toString());
                }

                prefilledText = statusTitle + statusBody;
                submission.setStatusText(prefilledText);
            }  else if (args.getParcelable("prefilled_file_uri") != null) {
                DVNTLog.debug("submit - received prefilled file URI - {}", args.getParcelable("prefilled_file_uri"));
                Uri fileUri = (Uri) args.getParcelable("prefilled_file_uri");

                // The URI's content is copied into a local file, which is always tagged as JPEG;
                // any exception only sets prefilledFileFailed, which onViewCreated turns into a
                // storage permission request.
                try {
                    File file = PhotoUtils.copyUriToFile(getActivity().getContentResolver(), fileUri);
                    submission.setImageFile(file);
                    submission.setImageMimeType(MimeType.IMAGE_JPEG);
                } catch (Exception e) {
                    DVNTLog.debug("submit - error with prefilled file URI - {}", e.getMessage());
                    prefilledFileFailed = true;
                }
            }
        }

        // Binding must come before the adapter and indicator setup below, which use the bound
        // pager and indicator.
        ButterKnife.bind(this, view);

        //we should only for the first time, restore the saved settings to this submitOption.
        SharedPreferences prefs = SharedPreferenceUtil.getPreferences(getActivity());
        String submitOptionJSON = prefs.getString("submit_remembered_settings", null);

        // Options are restored once per Submission instance; the flag is set only after a
        // successful decode, so JSON that fails to parse leaves the options unchanged and is tried
        // again on the next view creation.
        if ((submission.isOptionsRestored()) == false && submitOptionJSON != null) {
            try {
                Gson gson = new Gson();
                SubmitOptions decodedOptions = gson.fromJson(submitOptionJSON, SubmitOptions.class);

                submission.setOptions(decodedOptions);

                //mark the submitOption is already restored.
                submission.setOptionsRestored(true);
            } catch (Exception e) {
                DVNTLog.error("submit - saved setting JSON failed to decode");
            }
        }

        pages = new ArrayList<>();

        // A repost uses one status page, and the type is switched to STATUS to match it.
        if (repostView != null) {
            //repost mode
            submission.setType(SubmitType.STATUS);

            SubmitStatusPage repostPage = new SubmitStatusPage(getString(R.string.submit_type_repost));
            pages.add(repostPage);
        } else {
            // The order here matters: with a "mode" argument the starting index is the SubmitType
            // ordinal, so these four pages must follow the declaration order of SubmitType's
            // constants.
            pages.add(new SubmitPhotoPage(getString(R.string.submit_type_deviation)));
            pages.add(new SubmitJournalPage(getString(R.string.submit_type_journal)));
            pages.add(new SubmitLiteraturePage(getString(R.string.submit_type_literature)));
            pages.add(new SubmitStatusPage(getString(R.string.submit_type_status)));
        }

        SubmitPagerAdapter adapter = new SubmitPagerAdapter(this, pages);
        pager.setAdapter(adapter);

        indicator.setViewPager(pager);

        ViewPager.OnPageChangeListener pageChangeListener = new SubmitOnPageChangeListener(this);
        pager.setOnPageChangeListener(pageChangeListener);

        // Saved state wins over the mode argument, so recreation keeps the page the user had
        // chosen; if fromApiName returns null, page 0 stays selected.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("current_page");
        } else if (hasMode) {
            String mode = args.getString("mode");
            SubmitType type = SubmitType.fromApiName(mode);
            if (type != null) {
                currentPage = type.ordinal();

                submission.setType(type);
            }
        }

        // ViewPager does not report the initial item as a page change, so the listener is called
        // directly to set type, title and icon visibility for the starting page.
        pageChangeListener.onPageSelected(currentPage);
        indicator.setCurrentItem(currentPage);

        // Pushes the current readiness to the send icon once the pages are in place.
        submission.notifyCompletionListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears the view fields, and dropping repostView makes the next onCreateView
        // decide the mode from its arguments again.
        ButterKnife.unbind(this);

        repostView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has tried the copy; extFileChecked keeps the request from
        // repeating after recreation.
        if (prefilledFileFailed && !extFileChecked) {
            requestStoragePermission();
            extFileChecked = true;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        // READ_EXTERNAL_STORAGE exists only from Jelly Bean on, so older versions ask for
        // WRITE_EXTERNAL_STORAGE instead.
        String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;

        Activity context = getActivity();

        // When the permission is already held a new request cannot help, so the user is told to
        // restart instead.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), R.string.no_use_restart, Toast.LENGTH_SHORT).show();
        } else {
            requestPermission(permission);
        }
    }

    private void requestPermission(String permission) {
        // Request code 3 must match the case handled in onRequestPermissionsResult.
        PermissionUtil.requestPermissionWithRationale(this, permission, 3, R.string.dialog_external_storage_permission_message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity context = getActivity();

        // Results can arrive after the activity has died; nothing is done then.
        if (DVNTContextUtils.isContextDead(context)) {
            return;
        }

        // An empty permissions array arrives when the request was interrupted; it is only logged.
        if (permissions.length == 0) {
            DVNTLog.debug("submit - cancelled permission request?");
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            switch (requestCode) {
                case 3:

                    // On grant the check flag is cleared and the activity recreated, so
                    // onCreateView runs again and retries copying the prefilled file with the new
                    // permission.
                    if (PermissionUtil.handlePermissionResult(this, permissions, grantResults, R.string.dialog_permission_title, R.string.dialog_permission_message)) {
                        extFileChecked = false;
                        context.recreate();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu reference is kept for later icon updates, and the icon is then set at once from
        // the current Submission.
        this.optionsMenu = menu;
        inflater.inflate(R.menu.submit_activity, menu);

        Submission submission = Submission.getInstance();
        onCompletionChanged(submission);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        this.optionsMenu = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;
        // Only the send item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.send_submission:
                submit();
                consume = true;
                break;
            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }

        return consume;
    }

    /**
     * Called by the Submission whenever its completeness may change, and from onCreateOptionsMenu;
     * it can arrive before the menu exists or after it closed, and then updates nothing.
     */
    @Override
    public void onCompletionChanged(Submission submission) {
        if (optionsMenu == null) {
            Log.d("Submit", "Menu not ready");
            return;
        }

        MenuItem item = optionsMenu.findItem(R.id.send_submission);
        if (item == null) {
            Log.d("Submit", "Menu item not ready");
            return;
        }

        boolean isReady = submission.isReady();
        // Only the icon changes and the item stays usable; submit() checks readiness again and
        // lists what is missing.
        int icon = isReady ? R.drawable.submit_ready : R.drawable.submit_not_ready;

        item.setIcon(icon);
    }

    /**
     * Checks run in order: type present, submission ready, username known, watching enabled, and
     * the first failure stops the send. Tracking and finishing happen only when
     * SubmissionSender.submit returns null.
     */
    private void submit() {
        Submission submission = Submission.getInstance();
        if (submission == null || submission.getType() == null) {
            return;
        }

        if (!submission.isReady()) {
            showValidationErrors();
            return;
        }

        if (UserUtils.currentUsername == null) {
            Toast.makeText(getActivity(), getString(R.string.message_send_failed_your_username), Toast.LENGTH_SHORT).show();
            return;
        } else if (!UserUtils.watchingEnabled) {
            // Watching not enabled leads to the email verification dialog instead of sending.
            UserUtils.showVerifyEmailDialog(getActivity());
            return;
        }

        Context appContext = getActivity().getApplicationContext();

        Application application = (Application) appContext;
        SubmissionSender sender = new SubmissionSender(application, submission);

        String errorString = sender.submit();
        // A non-null result is a message for the user; the screen stays open so the entered
        // content is kept.
        if (errorString != null) {
            Toast.makeText(getActivity(), errorString, Toast.LENGTH_SHORT).show();
            return;
        }

        trackSubmitEvent(getActivity(), submission);

        // The application context carries the success toast because the activity finishes right
        // after.
        Toast.makeText(appContext, appContext.getString(R.string.message_send_complete), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Collects every missing field for the current type rather than stopping at the first, so one
     * dialog lists them all.
     */
    private void showValidationErrors() {
        List<String> errors = new ArrayList<>();
        Submission submission = Submission.getInstance();

        // Title and category are required for every type except STATUS; a PHOTO with no title,
        // image or category gives three errors.
        if (submission.getType() != SubmitType.STATUS && !submission.hasTitle()) {
            errors.add(getString(R.string.submit_error_no_title));
        }

        switch (submission.getType()) {
            case PHOTO:
                if (!submission.hasImageFile()) {
                    errors.add(getString(R.string.submit_error_no_photo));
                }
                break;
            case LITERATURE:
                if (!submission.hasBody()) {
                    errors.add(getString(R.string.submit_error_no_text));
                }
                break;
            case JOURNAL:
                if (!submission.hasBody()) {
                    errors.add(getString(R.string.submit_error_no_body));
                }
                break;
            case STATUS:
                if (!submission.hasStatusText()) {
                    errors.add(getString(R.string.submit_error_no_status));
                }
                break;
        }

        if (submission.getType() != SubmitType.STATUS && !submission.hasCategory()) {
            errors.add(getString(R.string.submit_error_no_category));
        }

        // Each message gets a bullet prefix, and the dialog body joins them one per line.
        for (int i = 0; i < errors.size(); i++) {
            errors.set(i, "\u2022 " + errors.get(i));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.submit_error_dialog_title).
                setMessage(TextUtils.join("\n", errors)).
                setIcon(android.R.drawable.ic_dialog_alert).setNeutralButton(R.string.close_upper_case, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // do nothing
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Label pairs record yes or no for an attached image, tags and mentions; "infolder" is added
     * only for PHOTO. Every type except STATUS reports the action "submit_deviation".
     */
    private static void trackSubmitEvent(Activity activity, Submission submission) {
        TrackerUtil$EventLabelBuilder eventLabelBuilder = new TrackerUtil$EventLabelBuilder();
        if (submission.getImageFile() != null) {
            eventLabelBuilder.addPair("insertedimage", "yes");
        } else {
            eventLabelBuilder.addPair("insertedimage", "no");
        }

        if (!(submission.getTags().isEmpty())) {
            eventLabelBuilder.addPair("insertedtag","yes");
        } else {
            eventLabelBuilder.addPair("insertedtag","no");
        }

        if (!(submission.getMentions().isEmpty())) {
            eventLabelBuilder.addPair("insertedmention","yes");
        } else {
            eventLabelBuilder.addPair("insertedmention","no");
        }

        String action = "";
        switch (submission.getType()) {
            case PHOTO:
                action = "submit_deviation";

                if (!(submission.getGalleries().isEmpty())) {
                    eventLabelBuilder.addPair("infolder","yes");
                } else {
                    eventLabelBuilder.addPair("infolder","no");
                }

                break;
            case STATUS:
                action = "submit_status";
                break;
            default:
                action = "submit_deviation";
                break;
        }

        TrackerUtil.trackCategoryValuedEvent(activity, EventKeys$Category.SUBMIT, action, eventLabelBuilder.build(), null);
    }

    @OnClick(R.id.submit_tags)
    public void onClickSubmitTagsIcon() {
        // Recent tags are offered as a ready list under one heading; picks made in the picker go
        // back to the Submission through onItemsChanged.
        Recent recent = new Recent(getActivity(), "recent_tags");
        ArrayList<String> recentTags = recent.loadItems();

        List<SubmitTag> tms = new ArrayList<>();
        for (String tag : recentTags) {
            SubmitTag tm = new SubmitTag(tag);

            tms.add(tm);
        }

        HashMap<String, List<SubmitTag>> lists = new HashMap<>();
        lists.put(getActivity().getString(R.string.recent_tags), tms);

        SubmitSecondaryFragment<SubmitTag> secondaryFragment = SubmitSecondaryFragment.newInstance(
                getString(R.string.tags),
                3,
                lists,
                Submission.getInstance().getTags()
        );

        final SubmitSecondaryFragment<SubmitTag> finSecondaryFragment = secondaryFragment;
        secondaryFragment.setListener(new SubmitSecondaryFragment.SubmitOptionsListFragmentListener<SubmitTag>() {
            @Override
            public void onSearch(final String query, Context context) {
                if (DVNTContextUtils.isContextDead(context) || finSecondaryFragment == null) {
                    return;
                }

                // Each search asks the tag browse endpoint; its results are dropped if the picker
                // is no longer added.
                DVNTAsyncAPI
                        .browseSearchTags(query)
                        .call(context, new DVNTAsyncRequestListener<DVNTSearchedTag.List>() {
                            @Override
                            public void onSuccess(DVNTSearchedTag.List object) {
                                onTagsFound(object);
                            }

                            public void onTagsFound(DVNTSearchedTag.List response) {
                                if (finSecondaryFragment.isAdded()) {
                                    List<SubmitTag> submitTags = new ArrayList<>();
                                    //adding the custom tag.
                                    SubmitTag customTag = new SubmitTag(query);

                                    submitTags.add(customTag);

                                    for (DVNTSearchedTag tag : response) {
                                        SubmitTag stm = new SubmitTag(tag.getTagName());

                                        // contains uses SubmitTag's equality, so each tag is
                                        // listed once.
                                        if (!submitTags.contains(stm)) {
                                            //no duplicates allowed.
                                            submitTags.add(stm);
                                        }
                                    }

                                    finSecondaryFragment.setSearchResults((ArrayList<SubmitTag>) submitTags);
                                }
                            }

                            @Override
                            public void onFailure(DVNTEndpointError error) {
                                if (finSecondaryFragment.isAdded() && !DVNTContextUtils.isContextDead(getActivity())) {
                                    String errDesc = error.getErrorDescription();

                                    // An invalid-token error is recognised by comparing its
                                    // description with a string resource and gets its own message.
                                    if (errDesc != null && errDesc.equals(getString(R.string.unauthorized_or_invalid_token))) {
                                        Toast.makeText(getActivity(), getString(R.string.verification_redirect), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.tag_search_error), Toast.LENGTH_SHORT).show();
                                    }

                                    finSecondaryFragment.setSearchResults(null);
                                }
                            }

                            @Override
                            public void onException(Exception exception) {
                                if (finSecondaryFragment.isAdded() && !DVNTContextUtils.isContextDead(getActivity())) {
                                    Toast.makeText(getActivity(), getString(R.string.tag_search_error), Toast.LENGTH_SHORT).show();

                                    finSecondaryFragment.setSearchResults(null);
                                }
                            }

                            @Override
                            public boolean shouldCancel() {
                                // The pending request is cancelled once the activity is gone.
                                return (finSecondaryFragment == null) || (DVNTContextUtils.isContextDead(getActivity()));
                            }
                        });
            }

            @Override
            public void onItemsChanged(ArrayList<SubmitTag> tags) {
                Submission submission = Submission.getInstance();
                submission.setTags(tags);
            }
        });

        KeyboardUtils.hideKeyboard(getActivity());

        // When this fragment comes back, onResume repopulates the selected page with the chosen
        // tags.
        ScreenFlowManager.replaceFragment(getActivity(), secondaryFragment, "submit_tags");
    }

    @OnClick(R.id.submit_mentions)
    public void onClickSubmitMentionsIcon() {
        Recent recent = new Recent(getActivity(), "recent_mentions");
        ArrayList<String> recentMentions = recent.loadItems();

        List<SubmitMention> mens = new ArrayList<>();
        for (String men : recentMentions) {
            // stored as two values joined by "&&"
            String[] parts = men.split("&&");
            // "name&&url" splits into two parts and is kept; an entry without the separator, or
            // with a second "&&", gives another count and is skipped.
            if (parts.length != 2) {
                continue;
            }

            SubmitMention mention = new SubmitMention(parts[0], parts[1]);
            mens.add(mention);
        }

        HashMap<String, List<SubmitMention>> lists = new HashMap<>();
        lists.put(getActivity().getString(R.string.recent_mentions), mens);

        SubmitSecondaryFragment<SubmitMention> secondaryFragment = SubmitSecondaryFragment.newInstance(
                getString(R.string.mentions),
                1,
                lists,
                Submission.getInstance().getMentions()
        );

        final SubmitSecondaryFragment<SubmitMention> finSecondaryFragment = secondaryFragment;
        secondaryFragment.setListener(new SubmitSecondaryFragment.SubmitOptionsListFragmentListener<SubmitMention>() {
            @Override
            public void onSearch(String query, Context context) {
                // Unlike tag search, mention search also stops when the picker is not added.
                if (DVNTContextUtils.isContextDead(context) || finSecondaryFragment == null || !finSecondaryFragment.isAdded()) {
                    return;
                }

                SearchUtils.UserSearchResultListener listener = new SearchUtils.UserSearchResultListener() {
                    @Override
                    public void onSearchResults(ArrayList<Recipient> users) {
                        if (finSecondaryFragment.isAdded()) {
                            List<SubmitMention> mentions = new ArrayList<SubmitMention>();
                            for (Recipient user : users) {
                                // Each Recipient becomes a mention from its name and icon URL;
                                // entries equal under SubmitMention's equality are added once.
                                SubmitMention stm = new SubmitMention(user.getName(), user.getIconUrl());

                                if (!mentions.contains(stm)) {
                                    //no duplicates allowed.
                                    mentions.add(stm);
                                }
                            }

                            finSecondaryFragment.setSearchResults((ArrayList<SubmitMention>)mentions);
                        }
                    }

                    @Override
                    public void onSearchFailed() {
                        if (finSecondaryFragment.isAdded() && !DVNTContextUtils.isContextDead(getActivity())) {
                            Toast.makeText(getActivity(), getString(R.string.mention_search_error), Toast.LENGTH_SHORT).show();
                            finSecondaryFragment.setSearchResults(null);
                        }
                    }
                };

                // The context handed over by the picker is cast to Activity, so it must be one.
                SearchUtils.searchUsers((Activity) context, query, listener);
            }

            @Override
            public void onItemsChanged(ArrayList<SubmitMention> mentions) {
                Submission submission = Submission.getInstance();
                submission.setMentions(mentions);
            }
        });

        KeyboardUtils.hideKeyboard(getActivity());

        ScreenFlowManager.replaceFragment(getActivity(), secondaryFragment, "submit_mentions");
    }

    @OnClick(R.id.submit_galleries)
    public void onClickSubmitGalleriesIcon() {
        Recent recent = new Recent(getActivity(), "recent_galleries");
        ArrayList<String> recentGalleries = recent.loadItems();

        List<SubmitGallery> gals = new ArrayList<>();
        for (String gal : recentGalleries) {
            // stored as name and folder id joined by "||"
            String[] parts = StringUtils.split(gal, "||");
            // StringUtils.split treats each character of "||" as a separator and drops empty
            // tokens, so "Sketches||123" gives two parts; more parts keep the first two, fewer
            // than two are skipped.
            if (parts.length < 2) {
                continue;
            }

            SubmitGallery gallery = new SubmitGallery(parts[0], parts[1]);
            gals.add(gallery);
        }

        HashMap<String, List<SubmitGallery>> lists = new HashMap<>();
        lists.put(getActivity().getString(R.string.recent_galleries), gals);

        SubmitSecondaryFragment<SubmitGallery> submitSecondaryFragment = SubmitSecondaryFragment.newInstance(
                getActivity().getString(R.string.galleries),
                1,
                lists,
                Submission.getInstance().getGalleries()
        );

        final SubmitSecondaryFragment<SubmitGallery> secondaryFragment = submitSecondaryFragment;

        // The same map goes to the gallery loader, which adds the user's folders under the
        // my_gallery heading, so searches cover both recent and loaded galleries.
        final HashMap<String, List<SubmitGallery>> newLists = lists;
        submitSecondaryFragment.setListener(new SubmitSecondaryFragment.SubmitOptionsListFragmentListener<SubmitGallery>() {
            @Override
            public void onItemsChanged(ArrayList<SubmitGallery> galleries) {
                Submission submission = Submission.getInstance();
                submission.setGalleries(galleries);
            }

            @Override
            public void onSearch(final String query, Context context) {
                if (DVNTContextUtils.isContextDead(context) || secondaryFragment == null) {
                    return;
                }

                // Search is local: all lists are flattened and kept by case-insensitive substring
                // match on the name, e.g. query "sk" keeps "Sketches". Collections2.filter returns
                // a live view, so it is copied into a new list.
                ArrayList<SubmitGallery> items = new ArrayList<>();

                Set<String> keys = newLists.keySet();
                for (String key : keys) {
                    items.addAll(newLists.get(key));
                }

                Collection<SubmitGallery> matches = Collections2.filter(items, new Predicate<SubmitGallery>() {
                    @Override
                    public boolean apply(SubmitGallery submitGallery) {
                        return StringUtils.containsIgnoreCase(submitGallery.getName(), query);
                    }
                });

                secondaryFragment.setSearchResults(new ArrayList<SubmitGallery>(matches));
            }
        });

        //loading the galleries
        ArrayList<SubmitGallery> newGalleries = new ArrayList<>();
        // The picker is not shown here; the loader opens it after the last page of folders
        // arrives, fetching 50 per request from offset 0.
        DVNTAsyncAPI.getGalleryFolders(null, false, false, 0, 50)
                .call(getActivity(), createGalleryListener(newGalleries, newLists, secondaryFragment));
    }

    /**
     * Chained per page: each success appends folders to the shared galleries list, then either
     * requests the next page at getNextOffset with a new listener sharing the same list and map,
     * or shows the picker. A failure on any page shows a toast, and the picker is not opened.
     */
    private DVNTAsyncRequestListener<DVNTPaginatedGalleryFolders> createGalleryListener(final ArrayList<SubmitGallery> galleries, final HashMap<String, List<SubmitGallery>> galleriesByName, final SubmitSecondaryFragment<SubmitGallery> secondaryFragment) {
        return new DVNTAsyncRequestListener<DVNTPaginatedGalleryFolders>() {
            @Override
            public void onSuccess(DVNTPaginatedGalleryFolders object) {
                showFolders(object);
            }

            public void showFolders(DVNTPaginatedGalleryFolders folders) {
                // Pages that arrive after the activity died are ignored, which also ends the
                // chain.
                if(!DVNTContextUtils.isContextDead(getActivity())) {
                    DVNTGallery.List list = folders.getResults();

                    for (int i = 0; i < list.size(); i++) {
                        DVNTGallery item = list.get(i);

                        SubmitGallery gal = new SubmitGallery(item.getName(), item.getFolderId());
                        galleries.add(gal);
                    }

                    // The map entry points at the growing list, so putting it on each page keeps
                    // one entry for the user's folders.
                    galleriesByName.put(getActivity().getString(R.string.my_gallery), galleries);

                    if (folders.isHasMore()) {
                        DVNTAsyncAPI.getGalleryFolders(null, false, false, folders.getNextOffset(), 50)
                                .call(getActivity(), createGalleryListener(galleries, galleriesByName, secondaryFragment));
                    } else {
                        KeyboardUtils.hideKeyboard(getActivity());

                        ScreenFlowManager.replaceFragment(getActivity(), secondaryFragment, "submit_mentions");
                    }
                }
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                if(!DVNTContextUtils.isContextDead(getActivity())) {
                    Toast.makeText(getActivity(), getString(R.string.galleries_error_first_load), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Exception exception) {
                if(!DVNTContextUtils.isContextDead(getActivity())) {
                    Toast.makeText(getActivity(), getString(R.string.galleries_error_exception), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @OnClick(R.id.submit_options)
    public void onClickSubmitOptionsIcon() {
        //make sure that keyboard isn't shown when user visit the option fragment.
        KeyboardUtils.hideKeyboard(getActivity());

        // A new options fragment is created on each click; the keyboard is hidden first.
        ScreenFlowManager.replaceFragment(getActivity(), new SubmitOptionsFragment(), "submit_options");
    }

    /**
     * Links a page's preview photo to the Submission: a ready file becomes the submission image as
     * JPEG and selects the attach icon; removal clears both and repopulates the page in view.
     */
    class SubmitPhotoImageListener extends PhotoFragment.DefaultOnImageFileReadyListener {
        public SubmitPhotoImageListener(SubmitMainFragment fragment, SimpleDraweeView imageView) {
            super(fragment, imageView);
        }

        @Override
        public void onImageFileReady(File file) {
            Activity context = getActivity();
            // The file can arrive after the views were unbound; the callback then does nothing.
            if (DVNTContextUtils.isContextDead(context) || imageView == null || submitAttachedPhotoIcon == null) {
                return;
            }

            Submission submission = Submission.getInstance();

            imageView.setVisibility(View.VISIBLE);

            super.onImageFileReady(file);

            submission.setImageFile(file);

            submission.setImageMimeType(MimeType.IMAGE_JPEG);

            submitAttachedPhotoIcon.setSelected(true);

            // Notified after both file and MIME type are set, so readiness sees the complete
            // image.
            submission.notifyCompletionListener();
        }

        @Override
        public void onImageRemoved() {
            Activity context = getActivity();
            if (DVNTContextUtils.isContextDead(context) || pager == null || submitAttachedPhotoIcon == null) {
                return;
            }

            Submission submission = Submission.getInstance();
            submission.setImageFile((File) null);
            submission.setImageMimeType((MimeType) null);

            submitAttachedPhotoIcon.setSelected(false);

            submission.notifyCompletionListener();

            // The page the pager shows, not currentPage, is repopulated so it drops the removed
            // image.
            SubmitPagerAdapter adapter = (SubmitPagerAdapter) pager.getAdapter();
            SubmitPage current = adapter.getPages().get(pager.getCurrentItem());
            current.populateFromSubmission();
        }
    }

    /**
     * Only reveals the preview when the Submission holds an image; it never hides it.
     */
    public void showAttachedImageIfAny(SimpleDraweeView previewPhoto_) {
        DVNTLog.debug("submit - showAttachedImageIfAny");

        if (Submission.getInstance().getImageFile() == null || previewPhoto_ == null) {
            DVNTLog.debug("submit - no image file to show or previewphoto is null");
            return;
        }

        previewPhoto_.setVisibility(View.VISIBLE);
    }

    /**
     * Builds page views on demand; for pages with a preview photo it wires photo handling and
     * routes the toolbar attach icon to the current page.
     */
    public class SubmitPagerAdapter extends DAMainPagerAdapter<SubmitPage> {
        final SubmitMainFragment fragment;

        public SubmitPagerAdapter(SubmitMainFragment owner, ArrayList<SubmitPage> pages) {
            super(pages);

            fragment = owner;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SubmitPage page = getPages().get(position);

            View pageView;

            // Repost pages get the repost view built in onCreateView.
            if (page instanceof SubmitRepostPage) {
                SubmitRepostPage repostPage = (SubmitRepostPage) page;
                pageView = repostPage.createView(container, repostView);
            } else {
                pageView = page.createView(container);
            }

            SimpleDraweeView previewPhoto = page.getExtraPhoto();

            if (previewPhoto != null) {
                PhotoFragment.OnImageFileReadyListener imageFileReadyListener = new SubmitPhotoImageListener(fragment, previewPhoto);

                // A photo file the fragment already holds is replayed into the new page, so
                // recreated pages show it.
                if (fragment.getPhotoFile() != null) {
                    imageFileReadyListener.onImageFileReady(fragment.getPhotoFile());
                }

                showAttachedImageIfAny(previewPhoto);

                fragment.setupPhotoView(previewPhoto, imageFileReadyListener);

                // The listener is set again each time a page with a photo is built; a click opens
                // the photo view of the page at currentPage, not of the page that set it.
                submitAttachedPhotoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubmitPage current = getPages().get(fragment.currentPage);

                        SimpleDraweeView photoView = current.getExtraPhoto();
                        photoView.callOnClick();
                    }
                });
            }

            container.addView(pageView);

            return pageView;
        }

        @Override
        public CharSequence getTabTitle(int position) {
            CharSequence title = super.getTabTitle(position);

            // A page titled "Journal" shows "JOURNAL".
            return title.toString().toUpperCase();
        }
    }

    /**
     * Applies a selected page to the Submission and the toolbar; also called directly from
     * onCreateView for the starting page.
     */
    class SubmitOnPageChangeListener implements ViewPager.OnPageChangeListener {
        final SubmitMainFragment fragment;

        SubmitOnPageChangeListener(SubmitMainFragment owner) {
            fragment = owner;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Submission submission = Submission.getInstance();

            // While the Submission blocks page changes nothing here runs, currentPage included.
            if (submission.isPageChangeBlocked()) {
                return;
            }

            fragment.currentPage = position;

            indicator.onPageSelected(position);

            SubmitPage page = pages.get(position);

            // EVENT SUBMIT (PACAYA)
            MobileLava.getInstance().track(new UxTopicEventCreator()
                    .withSection("submit")
                    .withAction(String.valueOf(page.getTitle()).toLowerCase())
                    .build());

            // A type change clears the category, so a category picked for one type does not carry
            // over; moving from PHOTO to JOURNAL drops it, while reselecting the same type keeps
            // it.
            if (submission.getType() != null && !submission.getType().equals(page.getSubmitType())) {
                submission.setCategory((DVNTCategory) null);
            }

            // The type is set before the page repopulates, so the page reads a Submission already
            // of its own type.
            submission.setType(page.getSubmitType());

            updateTitle(page.getSubmitType());

            page.populateFromSubmission();

            showAttachedImageIfAny(page.getExtraPhoto());

            // Each icon follows one page flag: galleries on isMatureContentAllowedByDefault,
            // mentions on isTitleRequired, attach photo on isDescriptionOptional, options on
            // isPreviewVisible, tags on isCategoryRequired. When visible, the selected state shows
            // whether the Submission holds that kind of item.
            if (page.isMatureContentAllowedByDefault()) {
                submitGalleriesIcon.setVisibility(View.VISIBLE);
                submitGalleriesIcon.setSelected(!submission.getGalleries().isEmpty());
            } else {
                submitGalleriesIcon.setVisibility(View.GONE);
            }

            if (page.isTitleRequired()) {
                submitMentionsIcon.setVisibility(View.VISIBLE);
                submitMentionsIcon.setSelected(!submission.getMentions().isEmpty());
            } else {
                submitMentionsIcon.setVisibility(View.GONE);
            }

            if (page.isDescriptionOptional()) {
                //show the submitattached photo icon regardless of current data's state.
                submitAttachedPhotoIcon.setSelected(submission.getImageFile() != null);
                submitAttachedPhotoIcon.setVisibility(View.VISIBLE);
            } else {
                submitAttachedPhotoIcon.setVisibility(View.GONE);
            }

            if (page.isPreviewVisible()) {
                submitOptionsIcon.setVisibility(View.VISIBLE);
            } else {
                submitOptionsIcon.setVisibility(View.GONE);
            }

            if (page.isCategoryRequired()) {
                submitTagsIcon.setSelected(!(submission.getTags().isEmpty()));
                submitTagsIcon.setVisibility(View.VISIBLE);
            } else {
                submitTagsIcon.setVisibility(View.GONE);
            }

            // Type and fields may have changed, so readiness is pushed to the send icon.
            submission.notifyCompletionListener();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Builds the arguments onCreateView reads. Calling setMode selects the four-page set; leaving
     * it out means repost mode, which needs deviation or status info.
     */
    public static class InstanceBuilder {
        private DVNTDeviation deviationInfo;
        private DVNTUserStatus statusInfo;
        private String mode;
        private SimpleTextStatus prefilledStatus;
        private Uri fileUri;
        /**
         * Tracked apart from mode so that setMode(null) still counts as a mode being set.
         */
        private boolean hasMode = false;

        public InstanceBuilder setDeviationInfo(DVNTDeviation a) {
            this.deviationInfo = a;
            return this;
        }

        public InstanceBuilder setStatusInfo(DVNTUserStatus b) {
            this.statusInfo = b;
            return this;
        }

        public InstanceBuilder setMode(String d) {
            this.mode = d;
            hasMode = true;
            return this;
        }

        public InstanceBuilder setPrefilledStatus(SimpleTextStatus e) {
            this.prefilledStatus = e;
            return this;
        }

        public InstanceBuilder setFileUri(Uri f) {
            this.fileUri = f;
            return this;
        }

        /**
         * Only non-null values are stored, except mode, which is stored whenever setMode was
         * called.
         */
        public SubmitMainFragment build() {
            Bundle b = new Bundle();
            if (hasMode) {
                b.putString("mode", mode);
            }

            if (deviationInfo != null) {
                b.putSerializable("repost_deviation_info", deviationInfo);
            }

            if (statusInfo != null) {
                b.putSerializable("repost_status_info", statusInfo);
            }

            if (prefilledStatus != null) {
                b.putSerializable("prefilled_status", prefilledStatus);
            }

            if (fileUri != null) {
                b.putParcelable("prefilled_file_uri", fileUri);
            }

            SubmitMainFragment fragment = new SubmitMainFragment();
            fragment.setArguments(b);

            return fragment;
        }
    }
}
