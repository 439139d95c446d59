/*
 * Binds the note-composing screen, whose root is a ScrollView, to typed fields for the subject,
 * recipient and content editors, the recipient flow and suggestion areas, two progress bars and a
 * toolbar. Callers either inflate the layout through inflate, which then calls bind, or pass an
 * already inflated root to bind. bind checks twelve child ids in a fixed order and builds the
 * binding only when all are present, wrapping the toolbar child in its own ToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.RecipientEditText;
import com.zenvovio.android.damobile.view.NoEnterEditText;

import org.apmem.tools.layouts.FlowLayout;

public final class CreateNoteBinding {
  private final ScrollView rootView;

  public final LinearLayout contentArea;

  public final EditText editContent;

  public final RecipientEditText editRecipients;

  public final NoEnterEditText editSubject;

  public final FlowLayout flowRecipients;

  public final ToolbarBinding headerHomeToolbar;

  public final RelativeLayout layoutRecipients;

  public final LinearLayout recipientsSuggestions;

  public final ProgressBar replyLoading;

  public final ProgressBar suggestionsLoading;

  public final ImageView suggestionsVisibilityButton;

  private CreateNoteBinding(ScrollView rootView, LinearLayout contentArea,
      EditText editContent, RecipientEditText editRecipients,
      NoEnterEditText editSubject, FlowLayout flowRecipients,
      ToolbarBinding headerHomeToolbar, RelativeLayout layoutRecipients,
      LinearLayout recipientsSuggestions, ProgressBar replyLoading,
      ProgressBar suggestionsLoading, ImageView suggestionsVisibilityButton,
      TextView textView) {
    this.rootView = rootView;
    this.contentArea = contentArea;
    this.editContent = editContent;
    this.editRecipients = editRecipients;
    this.editSubject = editSubject;
    this.flowRecipients = flowRecipients;
    this.headerHomeToolbar = headerHomeToolbar;
    this.layoutRecipients = layoutRecipients;
    this.recipientsSuggestions = recipientsSuggestions;
    this.replyLoading = replyLoading;
    this.suggestionsLoading = suggestionsLoading;
    this.suggestionsVisibilityButton = suggestionsVisibilityButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static CreateNoteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters for the
    // root, and it returns the inflated root itself rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_create_note, parent, false);
    // parent may be null only when attachToParent is false; otherwise the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreateNoteBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.content_area;
      LinearLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_recipients;
      RecipientEditText editRecipients = ViewBindings.findChildViewById(rootView, id);
      if (editRecipients == null) {
        break missingId;
      }

      id = R.id.edit_subject;
      NoEnterEditText editSubject = ViewBindings.findChildViewById(rootView, id);
      if (editSubject == null) {
        break missingId;
      }

      id = R.id.flow_recipients;
      FlowLayout flowRecipients = ViewBindings.findChildViewById(rootView, id);
      if (flowRecipients == null) {
        break missingId;
      }

      id = R.id.header_home_toolbar;
      // Only the toolbar's root is found here, typed as a plain View, and handed to
      // ToolbarBinding.bind on the next line.
      View headerHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerHomeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before layout_recipients and the later ids are looked up, so any
      // exception it throws comes ahead of a missing id further down.
      ToolbarBinding binding_headerHomeToolbar = ToolbarBinding.bind(headerHomeToolbar);

      id = R.id.layout_recipients;
      RelativeLayout layoutRecipients = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecipients == null) {
        break missingId;
      }

      id = R.id.recipients_suggestions;
      LinearLayout recipientsSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recipientsSuggestions == null) {
        break missingId;
      }

      id = R.id.reply_loading;
      ProgressBar replyLoading = ViewBindings.findChildViewById(rootView, id);
      if (replyLoading == null) {
        break missingId;
      }

      id = R.id.suggestions_loading;
      ProgressBar suggestionsLoading = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLoading == null) {
        break missingId;
      }

      id = R.id.suggestions_visibility_button;
      ImageView suggestionsVisibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsVisibilityButton == null) {
        break missingId;
      }

      // textView is required like every other id: a layout without it makes bind throw.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView, the type getRoot returns.
      return new CreateNoteBinding((ScrollView) rootView, contentArea, editContent, editRecipients,
          editSubject, flowRecipients, binding_headerHomeToolbar, layoutRecipients,
          recipientsSuggestions, replyLoading, suggestionsLoading, suggestionsVisibilityButton,
          textView);
    }
    // If both reply_loading and textView are absent, id holds R.id.reply_loading at this point, so
    // the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
