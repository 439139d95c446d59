/*
 * Binds the push notification settings screen, whose root is a ScrollView: four switches for
 * comments, mentions, notes and watchers, a favorites section with header and value text, and an
 * ActionBarBinding toolbar. inflate creates the layout detached, attaches it when asked and calls
 * bind. bind resolves eight ids in alphabetical order of their names and stops at the first
 * missing one, throwing with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class FragmentSettingsPushBinding {
  /**
   * The layout's root is a ScrollView, and getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat comments;

  /**
   * A TextView rather than a switch; it sits in favoritesSection next to the favorites header.
   */
  @NonNull
  public final TextView favorites;

  @NonNull
  public final ConstraintLayout favoritesSection;

  @NonNull
  public final SwitchCompat mentions;

  @NonNull
  public final SwitchCompat notes;

  @NonNull
  public final ActionBarBinding toolbar;

  @NonNull
  public final SwitchCompat watchers;

  private FragmentSettingsPushBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat comments, @NonNull TextView favorites,
      @NonNull TextView favoritesHeader, @NonNull ConstraintLayout favoritesSection,
      @NonNull SwitchCompat mentions, @NonNull SwitchCompat notes,
      @NonNull ActionBarBinding toolbar, @NonNull SwitchCompat watchers) {
    this.rootView = rootView;
    this.comments = comments;
    this.favorites = favorites;
    this.favoritesSection = favoritesSection;
    this.mentions = mentions;
    this.notes = notes;
    this.toolbar = toolbar;
    this.watchers = watchers;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPushBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id, so the message after the block
    // names the first missing view in this order.
    missingId: {
      id = R.id.comments;
      SwitchCompat comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.favorites;
      TextView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.favorites_header;
      TextView favoritesHeader = ViewBindings.findChildViewById(rootView, id);
      if (favoritesHeader == null) {
        break missingId;
      }

      id = R.id.favorites_section;
      ConstraintLayout favoritesSection = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSection == null) {
        break missingId;
      }

      id = R.id.mentions;
      SwitchCompat mentions = ViewBindings.findChildViewById(rootView, id);
      if (mentions == null) {
        break missingId;
      }

      id = R.id.notes;
      SwitchCompat notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before watchers is checked, so a layout that lacks only
      // watchers still runs ActionBarBinding.bind before throwing.
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      // Checked last in the name order, so the error names watchers only when all seven earlier
      // views were found.
      id = R.id.watchers;
      SwitchCompat watchers = ViewBindings.findChildViewById(rootView, id);
      if (watchers == null) {
        break missingId;
      }

      // The ScrollView cast happens after every lookup, so a wrong root type fails with
      // ClassCastException rather than a missing-id error.
      return new FragmentSettingsPushBinding((ScrollView) rootView, comments, favorites,
          favoritesHeader, favoritesSection, mentions, notes, binding_toolbar, watchers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
