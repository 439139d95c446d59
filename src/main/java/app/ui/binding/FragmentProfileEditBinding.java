/*
 * Binds the profile edit screen, rooted at a LinearLayoutCompat, to typed fields for its avatar
 * and cover images, text inputs, artist switch, level and speciality sections and toolbar. inflate
 * builds the view tree and hands it to bind. bind walks twenty-two child IDs in a fixed order and
 * throws at the first one that is absent; otherwise it returns one instance holding the views. The
 * toolbar is wrapped in its own ActionBarBinding, so views inside it are reached through that
 * nested object rather than through fields here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentProfileEditBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same LinearLayoutCompat that
   * bind received.
   */
  private final LinearLayoutCompat rootView;

  public final SwitchCompat artistSwitch;

  /**
   * Avatar and cover are both SimpleDraweeView, so a view of any other class under those IDs makes
   * bind fail with ClassCastException.
   */
  public final SimpleDraweeView avatar;

  public final SimpleDraweeView cover;

  public final TextView level;

  public final ConstraintLayout levelSection;

  public final TextInputEditText locationEdit;

  public final Button replaceAvatar;

  public final TextView speciality;

  public final ConstraintLayout specialitySection;

  public final TextInputEditText taglineEdit;

  /**
   * Nested binding made in bind from the view with ID toolbar; it is built before the username and
   * website lookups run.
   */
  public final ActionBarBinding toolbar;

  public final TextInputEditText usernameEdit;

  public final TextInputEditText websiteEdit;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up view for
   * null.
   */
  private FragmentProfileEditBinding(LinearLayoutCompat rootView, ImageView arrowIcon2,
      ImageView arrowIcon3, SwitchCompat artistSwitch, SimpleDraweeView avatar,
      SimpleDraweeView cover, TextView level, TextView levelHeader, ConstraintLayout levelSection,
      TextInputEditText locationEdit, TextInputLayout locationLayout, Button replaceAvatar,
      ScrollView scroll, TextView speciality, TextView specialityHeader,
      ConstraintLayout specialitySection, TextInputEditText taglineEdit,
      TextInputLayout taglineLayout, ActionBarBinding toolbar, TextInputEditText usernameEdit,
      TextInputLayout usernameLayout, TextInputEditText websiteEdit,
      TextInputLayout websiteLayout) {
    this.rootView = rootView;
    this.artistSwitch = artistSwitch;
    this.avatar = avatar;
    this.cover = cover;
    this.level = level;
    this.levelSection = levelSection;
    this.locationEdit = locationEdit;
    this.replaceAvatar = replaceAvatar;
    this.speciality = speciality;
    this.specialitySection = specialitySection;
    this.taglineEdit = taglineEdit;
    this.toolbar = toolbar;
    this.usernameEdit = usernameEdit;
    this.websiteEdit = websiteEdit;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentProfileEditBinding bind(View rootView) {
    // Set before every lookup so it always names the view being sought. If tagline_edit is absent,
    // the block breaks with id equal to R.id.tagline_edit and the message ends with that resource
    // name.
    int id;
    missingId: {
      id = R.id.arrow_icon2;
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // the sequence is reported.
      ImageView arrowIcon2 = ViewBindings.findChildViewById(rootView, R.id.arrow_icon2);
      if (arrowIcon2 == null) {
        break missingId;
      }

      id = R.id.arrow_icon3;
      ImageView arrowIcon3 = ViewBindings.findChildViewById(rootView, R.id.arrow_icon3);
      if (arrowIcon3 == null) {
        break missingId;
      }

      id = R.id.artist_switch;
      SwitchCompat artistSwitch = ViewBindings.findChildViewById(rootView, R.id.artist_switch);
      if (artistSwitch == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, R.id.level);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_header;
      TextView levelHeader = ViewBindings.findChildViewById(rootView, R.id.level_header);
      if (levelHeader == null) {
        break missingId;
      }

      id = R.id.level_section;
      ConstraintLayout levelSection = ViewBindings.findChildViewById(rootView, R.id.level_section);
      if (levelSection == null) {
        break missingId;
      }

      id = R.id.location_edit;
      TextInputEditText locationEdit = ViewBindings.findChildViewById(rootView, R.id.location_edit);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.location_layout;
      TextInputLayout locationLayout = ViewBindings.findChildViewById(rootView, R.id.location_layout);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.replace_avatar;
      Button replaceAvatar = ViewBindings.findChildViewById(rootView, R.id.replace_avatar);
      if (replaceAvatar == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.speciality;
      TextView speciality = ViewBindings.findChildViewById(rootView, R.id.speciality);
      if (speciality == null) {
        break missingId;
      }

      id = R.id.speciality_header;
      TextView specialityHeader = ViewBindings.findChildViewById(rootView, R.id.speciality_header);
      if (specialityHeader == null) {
        break missingId;
      }

      id = R.id.speciality_section;
      ConstraintLayout specialitySection = ViewBindings.findChildViewById(rootView, R.id.speciality_section);
      if (specialitySection == null) {
        break missingId;
      }

      id = R.id.tagline_edit;
      TextInputEditText taglineEdit = ViewBindings.findChildViewById(rootView, R.id.tagline_edit);
      if (taglineEdit == null) {
        break missingId;
      }

      id = R.id.tagline_layout;
      TextInputLayout taglineLayout = ViewBindings.findChildViewById(rootView, R.id.tagline_layout);
      if (taglineLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because ActionBarBinding.bind wraps it right after the null check,
      // before the remaining lookups continue.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      id = R.id.username_edit;
      TextInputEditText usernameEdit = ViewBindings.findChildViewById(rootView, R.id.username_edit);
      if (usernameEdit == null) {
        break missingId;
      }

      id = R.id.username_layout;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, R.id.username_layout);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.website_edit;
      TextInputEditText websiteEdit = ViewBindings.findChildViewById(rootView, R.id.website_edit);
      if (websiteEdit == null) {
        break missingId;
      }

      id = R.id.website_layout;
      TextInputLayout websiteLayout = ViewBindings.findChildViewById(rootView, R.id.website_layout);
      if (websiteLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast requires the root to be a
      // LinearLayoutCompat and throws ClassCastException otherwise.
      return new FragmentProfileEditBinding((LinearLayoutCompat) rootView, arrowIcon2, arrowIcon3,
          artistSwitch, avatar, cover, level, levelHeader, levelSection, locationEdit,
          locationLayout, replaceAvatar, scroll, speciality, specialityHeader, specialitySection,
          taglineEdit, taglineLayout, binding_toolbar, usernameEdit, usernameLayout, websiteEdit,
          websiteLayout);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static FragmentProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent provide layout params without attaching, so attaching stays under
    // the caller's control.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
