/*
 * Binds the fragment_profile_edit_text layout, which pairs a Material text input with a separate
 * non-editable display and a nested toolbar binding. inflate builds the view tree and calls bind.
 * bind resolves six children in a fixed order, wraps the toolbar through ActionBarBinding.bind and
 * throws NullPointerException naming the first id it could not find. The root must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileEditTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final View lockIcon;

  /**
   * A ConstraintLayout Group references other views by id rather than containing them, yet it is
   * still found by id like any other child.
   */
  @NonNull
  public final Group nonEditableGroup;

  @NonNull
  public final ActionBarBinding toolbar;

  private ProfileEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edit, @NonNull TextInputLayout inputLayout,
      @NonNull View lockIcon, @NonNull Group nonEditableGroup,
      @NonNull TextView nonEditableText, @NonNull ActionBarBinding toolbar) {
    this.rootView = rootView;
    this.edit = edit;
    this.inputLayout = inputLayout;
    this.lockIcon = lockIcon;
    this.nonEditableGroup = nonEditableGroup;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; when attachToParent is
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_profile_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.edit;
      TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      View lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.non_editable_group;
      Group nonEditableGroup = ViewBindings.findChildViewById(rootView, id);
      if (nonEditableGroup == null) {
        break missingId;
      }

      // non_editable_text must exist as well; its absence makes bind throw like any other missing
      // view.
      id = R.id.non_editable_text;
      TextView nonEditableText = ViewBindings.findChildViewById(rootView, id);
      if (nonEditableText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built only after the toolbar view is confirmed non-null, so
      // ActionBarBinding.bind never receives null from here.
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      return new ProfileEditTextBinding((ConstraintLayout) rootView, edit, inputLayout, lockIcon,
          nonEditableGroup, nonEditableText, binding_toolbar);
    }
    // Example: a layout lacking lock_icon gets past edit and input_layout, breaks with id set to
    // R.id.lock_icon, and produces a message ending in id/lock_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
