/*
 * Binds the settings screen, a ScrollView containing text rows for account, admin, feedback,
 * legal, push and quality settings, a logout row, a version label, a mature-content switch and an
 * included toolbar. inflate builds the hierarchy from R.layout.fragment_settings and passes it to
 * bind. bind checks twelve IDs in order and turns the toolbar view into a nested ActionBarBinding.
 * If an ID cannot be found, bind stops at the first one missing and throws a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class SettingsFragmentBinding {
  private final ScrollView rootView;

  public final TextView accountSettings;

  public final TextView adminSettings;

  public final TextView feedbackSettings;

  public final TextView legalSettings;

  public final TextView logout;

  /**
   * A SwitchCompat, so its checked state can be read or set directly without casting.
   */
  public final SwitchCompat matureSwitch;

  public final TextView pushSettings;

  public final TextView quality;

  /**
   * Container for the quality rows; the quality text view is exposed on its own as well.
   */
  public final ConstraintLayout qualitySection;

  public final TextView settingsVersion;

  /**
   * Nested binding made from the view with ID toolbar, so the toolbar's inner views are reached
   * through ActionBarBinding.
   */
  public final ActionBarBinding toolbar;

  private SettingsFragmentBinding(ScrollView rootView, TextView accountSettings,
      TextView adminSettings, TextView feedbackSettings,
      TextView legalSettings, TextView logout,
      SwitchCompat matureSwitch, TextView pushSettings, TextView quality,
      TextView qualityHeader, ConstraintLayout qualitySection,
      TextView settingsVersion, ActionBarBinding toolbar) {
    this.rootView = rootView;
    this.accountSettings = accountSettings;
    this.adminSettings = adminSettings;
    this.feedbackSettings = feedbackSettings;
    this.legalSettings = legalSettings;
    this.logout = logout;
    this.matureSwitch = matureSwitch;
    this.pushSettings = pushSettings;
    this.quality = quality;
    this.qualitySection = qualitySection;
    this.settingsVersion = settingsVersion;
    this.toolbar = toolbar;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SettingsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is false; the explicit addView
    // below attaches the view when requested, and a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsFragmentBinding bind(View rootView) {
    int id;
    // Each ID is written to id before its lookup, so when the block is left, id names the first
    // view that could not be found; for example, a missing logout row stops bind after four
    // successful lookups.
    missingId: {
      id = R.id.account_settings;
      TextView accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.admin_settings;
      TextView adminSettings = ViewBindings.findChildViewById(rootView, id);
      if (adminSettings == null) {
        break missingId;
      }

      id = R.id.feedback_settings;
      TextView feedbackSettings = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSettings == null) {
        break missingId;
      }

      id = R.id.legal_settings;
      TextView legalSettings = ViewBindings.findChildViewById(rootView, id);
      if (legalSettings == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mature_switch;
      SwitchCompat matureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (matureSwitch == null) {
        break missingId;
      }

      id = R.id.push_settings;
      TextView pushSettings = ViewBindings.findChildViewById(rootView, id);
      if (pushSettings == null) {
        break missingId;
      }

      id = R.id.quality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      // quality_header must be present for bind to succeed even though no field keeps it.
      id = R.id.quality_header;
      TextView qualityHeader = ViewBindings.findChildViewById(rootView, id);
      if (qualityHeader == null) {
        break missingId;
      }

      id = R.id.quality_section;
      ConstraintLayout qualitySection = ViewBindings.findChildViewById(rootView, id);
      if (qualitySection == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped only after its own lookup succeeds, because bind first breaks
      // on a null toolbar.
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      // Casting the root throws ClassCastException when it is not a ScrollView; this happens after
      // all twelve lookups pass.
      return new SettingsFragmentBinding((ScrollView) rootView, accountSettings, adminSettings,
          feedbackSettings, legalSettings, logout, matureSwitch, pushSettings, quality,
          qualityHeader, qualitySection, settingsVersion, binding_toolbar);
    }
    // Reached only through a break, so id always holds the ID of a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
