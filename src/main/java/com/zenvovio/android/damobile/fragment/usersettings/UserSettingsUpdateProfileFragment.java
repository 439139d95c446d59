/*
 * Shows and edits the signed-in user's profile and account settings: username, email, sex, artist
 * status, level, specialty, real name, country, website, tagline, bio and newsletter opt-in.
 * onCreateView binds the views and starts the who-am-I and profile loads, and onWhoAmILoaded and
 * onUserProfileLoaded fill the views. Pickers and edit dialogs change only the views and set the
 * accountChanged or profileChanged flag. Nothing is sent until getBackResult runs, which turns the
 * views' text and tags into updateUserProfile and updateAccount calls. Email and password changes
 * are sent as soon as their dialogs are confirmed, and pendingEmail carries the new email until
 * onAccountUpdated.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.ResourceUtils;
import com.zenvovio.android.damobile.util.SexType;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.view.dialogs.ChangeEmailDialog;
import com.zenvovio.android.damobile.view.dialogs.DABaseDialog;
import com.zenvovio.android.damobile.view.dialogs.UserSettingsEditTextDialog;
import com.zenvovio.android.damobile.view.dialogs.UserSettingsPasswordDialog;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class UserSettingsUpdateProfileFragment extends UserSettingsBaseFragment {

  @Bind(R.id.usersettings_username) TextView userName;
  @Bind(R.id.usersettings_email) TextView email;
  @Bind(R.id.usersettings_sex) TextView sex;
  @Bind(R.id.usersettings_artist_level) TextView artistLevel;
  @Bind(R.id.usersettings_artist_specialty) TextView artistSpecialty;
  @Bind(R.id.usersettings_real_name) TextView realName;
  @Bind(R.id.usersettings_country) TextView location;
  @Bind(R.id.usersettings_website) TextView website;
  @Bind(R.id.usersettings_bio) EditText bio;
  @Bind(R.id.usersettings_tagline) EditText tagLine;
  @Bind(R.id.usersettings_isartist_switch) SwitchCompat isArtistSwitch;
  @Bind(R.id.usersettings_emails_switch) SwitchCompat emailNews;
  /**
   * The artist level and specialty rows are hidden whenever the artist switch is off; see
   * onCreateView and onCheckedChange.
   */
  @Bind(R.id.usersettings_artist_level_block) RelativeLayout artistLevelBlock;
  @Bind(R.id.usersettings_artist_specialty_block) RelativeLayout artistSpecialtyBlock;

  /**
   * Email to show and store as the user's email when onAccountUpdated runs; null means nothing is
   * waiting.
   */
  String pendingEmail;
  /**
   * Set only by onUserProfileLoaded; until then the sex, level, specialty and country pickers do
   * nothing, so they never open over empty rows.
   */
  private boolean profileLoaded = false;

  /**
   * Maps filled by ResourceUtils.loadPairs from array resources: each key is an id string that
   * getBackResult parses as an integer, and each value is the label shown. LinkedHashMap keeps
   * resource order, so the picker lists follow it.
   */
  private LinkedHashMap<String, String> locations;
  private LinkedHashMap<String, String> artistLevels;
  private LinkedHashMap<String, String> artistSpecialties;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance keeps pendingEmail and the three maps when the activity is recreated.
    setRetainInstance(true);
    // Each map is loaded only while still null, so an instance that already holds one does not
    // reload it.
    if (locations == null)
      locations = ResourceUtils.loadPairs(getActivity(), R.array.locations);
    if (artistLevels == null)
      artistLevels = ResourceUtils.loadPairs(getActivity(), R.array.artist_levels);
    if (artistSpecialties == null)
      artistSpecialties = ResourceUtils.loadPairs(getActivity(), R.array.artist_specialties);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    ScrollView view = (ScrollView) inflater.inflate(R.layout.fragment_usersettings_updateprofile_detail,
        container, false);
    ButterKnife.bind(this, view);

    // Syncs the artist rows to the switch's state at inflation; the checked-change handler only
    // runs when the state later changes.
    if (!isArtistSwitch.isChecked()) {
      artistLevelBlock.setVisibility(View.GONE);
      artistSpecialtyBlock.setVisibility(View.GONE);
    }

    // Both loads start on every view creation, so the views are refilled from the server each time
    // the layout is rebuilt.
    loadWhoAmI();
    loadUserProfile();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    ((UserSettingsActivity) getActivity()).setToolbarTitle(R.string.usersettings_public_main_title);
  }

  /**
   * Commits the pending edits when the user leaves the screen, then clears the API cache so later
   * reads do not return the old profile.
   */
  @Override
  public UserSettingsActivity.OnBackResult getBackResult() {
    // accountChanged guards the profile fields, and profileChanged guards the sex and newsletter
    // fields sent through updateAccount.
    if (accountChanged) {
      Integer levelId = null, specialtyId = null, locationId = null;
      // A tag exists only after a pick in the matching dialog, so a value that only came from the
      // loaded profile sends a null id. A picked key of "12" is sent as the integer 12.
      if (artistLevel.getTag() != null)
        levelId = Integer.parseInt((String) artistLevel.getTag());
      if (artistSpecialty.getTag() != null)
        specialtyId = Integer.parseInt((String) artistSpecialty.getTag());
      if (location.getTag() != null)
        locationId = Integer.parseInt((String) location.getTag());
      updateUserProfile(isArtistSwitch.isChecked(), levelId, specialtyId, realName.getText().toString(),
          tagLine.getText().toString(), locationId, website.getText().toString(), bio.getText().toString());
      ((UserSettingsActivity) getActivity()).setProfileUpdated(true);
      // Both flags are cleared after sending, so a second back press does not send the same update
      // again.
      accountChanged = false;
    }
    if (profileChanged) {
      // Map the displayed sex label to its API code; "Hidden" sends no value
      String sexText = sex.getText().toString();
      // For example, "Male" sends "m", "Female" sends "f", "Hidden" sends null, and any other
      // label sends "o".
      updateAccount(null, null, null, sexText.equals("Male") ? "m" : sexText.equals("Female") ? "f" : sexText.equals("Hidden") ? null : "o", emailNews.isChecked());
      profileChanged = false;
    }
    DVNTAsyncAPI.clearCache();
    return UserSettingsActivity.OnBackResult.DEFAULT;
  }

  @Override
  public void onWhoAmILoaded(DVNTWhoAmIResponse whoAmIResponse) {
    userName.setText(whoAmIResponse.getUserName());
    email.setText(whoAmIResponse.getEmail());
    emailNews.setChecked(whoAmIResponse.isNewsletterRecipient());
    accountChanged = false;
    profileChanged = false;
  }

  @Override
  public void onUserProfileLoaded(DVNTUserProfile userProfile) {
    if (userProfile == null)
      return;
    SexType sexSelected = null;
    if (userProfile.getUser() != null && userProfile.getUser().getDetails() != null)
      sexSelected = SexType.fromCode(userProfile.getUser().getDetails().getSex());
    if (sexSelected != null) {
      sex.setText(sexSelected.getLabel());
    } else {
      sex.setText("Hidden");
    }
    // The switch is set before the level and specialty text: when it turns off, onCheckedChange
    // clears those rows, and when it turns on, the text written next stays in place.
    isArtistSwitch.setChecked(userProfile.getIsArtist());
    if (userProfile.getIsArtist()) {
      artistLevel.setText(userProfile.getArtistLevel());
      artistSpecialty.setText(userProfile.getArtistSpecialty());
    }
    realName.setText(userProfile.getRealName());
    location.setText(userProfile.getCountry());
    website.setText(userProfile.getWebsite());
    tagLine.setText(userProfile.getTagLine());
    bio.setText(userProfile.getBio());
    // Both flags are cleared last because setChecked and the setText calls on bio and tagline fire
    // the change handlers, which set the flags.
    profileLoaded = true;
    accountChanged = false;
    profileChanged = false;
  }

  @Override
  protected void onAccountUpdated() {
    // Only the view update is guarded, since the view may be unset here; the stored email is updated
    // either way.
    if (pendingEmail != null) {
      if (email != null)
        email.setText(pendingEmail);
      UserUtils.userEmail = pendingEmail;
      pendingEmail = null;
    }
  }

  @OnClick(R.id.usersettings_email_value)
  public void onEmailClick() {
    final ChangeEmailDialog dialog = new ChangeEmailDialog();
    dialog.setListener(new ChangeEmailDialog.OnEmailPasswordChangeListener() {
      @Override
      public void onEmailPasswordChanged(View v) {
        if (((EditText) dialog.getDialog().findViewById(R.id.change_email_email_field)).length() > 0 &&
            ((EditText) dialog.getDialog().findViewById(R.id.change_email_current_password_field)).length() > 0) {
          dialog.dismiss();
          // changeEmail takes the password first and the email second, the reverse of the order
          // the fields are checked.
          changeEmail(((EditText) dialog.getDialog().findViewById(R.id.change_email_current_password_field)).getText().toString()
              , ((EditText) dialog.getDialog().findViewById(R.id.change_email_email_field)).getText().toString());
        }
      }
    });
    dialog.show(getFragmentManager(), "email");
  }

  @OnClick(R.id.usersettings_password)
  public void onPasswordClick() {
    // Admin members get a toast and no dialog; a null member type is treated like any other
    // non-admin type.
    if (UserUtils.currentMemberType != null)
      if (MemberType.ADMIN == UserUtils.currentMemberType) {
        Toast.makeText(getActivity(), R.string.usersettings_password_admin, Toast.LENGTH_SHORT).show();
        return;
      }

    final UserSettingsPasswordDialog dialog = new UserSettingsPasswordDialog();
    dialog.setListener(new UserSettingsPasswordDialog.OnPasswordChangeListener() {
      @Override
      public void onPasswordChanged(View v) {
        // All three fields must be non-empty, and the new and retyped passwords must match
        // exactly. On a mismatch a toast is shown and the dialog stays open so the user can
        // correct it.
        if (((EditText) dialog.getDialog().findViewById(R.id.change_password_current_password_field)).length() > 0 &&
            ((EditText) dialog.getDialog().findViewById(R.id.change_password_new_password_field)).length() > 0 &&
            ((EditText) dialog.getDialog().findViewById(R.id.change_password_retype_password_field)).length() > 0) {
          String pw = ((EditText) dialog.getDialog().findViewById(R.id.change_password_new_password_field)).getText().toString();
          String check = ((EditText) dialog.getDialog().findViewById(R.id.change_password_retype_password_field)).getText().toString();
          if (pw.equals(check)) {
            changePassword(((EditText) dialog.getDialog().findViewById(R.id.change_password_current_password_field)).getText().toString(), pw);
            dialog.dismiss();
          } else {
            Toast.makeText(getActivity(), R.string.usersettings_password_mismatch, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
    dialog.show(getFragmentManager(), "password");
  }

  /**
   * Sends the old and new passwords through updateAccount, with null in its email, sex and
   * newsletter positions.
   */
  final void changePassword(String oldPassword, String password) {
    updateAccount(oldPassword, null, password, null, null);
  }

  /**
   * pendingEmail is set before the request, so onAccountUpdated can show and store the new address
   * once the update has gone through.
   */
  void changeEmail(String password, String email) {
    pendingEmail = email;
    updateAccount(password, email, null, null, null);
  }

  @OnClick({R.id.usersettings_sex_block})
  public void onSexClick() {
    // The sex picker does nothing before the profile loads or while the row shows "Hidden".
    if (!profileLoaded)
      return;
    if (sex.getText().toString().equals("Hidden"))
      return;
    final List<String> labels = new ArrayList<>();
    for (SexType type : SexType.values())
      labels.add(type.getLabel());

    // Labels follow SexType declaration order; text matching no label gives -1, and the list opens
    // with nothing checked.
    int checkedItem = labels.indexOf(sex.getText().toString());

    final CharSequence[] items = labels.toArray(new CharSequence[labels.size()]);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getString(R.string.usersettings_sex_title));
    builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        sex.setText((String) items[which]);
        // Only the view text changes here; getBackResult maps this label to a code when the user
        // leaves.
        profileChanged = true;
        dialog.dismiss();
      }
    });
    builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  @OnClick(R.id.usersettings_artist_level_block)
  public void onArtistLevelClick() {
    // This picker needs a loaded profile and the artist switch on, matching the hidden state of
    // its row.
    if (!profileLoaded)
      return;
    if (!isArtistSwitch.isChecked()) {
      return;
    }

    // Both arrays come from the same LinkedHashMap, so index k in ids and in labels names the same
    // pair; a pick at index 2 gives the label labels[2] and the tag ids[2].
    final String[] ids = artistLevels.keySet().toArray(new String[artistLevels.size()]);
    final String[] labels = artistLevels.values().toArray(new String[artistLevels.size()]);
    // Stays -1 when the current text matches no label, for example after the switch cleared it, so
    // no item is preselected.
    int checkedItem = -1;
    for (int k = 0; k < labels.length; k++)
      if (labels[k].equals(artistLevel.getText().toString())) {
        checkedItem = k;
        break;
      }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.usersettings_public_artist_level)
        .setSingleChoiceItems(labels, checkedItem, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            artistLevel.setText(labels[which]);
            // The id string kept as the tag is what getBackResult parses and sends; the label is
            // only for display.
            artistLevel.setTag(ids[which]);
            accountChanged = true;
            dialog.dismiss();
          }
        })
        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();

  }

  @OnClick(R.id.usersettings_artist_specialty_block)
  public void onSpecialityClick() {
    // This picker has the same guards and index pairing as onArtistLevelClick, using the specialty
    // map and row.
    if (!profileLoaded)
      return;
    if (!isArtistSwitch.isChecked()) {
      return;
    }

    final String[] ids = artistSpecialties.keySet().toArray(new String[artistSpecialties.size()]);
    final String[] labels = artistSpecialties.values().toArray(new String[artistSpecialties.size()]);
    int checkedItem = -1;
    for (int k = 0; k < labels.length; k++)
      if (labels[k].equals(artistSpecialty.getText().toString())) {
        checkedItem = k;
        break;
      }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.usersettings_public_artist_specialty)
        .setSingleChoiceItems(labels, checkedItem, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            artistSpecialty.setText(labels[which]);
            artistSpecialty.setTag(ids[which]);
            accountChanged = true;
            dialog.dismiss();
          }
        })
        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  @OnClick(R.id.usersettings_real_name_block)
  public void onRealNameClick() {
    // The real name can be edited before the profile loads, unlike the list pickers; the confirmed
    // text replaces the row text and marks accountChanged.
    final UserSettingsEditTextDialog dialog = UserSettingsEditTextDialog.newInstance(
        getString(R.string.usersettings_public_real_name),
        getString(R.string.usersettings_public_real_name_hint));
    dialog.setListener(new UserSettingsEditTextDialog.OnTextChangedListener() {
      @Override
      public void onTextChanged(View v, String text) {
        // The text is read from the dialog view's edit field, not from the listener's text
        // argument.
        realName.setText(((EditText) dialog.getDialogView().findViewById(R.id.edit_text_value)).getText().toString());
        dialog.dismiss();
        accountChanged = true;
      }
    });
    dialog.show(getFragmentManager(), "realname");
  }

  @OnClick(R.id.usersettings_country_block)
  public void onLocationClick() {
    // Only profileLoaded gates the country picker, since country does not depend on the artist
    // switch.
    if (!profileLoaded)
      return;

    // The country list pairs ids and labels by index as in onArtistLevelClick, and a pick stores
    // the id string as the location tag.
    final String[] ids = locations.keySet().toArray(new String[locations.size()]);
    final String[] labels = locations.values().toArray(new String[locations.size()]);
    int checkedItem = -1;
    for (int k = 0; k < labels.length; k++)
      if (labels[k].equals(location.getText().toString())) {
        checkedItem = k;
        break;
      }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.usersettings_public_country)
        .setSingleChoiceItems(labels, checkedItem, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            location.setText(labels[which]);
            location.setTag(ids[which]);
            accountChanged = true;
            dialog.dismiss();
          }
        })
        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  @OnClick(R.id.usersettings_website_block)
  public void onWebsiteClick() {
    // The website editor works like onRealNameClick: no load guard, and the confirmed text
    // replaces the row text and marks accountChanged.
    final UserSettingsEditTextDialog dialog = UserSettingsEditTextDialog.newInstance(
        getString(R.string.usersettings_public_web_site),
        getString(R.string.usersettings_public_web_site_hint));
    dialog.setListener(new UserSettingsEditTextDialog.OnTextChangedListener() {
      @Override
      public void onTextChanged(View v, String text) {
        website.setText(((EditText) dialog.getDialogView().findViewById(R.id.edit_text_value)).getText().toString());
        dialog.dismiss();
        accountChanged = true;
      }
    });
    dialog.show(getFragmentManager(), "website");
  }

  @OnCheckedChanged(R.id.usersettings_isartist_switch)
  public void onCheckedChange(boolean isChecked) {
    artistLevelBlock.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    artistSpecialtyBlock.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    // Turning the switch off blanks the level and specialty text; their tags are not touched here.
    if (!isChecked) {
      artistLevel.setText(null);
      artistSpecialty.setText(null);
    }
    accountChanged = true;
  }

  @OnCheckedChanged(R.id.usersettings_emails_switch)
  public void onNewsCheckedChange(boolean isChecked) {
    // Any toggle, including one made by onWhoAmILoaded, marks profileChanged, so the newsletter
    // state is sent with the sex code in getBackResult.
    profileChanged = true;
  }

  @OnTextChanged({R.id.usersettings_bio, R.id.usersettings_tagline})
  public void onTextChanged(CharSequence text) {
    accountChanged = true;
  }

  /**
   * Listener for changing email
   */
  static class ChangeEmailDialogListener implements DABaseDialog.DADialogListener {
      /**
       * Holds the fragment so the confirm callback can start the email change on it.
       */
      final UserSettingsUpdateProfileFragment outerFragment;
      final ChangeEmailDialog dialog;

      ChangeEmailDialogListener(UserSettingsUpdateProfileFragment fragment, ChangeEmailDialog dialog) {
          this.outerFragment = fragment;
          this.dialog = dialog;
      }

      @Override
      public void onDialogConfirmed(DialogFragment dialog) {
          // changeEmail already sets pendingEmail; the next line stores the same address there
          // again before the dialog is dismissed.
          outerFragment.changeEmail(this.dialog.getPassword(), this.dialog.getEmail());

          outerFragment.pendingEmail = this.dialog.getEmail();

      	// dismiss dialog
      	this.dialog.dismiss();
      }

      @Override
      public void onDialogCancelled(DialogFragment dialog) {
      }
  }

  /**
   * Listener for changing password
   */
  static class ChangePasswordDialogListener implements DABaseDialog.DADialogListener {
      /**
       * Holds the fragment and the password dialog; the confirm callback reads both passwords from
       * the dialog's getters rather than its fields.
       */
      final UserSettingsUpdateProfileFragment outerFragment;
      final UserSettingsPasswordDialog dialog;

      ChangePasswordDialogListener(UserSettingsUpdateProfileFragment fragment, UserSettingsPasswordDialog dialog) {
          this.outerFragment = fragment;
          this.dialog = dialog;
      }

      @Override
      public void onDialogConfirmed(DialogFragment dialog) {
          // Change password using provided params
          outerFragment.changePassword(this.dialog.getOldPassword(), this.dialog.getNewPassword());

      	// dismiss dialog
      	this.dialog.dismiss();
      }

      @Override
      public void onDialogCancelled(DialogFragment dialog) {
      }
  }

  /**
   * Applies a picked sex label to the fragment's row by index into the options it was given and
   * marks profileChanged, as the anonymous listener in onSexClick does.
   */
  static class SexChoiceListener implements DialogInterface.OnClickListener {
      final UserSettingsUpdateProfileFragment outerFragment;
      final CharSequence[] sexOptions;

      SexChoiceListener(UserSettingsUpdateProfileFragment fragment, CharSequence[] sequences) {
          this.outerFragment = fragment;
          this.sexOptions = sequences;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
          outerFragment.sex.setText(this.sexOptions[which]);
          outerFragment.profileChanged = true;
          dialog.dismiss();
      }
  }

  /**
   * Dismisses the sex dialog and changes nothing; the fragment reference is kept but not read.
   */
  static class SexCancelListener implements DialogInterface.OnClickListener {
      final UserSettingsUpdateProfileFragment outerFragment;

      SexCancelListener(UserSettingsUpdateProfileFragment fragment) {
          this.outerFragment = fragment;
      }

      @Override
      public void onClick(DialogInterface dialog, int id) {
      	dialog.dismiss();
  	}
  }

  /**
   * Dismisses the artist level dialog and changes nothing; the fragment reference is kept but not
   * read.
   */
  static class ArtistLevelCancelListener implements DialogInterface.OnClickListener {
      final UserSettingsUpdateProfileFragment outerFragment;

      ArtistLevelCancelListener(UserSettingsUpdateProfileFragment fragment) {
          this.outerFragment = fragment;
      }

      @Override
      public void onClick(DialogInterface dialog, int id) {
      	dialog.dismiss();
  	}
  }

  /**
   * labels and tags must be index-aligned, as built in onArtistLevelClick, because a pick uses the
   * same index into both.
   */
  static class ArtistLevelChoiceListener implements DialogInterface.OnClickListener {
  	final UserSettingsUpdateProfileFragment outerFragment;
      final String[] labels;
      final String[] tags;

      ArtistLevelChoiceListener(UserSettingsUpdateProfileFragment fragment, String[] labels, String[] tags) {
          this.outerFragment = fragment;
          this.labels = labels;
          this.tags = tags;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
          // The label becomes the row text and the tag becomes the id that getBackResult parses.
          outerFragment.artistLevel.setText(this.labels[which]);
          outerFragment.artistLevel.setTag(this.tags[which]);
          outerFragment.accountChanged = true;
          dialog.dismiss();
      }
  }

  /**
   * Dismisses the artist specialty dialog and changes nothing; the fragment reference is kept but
   * not read.
   */
  static class ArtistSpecialtyCancelListener implements DialogInterface.OnClickListener {
      final UserSettingsUpdateProfileFragment outerFragment;

      ArtistSpecialtyCancelListener(UserSettingsUpdateProfileFragment fragment) {
          this.outerFragment = fragment;
      }

      @Override
      public void onClick(DialogInterface dialog, int id) {
      	dialog.dismiss();
  	}
  }

  /**
   * Like ArtistLevelChoiceListener, labels and tags must line up by index, since both are read
   * with which.
   */
  static class ArtistSpecialtyChoiceListener implements DialogInterface.OnClickListener {
  	final UserSettingsUpdateProfileFragment outerFragment;
      final String[] labels;
      final String[] tags;

      ArtistSpecialtyChoiceListener(UserSettingsUpdateProfileFragment fragment, String[] labels, String[] tags) {
          this.outerFragment = fragment;
          this.labels = labels;
          this.tags = tags;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
          // Shows the picked label and keeps its id as the tag for getBackResult to parse.
          outerFragment.artistSpecialty.setText(this.labels[which]);
          outerFragment.artistSpecialty.setTag(this.tags[which]);

          outerFragment.accountChanged = true;

          dialog.dismiss();
      }
  }

  /**
   * Listener for updating real name
   */
  static class RealNameDialogListener implements DABaseDialog.DADialogListener {
      /**
       * Holds the fragment and the edit dialog whose text becomes the real name.
       */
      final UserSettingsUpdateProfileFragment outerFragment;
      final UserSettingsEditTextDialog dialog;

      RealNameDialogListener(UserSettingsUpdateProfileFragment fragment, UserSettingsEditTextDialog dialog) {
          this.outerFragment = fragment;
          this.dialog = dialog;
      }

      @Override
      public void onDialogConfirmed(DialogFragment dialog) {
          // Reads the text through the dialog's getText rather than its view, then marks
          // accountChanged so getBackResult sends it.
          outerFragment.realName.setText(this.dialog.getText());

          outerFragment.accountChanged = true;

      	// dismiss dialog
      	this.dialog.dismiss();
      }

      @Override
      public void onDialogCancelled(DialogFragment dialog) {
      }
  }

  /**
   * Dismisses the country dialog and changes nothing; the fragment reference is kept but not read.
   */
  static class LocationCancelListener implements DialogInterface.OnClickListener {
      final UserSettingsUpdateProfileFragment outerFragment;

      LocationCancelListener(UserSettingsUpdateProfileFragment fragment) {
          this.outerFragment = fragment;
      }

      @Override
      public void onClick(DialogInterface dialog, int id) {
      	dialog.dismiss();
  	}
  }

  /**
   * locations holds display labels and locationTags the matching ids; both must line up by index.
   */
  static class LocationChoiceListener implements DialogInterface.OnClickListener {
  	final UserSettingsUpdateProfileFragment outerFragment;
      final String[] locations;
      final String[] locationTags;

      LocationChoiceListener(UserSettingsUpdateProfileFragment fragment, String[] labels, String[] tags) {
          this.outerFragment = fragment;
          this.locations = labels;
          this.locationTags = tags;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
          // The label is shown and the id is kept as the tag that getBackResult parses into
          // locationId.
          outerFragment.location.setText(this.locations[which]);
          outerFragment.location.setTag(this.locationTags[which]);
          outerFragment.accountChanged = true;
          dialog.dismiss();
      }
  }

  /**
   * Listener for updating website
   */
  static class WebsiteDialogListener implements DABaseDialog.DADialogListener {
      /**
       * Holds the fragment and the edit dialog whose text becomes the website.
       */
      final UserSettingsUpdateProfileFragment outerFragment;
      final UserSettingsEditTextDialog dialog;

      WebsiteDialogListener(UserSettingsUpdateProfileFragment fragment, UserSettingsEditTextDialog dialog) {
          this.outerFragment = fragment;
          this.dialog = dialog;
      }

      @Override
      public void onDialogConfirmed(DialogFragment dialog) {
          // Replaces the website text with the dialog's text and marks accountChanged, so the
          // value is sent when the user leaves.
          outerFragment.website.setText(this.dialog.getText());

          outerFragment.accountChanged = true;

      	// dismiss dialog
      	this.dialog.dismiss();
      }

      @Override
      public void onDialogCancelled(DialogFragment dialog) {
      }
  }
}
