/*
 * Binds the note detail screen: a LinearLayout root holding an included note header, an included
 * toolbar, a loading ProgressBar, a ScrollView for the note, and subject and body text views.
 * inflate builds R.layout.fragment_notes_detail, optionally attaches it, and calls bind. bind
 * resolves ids in a fixed order. It builds each nested binding through NoteHeaderBinding.bind or
 * ToolbarBinding.bind as soon as its view is found, and throws naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class NotesDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view with id details_header; that view's children are reached through this nested
   * binding.
   */
  @NonNull
  public final NoteHeaderBinding detailsHeader;

  /**
   * Built from the view whose id is header_home_toolbar.
   */
  @NonNull
  public final ToolbarBinding headerToolbar;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ScrollView mainNoteView;

  @NonNull
  public final TextView messageBody;

  @NonNull
  public final TextView subject;

  private NotesDetailBinding(@NonNull LinearLayout rootView,
      @NonNull NoteHeaderBinding detailsHeader, @NonNull ToolbarBinding headerToolbar,
      @NonNull ProgressBar loading, @NonNull ScrollView mainNoteView, @NonNull TextView messageBody,
      @NonNull TextView subject) {
    this.rootView = rootView;
    this.detailsHeader = detailsHeader;
    this.headerToolbar = headerToolbar;
    this.loading = loading;
    this.mainNoteView = mainNoteView;
    this.messageBody = messageBody;
    this.subject = subject;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesDetailBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with id naming it.
    int id;
    missingId: {
      id = R.id.details_header;
      View detailsHeader = ViewBindings.findChildViewById(rootView, id);
      // The two included views are tested with enclosing ifs instead of break. When either is
      // null, control falls off the end of the labeled block with id still naming it and reaches
      // the same throw. For example, a missing header_home_toolbar yields a message ending in
      // id/header_home_toolbar.
      if (detailsHeader != null) {
        // The header binding is built before the toolbar lookup, so the header's own lookups run
        // first.
        NoteHeaderBinding binding_detailsHeader = NoteHeaderBinding.bind(detailsHeader);
        id = R.id.header_home_toolbar;
        View headerHomeToolbar = ViewBindings.findChildViewById(rootView, id);
        if (headerHomeToolbar != null) {
          ToolbarBinding binding_headerHomeToolbar = ToolbarBinding.bind(headerHomeToolbar);
          id = R.id.loading;
          ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
          if (loading == null) {
            break missingId;
          }

          id = R.id.main_note_view;
          ScrollView mainNoteView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
          if (mainNoteView == null) {
            break missingId;
          }

          id = R.id.message_body;
          TextView messageBody = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (messageBody == null) {
            break missingId;
          }

          id = R.id.subject;
          TextView subject = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (subject == null) {
            break missingId;
          }

          // The LinearLayout cast comes after all lookups. A root of another type throws
          // ClassCastException here.
          return new NotesDetailBinding((LinearLayout) rootView, binding_detailsHeader,
              binding_headerHomeToolbar, loading, mainNoteView, messageBody, subject);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params. The optional addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notes_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
