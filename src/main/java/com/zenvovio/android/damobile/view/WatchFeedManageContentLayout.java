/*
 * Dialog content that shows a spinner, fetches the user's feed settings without the cache, then
 * shows five switches set from the response. Once the switches are filled, each toggle writes into
 * the held WatchFeedContentsSetting and logs a tracking event. Callers read the result through
 * hasContentsSetting and getContentsSetting. The switchesReady flag keeps the initial setChecked
 * calls from counting as user changes.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.WatchFeedContentsSetting;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedSettingsResponse;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;

public class WatchFeedManageContentLayout extends FrameLayout {

    /**
     * Null until the settings request succeeds; updateSwitches and every handler's write depend on
     * it.
     */
    WatchFeedContentsSetting contentsSetting;

    @Bind(R.id.sign_up_main_layout)
    ScrollView mainView;
    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.status_switch)
    SwitchCompat statusSwitch;
    @Bind(R.id.deviations_switch)
    SwitchCompat deviationsSwitch;
    @Bind(R.id.journals_switch)
    SwitchCompat journalsSwitch;
    @Bind(R.id.group_deviations_switch)
    SwitchCompat groupDeviationsSwitch;
    @Bind(R.id.collection_switch)
    SwitchCompat collectionSwitch;

    /**
     * Stays false until updateSwitches has applied the loaded values. Handlers ignore changes
     * until then, which also keeps them off the null contentsSetting.
     */
    boolean switchesReady = false;

    public WatchFeedManageContentLayout(Context context) {
        super(context);

        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.watch_feed_manage_content_dialog, this, true);

        // Must follow the inflate, because binding looks up the inflated children.
        ButterKnife.bind(this);

        // The request is asynchronous, so the constructor returns with the spinner showing and the
        // switches hidden.
        showLoader();
        loadFeedSettings();
    }

    private void loadFeedSettings() {

        DVNTAsyncAPI.feedSettings()
                .noCache()
                .call(getContext(), new DVNTAsyncRequestListener() {

                    @Override
                    public void onSuccess(Object response) {
                        // The cast assumes this endpoint always answers with a
                        // DVNTFeedSettingsResponse.
                        onFeedSettings((DVNTFeedSettingsResponse) response);
                    }

                    public void onFeedSettings(DVNTFeedSettingsResponse response) {

                        // Abort if context is dead or if views are null.
                        if (DVNTContextUtils.isContextDead(getContext())
                                || statusSwitch == null
                                || deviationsSwitch == null
                                || journalsSwitch == null
                                || groupDeviationsSwitch == null
                                || collectionSwitch == null
                                || mainView == null || loader == null) {
                            return;
                        }

                        // Arguments are positional, and collections come before journals here, so
                        // any change must follow the constructor's parameter order.
                        contentsSetting = new WatchFeedContentsSetting(
                                TrackerUtil.defaultCategory,
                                response.isShowingStatuses(),
                                response.isShowingDeviations(),
                                response.isShowingCollections(),
                                response.isShowingJournals(),
                                response.isShowingGroupDeviations());
                        // The switches are filled before the content is shown. The listeners that
                        // setChecked triggers find switchesReady still false and do nothing.
                        updateSwitches();

                        showContent();
                    }

                    @Override
                    public void onFailure(DVNTEndpointError endpointError) {
                        // On failure the spinner stays and contentsSetting stays null, so
                        // hasContentsSetting returns false.
                        Log.e("FeedSettings", "Failed to load the user's feed setting. " + endpointError.getErrorDescription());
                    }
                });
    }

    private void showLoader() {
        mainView.setVisibility(GONE);
        loader.setVisibility(VISIBLE);
    }

    final void showContent() {
        mainView.setVisibility(VISIBLE);
        loader.setVisibility(GONE);
    }

    final void updateSwitches() {
        statusSwitch.setChecked(contentsSetting.isStatusEnabled());
        deviationsSwitch.setChecked(contentsSetting.isDeviationsEnabled());
        journalsSwitch.setChecked(contentsSetting.isJournalEnabled());
        groupDeviationsSwitch.setChecked(contentsSetting.isGroupsEnabled());
        collectionSwitch.setChecked(contentsSetting.isCollectionsEnabled());
        // Set only after all five setChecked calls, so none of them is recorded as a change.
        switchesReady = true;
    }

    public boolean hasContentsSetting() {
        // False while loading, after a failed load, or when nothing was changed.
        return contentsSetting != null && contentsSetting.hasChanges();
    }

    public WatchFeedContentsSetting getContentsSetting() {
        return contentsSetting;
    }

    private String buildEventLabel(String key, boolean enabled) {
        // Example: key Status with enabled true builds a label from the single pair Status and On.
        return enabled
                ? new TrackerUtil$EventLabelBuilder().addPair(key, "On").build()
                : new TrackerUtil$EventLabelBuilder().addPair(key, "Off").build();
    }

    @OnCheckedChanged(R.id.status_switch)
    public void onChangeStatus(boolean isChecked) {
        if (switchesReady) {
            contentsSetting.setStatusEnabled(isChecked);
            // Requires an Activity context; each toggle logs the same event name with a per-switch
            // label.
            TrackerUtil.trackLabeledEvent(((Activity) getContext()), "toggle_settings_button", buildEventLabel("Status", isChecked));
        }
    }

    @OnCheckedChanged(R.id.deviations_switch)
    public void onChangeDeviations(boolean isChecked) {
        if (switchesReady) {
            contentsSetting.setDeviationsEnabled(isChecked);
            TrackerUtil.trackLabeledEvent(((Activity) getContext()), "toggle_settings_button", buildEventLabel("Deviations", isChecked));
        }
    }

    @OnCheckedChanged(R.id.journals_switch)
    public void onChangeJournals(boolean isChecked) {
        if (switchesReady) {
            contentsSetting.setJournalEnabled(isChecked);
            // The label key here is Journal, singular, unlike the switch's plural name.
            TrackerUtil.trackLabeledEvent(((Activity) getContext()), "toggle_settings_button", buildEventLabel("Journal", isChecked));
        }
    }

    @OnCheckedChanged(R.id.group_deviations_switch)
    public void onChangeGroups(boolean isChecked) {
        if (switchesReady) {
            contentsSetting.setGroupsEnabled(isChecked);
            TrackerUtil.trackLabeledEvent(((Activity) getContext()), "toggle_settings_button", buildEventLabel("Groups", isChecked));
        }
    }

    @OnCheckedChanged(R.id.collection_switch)
    public void onChangeCollections(boolean isChecked) {
        if (switchesReady) {
            contentsSetting.setCollectionsEnabled(isChecked);
            // Same guard and tracking as the other handlers, with the key Collections.
            TrackerUtil.trackLabeledEvent(((Activity) getContext()), "toggle_settings_button", buildEventLabel("Collections", isChecked));
        }
    }
}
