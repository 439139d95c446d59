/*
 * Runs the account settings screen. It covers the landing-page preference, links to terms,
 * privacy, help and bug reporting, the notices screen, and push-notification options. Push
 * settings are fetched asynchronously each time the view is created and held in pushSettings. The
 * switch and dialog handlers edit that object in place, and onPause sends the whole object back to
 * the server. Until a load succeeds, every push handler returns without effect. The
 * Favourite-to-label maps are built in onCreate, which the fragment lifecycle runs before
 * onCreateView and the click handlers that read them.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.util.LandingPageType;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTPushNotificationsSettings;
import com.zenvovio.android.sdk.api.model.DVNTPushNotificationsSettings.DVNTSendPushNotificationsSettings;
import com.zenvovio.android.sdk.api.model.DVNTPushNotificationsSettings.Favourite;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;

public class UserSettingsUpdateAccountFragment extends UserSettingsBaseFragment {

  /**
   * Static, but rebuilt on every onCreate from localized strings. Its insertion order NONE, EVERY,
   * MILESTONES sets the order of items in the favourites dialog.
   */
  static ImmutableBiMap<Favourite, String> favouriteLabelMap;

  /**
   * Inverse of favouriteLabelMap. onPNFavouritesClick takes its values as a list and relies on
   * each option's index matching the same index in favouriteLabels.
   */
  private static ImmutableBiMap<String, Favourite> labelFavouriteMap;
  /**
   * Dialog items, taken from favouriteLabelMap.values() in the map's insertion order.
   */
  private String[] favouriteLabels;

  @Bind(R.id.settings_landing_page_current_value)
  TextView landingScreenValue;
  @Bind(R.id.pn_notes)
  SwitchCompat pnNotesSwitch;
  @Bind(R.id.settings_push_notifications_comments_replies_switch)
  SwitchCompat pnCommentsRepliesSwitch;
  @Bind(R.id.settings_push_notifications_watchers_switch)
  SwitchCompat pnWatchersSwitch;
  @Bind(R.id.pn_mentions_switch)
  SwitchCompat pnMentionsSwitch;
  @Bind(R.id.pn_favorites_value)
  TextView pnFavouriteValue;

  /**
   * Stays null until the first successful load. After that it is the single object edited by the
   * handlers and uploaded by savePushSettings.
   */
  DVNTPushNotificationsSettings pushSettings;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance keeps pushSettings and the label arrays across configuration changes, so
    // a rotation does not lose unsaved switch edits.
    setRetainInstance(true);

    // Labels
    final String label_None = getString(R.string.pn_favorites_none);
    final String label_Every = getString(R.string.pn_favorites_every);
    final String label_Milestones = getString(R.string.pn_favorites_milestones);

    // API <=> Label mapping
    favouriteLabelMap = new ImmutableBiMap.Builder<Favourite, String>()
        .put(Favourite.NONE, label_None)
        .put(Favourite.EVERY, label_Every)
        .put(Favourite.MILESTONES, label_Milestones)
        .build();
    labelFavouriteMap = favouriteLabelMap.inverse();

    // Array for use with the favourites dialog
    favouriteLabels = favouriteLabelMap.values().toArray(
        new String[favouriteLabelMap.size()]);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    ScrollView view = (ScrollView) inflater.inflate(R.layout.user_settings_update_account, container, false);
    ButterKnife.bind(this, view);

    // Reads the stored landing page synchronously, while the push settings below arrive later
    // through a callback.
    refreshLandingScreenText();
    loadPushSettings();

    return view;
  }


  @Override
  public void onResume() {
    super.onResume();
    ((UserSettingsActivity) getActivity()).setToolbarTitle(R.string.user_settings);
  }

  @OnClick(R.id.settings_landing_page)
  public void onLandingScreenClick() {

    final CharSequence[] pageTypes = LandingPageType.getLabels(getActivity());
    // The stored type's ordinal is used as the preselected position in the label array.
    final int checked = getLandingPageType().ordinal();

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.pick_your_preference)
        .setSingleChoiceItems(pageTypes, checked, (dialog, which) -> onLandingScreenChosen(pageTypes, dialog, which))
        .setNegativeButton(R.string.cancel_button, (dialog, which) -> cancelLandingDialog(dialog, which));

    final AlertDialog dialog = builder.create();
    dialog.show();
  }

  private void onLandingScreenChosen(CharSequence[] pageTypes, final DialogInterface dialog, final int which) {
    // A tap saves right away. There is no confirm button; only Cancel, which dismisses without
    // saving.
    saveLandingScreen(pageTypes, which);
    dialog.dismiss();
  }

  private static void cancelLandingDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void saveLandingScreen(final CharSequence[] pageTypes, final int which) {

    // If the activity is gone, nothing is shown or stored.
    if (DVNTContextUtils.isContextDead(getActivity())) {
      return;
    }

    landingScreenValue.setText(pageTypes[which]);
    // The chosen type is recovered by reading back the label text just set. If fromLabel finds no
    // match, the view shows the new label but nothing is persisted.
    LandingPageType landingPageType =
        LandingPageType.fromLabel(getActivity(), landingScreenValue.getText().toString());
    if (landingPageType != null) {
      // The preference lives in a SharedPreferences file named after the recent username. If no
      // username has been recorded yet, the current one is recorded first so that later reads in
      // getLandingPageType find the same file.
      String recentUsername = SharedPreferenceUtil.getString(
          getActivity(), "recent_username", null);
      if (recentUsername == null) {
        recentUsername = UserUtils.currentUsername;
        SharedPreferenceUtil.putString(getActivity(), "recent_username", recentUsername);
      }
      SharedPreferences sp = getActivity().getSharedPreferences(recentUsername, Context.MODE_PRIVATE);
      // apply() writes asynchronously, so the value is visible in memory at once even before it
      // reaches disk.
      sp.edit().putInt("landing_screen", landingPageType.ordinal()).apply();
    }
  }

  @OnClick(R.id.settings_terms)
  public void onTermsClick() {
    Context context = getActivity();
    NavigationUtils.openUrl(context, getString(R.string.terms_url));
  }

  @OnClick(R.id.settings_privacy)
  public void onPrivacyClick() {
    Context context = getActivity();
    NavigationUtils.openUrl(context, getString(R.string.privacy_url));
  }

  @OnClick(R.id.settings_help)
  public void onHelpClick() {
    Context context = getActivity();
    NavigationUtils.openUrl(context, getString(R.string.help_url));
  }

  @OnClick(R.id.settings_bug)
  public void onReportBugClick() {
    // The bug-report URL gets a realname query parameter only when a username is known; otherwise
    // the bare URL opens.
    Uri uri = Uri.parse(getString(R.string.bug_report_url));
    String username = UserUtils.currentUsername;
    if (username != null) {
      uri = uri.buildUpon().appendQueryParameter("realname", username).build();
    }

    NavigationUtils.openUri(getActivity(), uri);
  }

  @OnClick(R.id.settings_notices)
  public void onNoticesClick() {
    UserSettingsNoticesFragment fragment = new UserSettingsNoticesFragment();
    // Tag passed to replaceFragment for the notices screen, i.e. "view_notices".
    String tag = "view_" + "notices";

    replaceFragment(fragment, tag);
  }

  /**
   * Push notifications
   **/

  @OnCheckedChanged(R.id.pn_notes)
  public void onPNNotesSwitchClick(boolean checked) {
    // Guards against edits before the load has succeeded. When populateSwitches calls setChecked,
    // this handler can fire after pushSettings is set and simply writes the loaded value back.
    if (pushSettings == null || pushSettings.getSendSettings() == null) {
      return;
    }
    pushSettings.getSendSettings().setNote(checked);
  }

  @OnCheckedChanged(R.id.settings_push_notifications_comments_replies_switch)
  public void onPNCommentsRepliesSwitchClick(boolean checked) {
    if (pushSettings == null || pushSettings.getSendSettings() == null) {
      return;
    }

    pushSettings.getSendSettings().setCommentReply(checked);
  }

  @OnCheckedChanged(R.id.settings_push_notifications_watchers_switch)
  public void onPNWatchersSwitchClick(boolean checked) {
    if (pushSettings == null || pushSettings.getSendSettings() == null) {
      return;
    }

    pushSettings.getSendSettings().setWatcher(checked);
  }

  @OnCheckedChanged(R.id.pn_mentions_switch)
  public void onPNMentionsSwitchClick(boolean checked) {
    if (pushSettings == null || pushSettings.getSendSettings() == null) {
      return;
    }

    pushSettings.getSendSettings().setMention(checked);
  }

  @OnClick(R.id.pn_favorites_value)
  public void onPNFavouritesClick() {
    // The dialog is not shown until settings with a favourite value have loaded.
    if (pushSettings == null || pushSettings.getSendSettings() == null
        || pushSettings.getSendSettings().getFavourite() == null) {
      return;
    }
    final DVNTSendPushNotificationsSettings pns = pushSettings.getSendSettings();
    final ImmutableList<Favourite> favouriteOptions = labelFavouriteMap.values().asList();
    // indexOf gives -1 for an unknown value, which leaves no item checked. The load step replaces
    // unknown values with EVERY, so this normally finds a match.
    final int checked = favouriteOptions.indexOf(pns.getFavourite());
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setSingleChoiceItems(favouriteLabels, checked, (dialog, which) -> onFavouriteChosen(favouriteOptions, pns, dialog, which))
        .setNegativeButton(R.string.cancel_button, (dialog, which) -> cancelFavouriteDialog(dialog, which)).show();
  }

  /**
   * which indexes both favouriteOptions and favouriteLabels. The cast is needed because the
   * parameter is a raw ImmutableList.
   */
  final void onFavouriteChosen(ImmutableList favouriteOptions, DVNTSendPushNotificationsSettings pns, DialogInterface dialog, int which) {
    Favourite favourite = (Favourite) favouriteOptions.get(which);
    pnFavouriteValue.setText(favouriteLabels[which]);
    // Only changes the local object; the server sees it when onPause runs savePushSettings.
    pns.setFavourite(favourite);
    dialog.dismiss();
  }

  private static void cancelFavouriteDialog(DialogInterface dialog, int which1) {
    dialog.dismiss();
  }


  /**
   * Load and save logic
   **/

  @Override
  public void onPause() {
    super.onPause();
    // Uploads on every pause, whether or not anything changed. Nothing is sent if the settings
    // never loaded.
    savePushSettings();
  }

  private void savePushSettings() {
    if (pushSettings == null || pushSettings.getSendSettings() == null) {
      return;
    }

    if (DVNTContextUtils.isContextDead(getActivity())) {
      return;
    }

    // A successful response is ignored. A failure shows a toast built from the application
    // context, because the fragment may already be detached by the time the callback runs.
    DVNTAsyncAPI.updatePushNotificationsSettings(pushSettings)
                  .call(getActivity(), new DVNTAsyncRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                      onSettingsSaved((DVNTSuccess) response);
                    }

                    public void onSettingsSaved(DVNTSuccess response) {
                      // nop
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                      Toast.makeText(DAMobileApplication.getAppContext(), R.string.error_save_notifications_settings_failure, Toast.LENGTH_SHORT).show();
                    }
            });
  }

  private void refreshLandingScreenText() {
    LandingPageType type = getLandingPageType();
    // Shows the localized label of the type resolved by getLandingPageType.
    landingScreenValue.setText(getString(type.getLabelResId()));
  }

  private void loadPushSettings() {
    DVNTAsyncAPI.getPushNotificationsSettings()
                  .call(getActivity(), new DVNTAsyncRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                      onSettingsLoaded((DVNTPushNotificationsSettings)response);
                    }

                    public void onSettingsLoaded(DVNTPushNotificationsSettings response) {
                      // A null response or one without send settings leaves pushSettings
                      // unchanged, null on first load, so the switches stay inert.
                      if (response == null || response.getSendSettings() == null) {
                        Toast.makeText(DAMobileApplication.getAppContext(), "could not retieve push notifications pnSettings",
                            Toast.LENGTH_SHORT).show();
                      } else {
                        pushSettings = response;
                        // if the server-side value is invalid (none of the known values)
                        Favourite current = pushSettings.getSendSettings().getFavourite();
                        // A missing favourite, or one not among the three mapped values, is
                        // replaced with EVERY. This keeps the label lookup in populateSwitches and
                        // the dialog index valid.
                        if (current == null || favouriteLabelMap.get(current) == null) {
                          pushSettings.getSendSettings().setFavourite(Favourite.EVERY);
                        }

                        // Runs only after pushSettings is assigned, so the switch callbacks
                        // triggered by setChecked pass their null guard.
                        populateSwitches();
                      }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                      Toast.makeText(DAMobileApplication.getAppContext(), R.string.error_load_notifications_settings_failure, Toast.LENGTH_SHORT).show();
                    }
            });
  }

  /**
   * Requires pushSettings and its send settings to be non-null; it is only called from the load
   * callback after that check.
   */
  final void populateSwitches() {
    DVNTSendPushNotificationsSettings pns = pushSettings.getSendSettings();
    pnNotesSwitch.setChecked(pns.getNote());
    pnMentionsSwitch.setChecked(pns.getMention());
    pnCommentsRepliesSwitch.setChecked(pns.getCommentReply());
    pnWatchersSwitch.setChecked(pns.getWatcher());
    pnFavouriteValue.setText(favouriteLabelMap.get(pns.getFavourite()));
  }

  private LandingPageType getLandingPageType() {
    // -1 means nothing was found in the per-user file.
    int index = -1;
    String recentUsername = SharedPreferenceUtil.getString(
        getActivity(), "recent_username", null);
    if (recentUsername != null) {
      SharedPreferences sp = getActivity().getSharedPreferences(recentUsername, Context.MODE_PRIVATE);
      index = sp.getInt("landing_screen", index);
    }
    // Falls back to the global "landing_screen" key, defaulting to 1. For example, with no recent
    // username recorded and no global value, fromOrdinal receives 1.
    if (index == -1) {
      index = SharedPreferenceUtil.getInt(getActivity(), "landing_screen", 1);
    }
    return LandingPageType.fromOrdinal(index);
  }
}
