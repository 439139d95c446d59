/*
 * Binds the license type screen: default and Creative Commons radio buttons, a commercial-use
 * switch, two sections, a modifications value text and a nested toolbar binding. inflate creates
 * the layout detached, optionally attaches it, then calls bind. bind looks up eight ids in a fixed
 * order and stops at the first one missing, throwing with its resource name. The toolbar view is
 * handed to ActionBarBinding.bind, so the toolbar's children are reached through that nested
 * binding rather than through this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class FragmentLicenseTypeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat allowCommercial;

  @NonNull
  public final LinearLayout creativeCommonsSection;

  @NonNull
  public final AppCompatRadioButton licenseCreativeCommons;

  @NonNull
  public final AppCompatRadioButton licenseDefault;

  @NonNull
  public final ConstraintLayout licenseModificationsSection;

  @NonNull
  public final TextView modificationsValue;

  /**
   * Holds a nested binding, not a raw view, so the toolbar's own children are accessed through
   * this object's fields.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  private FragmentLicenseTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat allowCommercial, @NonNull LinearLayout creativeCommonsSection,
      @NonNull AppCompatRadioButton licenseCreativeCommons,
      @NonNull AppCompatRadioButton licenseDefault,
      @NonNull ConstraintLayout licenseModificationsSection,
      @NonNull TextView modificationsHeader, @NonNull TextView modificationsValue,
      @NonNull ActionBarBinding toolbar) {
    this.rootView = rootView;
    this.allowCommercial = allowCommercial;
    this.creativeCommonsSection = creativeCommonsSection;
    this.licenseCreativeCommons = licenseCreativeCommons;
    this.licenseDefault = licenseDefault;
    this.licenseModificationsSection = licenseModificationsSection;
    this.modificationsValue = modificationsValue;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout's own root, which bind later casts to
    // ConstraintLayout; with attachToParent true that root is then added as the parent's last
    // child.
    View root = inflater.inflate(R.layout.fragment_license_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in this order, and the first null breaks out with id set to that view's id, so
    // only the first missing view is reported even when several are absent.
    missingId: {
      id = R.id.allow_commercial;
      SwitchCompat allowCommercial = ViewBindings.findChildViewById(rootView, id);
      if (allowCommercial == null) {
        break missingId;
      }

      id = R.id.creative_commons_section;
      LinearLayout creativeCommonsSection = ViewBindings.findChildViewById(rootView, id);
      if (creativeCommonsSection == null) {
        break missingId;
      }

      id = R.id.license_creative_commons;
      AppCompatRadioButton licenseCreativeCommons = ViewBindings.findChildViewById(rootView, id);
      if (licenseCreativeCommons == null) {
        break missingId;
      }

      id = R.id.license_default;
      AppCompatRadioButton licenseDefault = ViewBindings.findChildViewById(rootView, id);
      if (licenseDefault == null) {
        break missingId;
      }

      id = R.id.license_modifications_section;
      ConstraintLayout licenseModificationsSection = ViewBindings.findChildViewById(rootView, id);
      if (licenseModificationsSection == null) {
        break missingId;
      }

      // The header is required: a layout without this id makes bind throw, just as for the views
      // that are kept.
      id = R.id.modifications_header;
      TextView modificationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (modificationsHeader == null) {
        break missingId;
      }

      id = R.id.modifications_value;
      TextView modificationsValue = ViewBindings.findChildViewById(rootView, id);
      if (modificationsValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because its children are resolved by ActionBarBinding, which
      // receives it next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ActionBarBinding.bind is called only after every id above has been found, so its lookups
      // never run for a layout that is already missing one of them.
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of the wrong
      // type shows up as ClassCastException rather than as a missing-id error.
      return new FragmentLicenseTypeBinding((ConstraintLayout) rootView, allowCommercial,
          creativeCommonsSection, licenseCreativeCommons, licenseDefault,
          licenseModificationsSection, modificationsHeader, modificationsValue,
          binding_toolbar);
    }
    // getResourceName gives the "package:id/entry" form, e.g.
    // "com.zenvovio.android.damobile:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
