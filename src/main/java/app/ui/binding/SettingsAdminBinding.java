/*
 * Binds an admin settings screen held in a ScrollView: two dividers, a log panel with close, copy
 * and share buttons and a WebView for log text, a logs heading, six SwitchCompat toggles and a
 * button for viewing BI events. inflate builds the layout and passes its root to bind. bind checks
 * twenty-two ids in a fixed order before the constructor runs. Every one of those ids must be
 * present, including heading and label text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class SettingsAdminBinding {
  /**
   * The ScrollView that bind received and getRoot returns; this is the view to attach or set as
   * content.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider;

  /**
   * Bound from the id divider2.
   */
  @NonNull
  public final View secondDivider;

  @NonNull
  public final Button logCloseButton;

  @NonNull
  public final Button logCopyButton;

  @NonNull
  public final ConstraintLayout logPanel;

  @NonNull
  public final Button logShareButton;

  /**
   * A WebView rather than a TextView, so callers fill it through WebView methods, not TextView
   * setText.
   */
  @NonNull
  public final WebView logText;

  @NonNull
  public final TextView logsSettings;

  @NonNull
  public final SwitchCompat settingsBiLogSwitch;

  @NonNull
  public final SwitchCompat settingsFtueFavLongPressSwitch;

  @NonNull
  public final SwitchCompat settingsFtueMltMeterSwitch;

  @NonNull
  public final SwitchCompat settingsFtueNetworkbarGroupsSwitch;

  @NonNull
  public final SwitchCompat settingsFtueTourTapAndHoldSwitch;

  /**
   * Named without a Switch suffix but still a SwitchCompat, bound from settings_rate_us_toast.
   */
  @NonNull
  public final SwitchCompat settingsRateUsToast;

  @NonNull
  public final Button viewBiEvents;

  private SettingsAdminBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull View secondDivider, @NonNull Button logCloseButton, @NonNull Button logCopyButton,
      @NonNull ConstraintLayout logPanel, @NonNull Button logShareButton, @NonNull WebView logText,
      @NonNull TextView logsSettings, @NonNull SwitchCompat settingsBiLogSwitch,
      @NonNull SwitchCompat settingsFtueFavLongPressSwitch,
      @NonNull SwitchCompat settingsFtueMltMeterSwitch,
      @NonNull SwitchCompat settingsFtueNetworkbarGroupsSwitch,
      @NonNull SwitchCompat settingsFtueTourTapAndHoldSwitch,
      @NonNull SwitchCompat settingsRateUsToast, @NonNull Button viewBiEvents) {
    this.rootView = rootView;
    this.divider = divider;
    this.secondDivider = secondDivider;
    this.logCloseButton = logCloseButton;
    this.logCopyButton = logCopyButton;
    this.logPanel = logPanel;
    this.logShareButton = logShareButton;
    this.logText = logText;
    this.logsSettings = logsSettings;
    this.settingsBiLogSwitch = settingsBiLogSwitch;
    this.settingsFtueFavLongPressSwitch = settingsFtueFavLongPressSwitch;
    this.settingsFtueMltMeterSwitch = settingsFtueMltMeterSwitch;
    this.settingsFtueNetworkbarGroupsSwitch = settingsFtueNetworkbarGroupsSwitch;
    this.settingsFtueTourTapAndHoldSwitch = settingsFtueTourTapAndHoldSwitch;
    this.settingsRateUsToast = settingsRateUsToast;
    this.viewBiEvents = viewBiEvents;
  }

  /**
   * Returns the root that bind was given, which is the inflated layout when the binding was
   * created through inflate.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new ScrollView root rather than parent, which is what bind
    // casts and stores. Parent, when non-null, still supplies layout params. The @Nullable parent
    // is fine when attachToParent is false, but a true flag needs a non-null parent for the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_settings_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAdminBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // All lookups share one exit: the first null breaks out with id naming that view, and later
    // ids are never checked. For example, if the layout lacks both settings_ftue_title and
    // view_bi_events, the message names settings_ftue_title because it is checked first.
    missingId: {
      // The BI events title is checked first, so a layout without it fails before any other view
      // is looked up.
      id = R.id.bi_events_title;
      TextView biEventsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (biEventsTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and divider2 are fetched as plain Views without a cast, so any view type with
      // these ids is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.log_close_button;
      Button logCloseButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logCloseButton == null) {
        break missingId;
      }

      id = R.id.log_copy_button;
      Button logCopyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logCopyButton == null) {
        break missingId;
      }

      id = R.id.log_panel;
      ConstraintLayout logPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (logPanel == null) {
        break missingId;
      }

      id = R.id.log_share_button;
      Button logShareButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logShareButton == null) {
        break missingId;
      }

      id = R.id.log_text;
      // A view with this id that is not a WebView makes this cast throw ClassCastException rather
      // than reach the missing-id path.
      WebView logText = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      id = R.id.logs_settings;
      TextView logsSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logsSettings == null) {
        break missingId;
      }

      id = R.id.settings_bi_log_switch;
      SwitchCompat settingsBiLogSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsBiLogSwitch == null) {
        break missingId;
      }

      // Each switch lookup here is paired with one for its text label, and a missing label fails
      // bind just like a missing switch.
      id = R.id.settings_bi_log_text;
      TextView settingsBiLogText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsBiLogText == null) {
        break missingId;
      }

      id = R.id.settings_ftue_fav_long_press_switch;
      SwitchCompat settingsFtueFavLongPressSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueFavLongPressSwitch == null) {
        break missingId;
      }

      id = R.id.settings_ftue_fav_long_press_text;
      TextView settingsFtueFavLongPressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueFavLongPressText == null) {
        break missingId;
      }

      id = R.id.settings_ftue_mlt_meter_switch;
      SwitchCompat settingsFtueMltMeterSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueMltMeterSwitch == null) {
        break missingId;
      }

      id = R.id.settings_ftue_mlt_meter_text;
      TextView settingsFtueMltMeterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueMltMeterText == null) {
        break missingId;
      }

      id = R.id.settings_ftue_networkbar_groups_switch;
      SwitchCompat settingsFtueNetworkbarGroupsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueNetworkbarGroupsSwitch == null) {
        break missingId;
      }

      id = R.id.settings_ftue_networkbar_groups_text;
      TextView settingsFtueNetworkbarGroupsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueNetworkbarGroupsText == null) {
        break missingId;
      }

      id = R.id.settings_ftue_title;
      TextView settingsFtueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueTitle == null) {
        break missingId;
      }

      id = R.id.settings_ftue_tour_tap_and_hold_switch;
      SwitchCompat settingsFtueTourTapAndHoldSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueTourTapAndHoldSwitch == null) {
        break missingId;
      }

      id = R.id.settings_ftue_tour_tap_and_hold_text;
      TextView settingsFtueTourTapAndHoldText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFtueTourTapAndHoldText == null) {
        break missingId;
      }

      id = R.id.settings_rate_us_toast;
      SwitchCompat settingsRateUsToast = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsRateUsToast == null) {
        break missingId;
      }

      id = R.id.view_bi_events;
      Button viewBiEvents = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewBiEvents == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the ScrollView cast throws
      // ClassCastException for any other root type.
      return new SettingsAdminBinding((ScrollView) rootView, divider, secondDivider, logCloseButton,
          logCopyButton, logPanel, logShareButton, logText, logsSettings, settingsBiLogSwitch,
          settingsFtueFavLongPressSwitch, settingsFtueMltMeterSwitch,
          settingsFtueNetworkbarGroupsSwitch, settingsFtueTourTapAndHoldSwitch, settingsRateUsToast,
          viewBiEvents);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so an absent copy
    // button is reported with a name ending in id/log_copy_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
