/*
 * Connects the views of the profile settings layout to a UserSettingsUpdateProfileFragment and
 * routes their events back to it. bind looks up each view by id under source and stores it in the
 * matching field of target. It also attaches listeners that forward switch toggles, clicks and
 * text edits to the fragment's handler methods, and unbind clears the same fourteen fields. The
 * fields hold views only between a bind call and the next unbind, so bind must run once the layout
 * exists. The static nested listener classes hold a fragment and forward the same kinds of events
 * to the same handlers as the anonymous listeners that bind installs.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import androidx.appcompat.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

/**
 * T is bounded by the fragment type so bind and unbind can write the fragment's view fields and
 * call its handlers directly, which requires those members to be reachable from this package.
 */
public class UserSettingsUpdateProfileFragment$$ViewBinder<T extends UserSettingsUpdateProfileFragment> implements ViewBinder<T> {
  /**
   * finder.findRequiredView throws when an id is absent under source, and the description string,
   * such as field 'userName', goes into that error. A layout missing any of these ids therefore
   * fails here instead of leaving a null field. The single local view is reused for every lookup,
   * so each listener block must come right after its own findRequiredView call.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usersettings_username, "field 'userName'");
    // castView casts the found view to the declared type of userName, failing with the same
    // description if the layout holds an incompatible widget.
    target.userName = finder.castView(view, R.id.usersettings_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.usersettings_email, "field 'email'");
    target.email = finder.castView(view, R.id.usersettings_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.usersettings_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.usersettings_sex, "field 'sex'");
    // The description names both the field and the handler because this one view feeds both, so a
    // missing id reports both names.
    view = finder.findRequiredView(source, R.id.usersettings_emails_switch, "field 'emailNews' and method 'onNewsCheckedChange'");
    target.emailNews = finder.castView(view, R.id.usersettings_emails_switch, "field 'emailNews'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // p1 is the new checked state and the switch itself is dropped. CompoundButton calls this
        // on every change of checked state, including setChecked from code, so the fragment also
        // sees its own programmatic updates.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onNewsCheckedChange(p1);
        }
      });
    // The artist switch goes to onCheckedChange, not onNewsCheckedChange: same listener type,
    // different handler, so swapping the ids would swap the behaviours.
    view = finder.findRequiredView(source, R.id.usersettings_isartist_switch, "field 'isArtistSwitch' and method 'onCheckedChange'");
    target.isArtistSwitch = finder.castView(view, R.id.usersettings_isartist_switch, "field 'isArtistSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChange(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.usersettings_artist_level_block, "field 'artistLevelBlock' and method 'onArtistLevelClick'");
    target.artistLevelBlock = finder.castView(view, R.id.usersettings_artist_level_block, "field 'artistLevelBlock'");
    // DebouncingOnClickListener ignores clicks until a re-enable step it posts to the main thread
    // has run, so a fast double tap calls onArtistLevelClick once, and a tap on another debounced
    // view in that window is dropped too.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onArtistLevelClick();
        }
      });
    // The block id receives the clicks, while artistSpecialty, bound just below, is only stored
    // and gets no listener.
    view = finder.findRequiredView(source, R.id.usersettings_artist_specialty_block, "field 'artistSpecialtyBlock' and method 'onSpecialityClick'");
    target.artistSpecialtyBlock = finder.castView(view, R.id.usersettings_artist_specialty_block, "field 'artistSpecialtyBlock'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSpecialityClick();
        }
      });
    // artistLevel, artistSpecialty, realName, location and website get a field but no listener;
    // clicks for those rows are taken by the separate _block ids bound further down.
    view = finder.findRequiredView(source, R.id.usersettings_artist_level, "field 'artistLevel'");
    target.artistLevel = finder.castView(view, R.id.usersettings_artist_level, "field 'artistLevel'");
    view = finder.findRequiredView(source, R.id.usersettings_artist_specialty, "field 'artistSpecialty'");
    target.artistSpecialty = finder.castView(view, R.id.usersettings_artist_specialty, "field 'artistSpecialty'");
    view = finder.findRequiredView(source, R.id.usersettings_real_name, "field 'realName'");
    target.realName = finder.castView(view, R.id.usersettings_real_name, "field 'realName'");
    view = finder.findRequiredView(source, R.id.usersettings_country, "field 'location'");
    // location is filled from the usersettings_country id, so a rename on either side must keep
    // this pairing.
    target.location = finder.castView(view, R.id.usersettings_country, "field 'location'");
    view = finder.findRequiredView(source, R.id.usersettings_website, "field 'website'");
    target.website = finder.castView(view, R.id.usersettings_website, "field 'website'");
    view = finder.findRequiredView(source, R.id.usersettings_tagline, "field 'tagLine' and method 'onTextChanged'");
    target.tagLine = finder.castView(view, R.id.usersettings_tagline, "field 'tagLine'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(Editable p0) {
          // afterTextChanged passes the edited text after every change, including setText from
          // code, so filling this field programmatically also reaches onTextChanged.
          target.onTextChanged(((android.text.Editable) p0));
        }
        // The before and during hooks stay empty, so only the text after each edit is reported.
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
      });
    view = finder.findRequiredView(source, R.id.usersettings_bio, "field 'bio' and method 'onTextChanged'");
    target.bio = finder.castView(view, R.id.usersettings_bio, "field 'bio'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(Editable p0) {
          // tagLine and bio call the same onTextChanged with only the Editable, so the handler
          // cannot tell from the call alone which field changed unless it checks the Editable
          // against the fields.
          target.onTextChanged(((android.text.Editable) p0));
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
      });
    // From here on, the email value, password, sex, real name, country and website rows get a
    // click listener only, with no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.usersettings_email_value, "method 'onEmailClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.usersettings_password, "method 'onPasswordClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPasswordClick();
        }
      });
    view = finder.findRequiredView(source, R.id.usersettings_sex_block, "method 'onSexClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSexClick();
        }
      });
    view = finder.findRequiredView(source, R.id.usersettings_real_name_block, "method 'onRealNameClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRealNameClick();
        }
      });
    view = finder.findRequiredView(source, R.id.usersettings_country_block, "method 'onLocationClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLocationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.usersettings_website_block, "method 'onWebsiteClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onWebsiteClick();
        }
      });
  }

  /**
   * Only the fourteen fields set by bind are nulled; the listeners installed by bind stay on their
   * views and keep their reference to target.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.email = null;
    target.sex = null;
    target.emailNews = null;
    target.isArtistSwitch = null;
    target.artistLevelBlock = null;
    target.artistSpecialtyBlock = null;
    target.artistLevel = null;
    target.artistSpecialty = null;
    target.realName = null;
    target.location = null;
    target.website = null;
    target.tagLine = null;
    target.bio = null;
  }

  /**
   * Forwards a checked change to onNewsCheckedChange on the fragment given at construction, the
   * same handler bind wires to the news switch.
   */
  static class OnNewsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnNewsCheckedChangeListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.fragment.onNewsCheckedChange(isChecked);
    }
  }

  /**
   * Sends the switch state to onCheckedChange, matching the handler bind wires to
   * usersettings_isartist_switch.
   */
  static class OnArtistCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnArtistCheckedChangeListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.fragment.onCheckedChange(isChecked);
    }
  }

  /**
   * This and the later click classes call one no-argument handler on the fragment, ignore the
   * clicked view and inherit the debouncing of DebouncingOnClickListener.
   */
  static class OnArtistLevelClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnArtistLevelClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onArtistLevelClick();
    }
  }

  /**
   * Forwards to onSpecialityClick, the handler bind ties to the specialty block.
   */
  static class OnSpecialityClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnSpecialityClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onSpecialityClick();
    }
  }

  /**
   * Reports text from onTextChanged as a plain CharSequence, during the edit, whereas the watchers
   * in bind report from afterTextChanged with the Editable; both routes reach the fragment's
   * onTextChanged.
   */
  static class OnTagLineTextChangedListener implements TextWatcher {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnTagLineTextChangedListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.fragment.onTextChanged(s);
    }

    /**
     * Empty, so the text before an edit is never passed on.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Same forwarding as the tag-line watcher, so tag-line and bio edits reach one handler by either
   * route.
   */
  static class OnBioTextChangedListener implements TextWatcher {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnBioTextChangedListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.fragment.onTextChanged(s);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Forwards a click to onEmailClick, the handler bind ties to usersettings_email_value.
   */
  static class OnEmailClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnEmailClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onEmailClick();
    }
  }

  /**
   * Forwards a click to onPasswordClick, matching the usersettings_password row in bind.
   */
  static class OnPasswordClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnPasswordClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onPasswordClick();
    }
  }

  /**
   * Forwards a click to onSexClick, the handler of the sex block in bind.
   */
  static class OnSexClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnSexClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onSexClick();
    }
  }

  /**
   * Forwards a click to onRealNameClick, matching the real name block in bind.
   */
  static class OnRealNameClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnRealNameClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onRealNameClick();
    }
  }

  /**
   * Forwards to onLocationClick, which bind ties to the usersettings_country_block id.
   */
  static class OnLocationClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnLocationClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onLocationClick();
    }
  }

  /**
   * Forwards a click to onWebsiteClick, matching the website block in bind.
   */
  static class OnWebsiteClickListener extends DebouncingOnClickListener {
    final UserSettingsUpdateProfileFragment$$ViewBinder binder;
    final UserSettingsUpdateProfileFragment fragment;

    OnWebsiteClickListener(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    public void doClick(View view) {
      this.fragment.onWebsiteClick();
    }
  }
}
