/*
 * Gives typed access to the account settings layout under a ScrollView root. It has an
 * email-permission switch, a deactivate action, and sections for email, password, pronouns and
 * username, plus a toolbar wrapped in its own binding. inflate creates the root unattached unless
 * asked and passes it to bind. bind resolves sixteen ids in a fixed order, including the hint
 * texts, the lock icon and the password text. It throws naming the first one that is absent, so
 * all sixteen must exist before any holder is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class SettingsAccountBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat allowEmails;

  @NonNull
  public final TextView deactivateAccount;

  @NonNull
  public final TextView email;

  @NonNull
  public final ConstraintLayout emailSection;

  @NonNull
  public final ConstraintLayout passwordSection;

  @NonNull
  public final TextView pronouns;

  @NonNull
  public final ConstraintLayout pronounsSection;

  /**
   * Holds a nested binding built around the view whose id is toolbar, not the raw view.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  @NonNull
  public final TextView username;

  @NonNull
  public final ConstraintLayout usernameSection;

  /**
   * Many neighbouring parameters are TextView or ConstraintLayout, so a swap in bind would still
   * compile. The argument list there must stay aligned with this one position by position.
   */
  private SettingsAccountBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat allowEmails,
      @NonNull TextView deactivateAccount, @NonNull TextView email, @NonNull TextView emailHint,
      @NonNull ConstraintLayout emailSection, @NonNull ImageView lockIcon,
      @NonNull TextView password, @NonNull TextView passwordHint,
      @NonNull ConstraintLayout passwordSection, @NonNull TextView pronouns,
      @NonNull TextView pronounsHint, @NonNull ConstraintLayout pronounsSection,
      @NonNull ActionBarBinding toolbar, @NonNull TextView username, @NonNull TextView usernameHint,
      @NonNull ConstraintLayout usernameSection) {
    this.rootView = rootView;
    this.allowEmails = allowEmails;
    this.deactivateAccount = deactivateAccount;
    this.email = email;
    this.emailSection = emailSection;
    this.passwordSection = passwordSection;
    this.pronouns = pronouns;
    this.pronounsSection = pronounsSection;
    this.toolbar = toolbar;
    this.username = username;
    this.usernameSection = usernameSection;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView throws on the null
   * parent.
   */
  @NonNull
  public static SettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params for the new root,
    // while attaching waits on the flag.
    View root = inflater.inflate(R.layout.fragment_settings_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if pronouns_hint is missing, the ten lookups before it succeed, id becomes
   * R.id.pronouns_hint, and the exception message names it. pronouns_section, toolbar and the
   * three username ids are never searched, and ActionBarBinding.bind is never called.
   */
  @NonNull
  public static SettingsAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.allowEmails;
      SwitchCompat allowEmails = ViewBindings.findChildViewById(rootView, id);
      if (allowEmails == null) {
        break missingId;
      }

      id = R.id.deactivate_account;
      TextView deactivateAccount = ViewBindings.findChildViewById(rootView, id);
      if (deactivateAccount == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_hint;
      TextView emailHint = ViewBindings.findChildViewById(rootView, id);
      if (emailHint == null) {
        break missingId;
      }

      id = R.id.email_section;
      ConstraintLayout emailSection = ViewBindings.findChildViewById(rootView, id);
      if (emailSection == null) {
        break missingId;
      }

      // lock_icon has no field on the holder, yet bind still fails if it is absent.
      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_hint;
      TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.password_section;
      ConstraintLayout passwordSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordSection == null) {
        break missingId;
      }

      id = R.id.pronouns;
      TextView pronouns = ViewBindings.findChildViewById(rootView, id);
      if (pronouns == null) {
        break missingId;
      }

      id = R.id.pronouns_hint;
      TextView pronounsHint = ViewBindings.findChildViewById(rootView, id);
      if (pronounsHint == null) {
        break missingId;
      }

      id = R.id.pronouns_section;
      ConstraintLayout pronounsSection = ViewBindings.findChildViewById(rootView, id);
      if (pronounsSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar view is found, before the username ids are
      // checked.
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_hint;
      TextView usernameHint = ViewBindings.findChildViewById(rootView, id);
      if (usernameHint == null) {
        break missingId;
      }

      id = R.id.username_section;
      ConstraintLayout usernameSection = ViewBindings.findChildViewById(rootView, id);
      if (usernameSection == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a root of another type fails with ClassCastException
      // only after all sixteen views are found.
      return new SettingsAccountBinding((ScrollView) rootView, allowEmails, deactivateAccount, email,
          emailHint, emailSection, lockIcon, password, passwordHint, passwordSection, pronouns,
          pronounsHint, pronounsSection, binding_toolbar, username, usernameHint, usernameSection);
    }
    // This is reached only through a break, with id left at the lookup that failed.
    // getResourceName turns that id into the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
