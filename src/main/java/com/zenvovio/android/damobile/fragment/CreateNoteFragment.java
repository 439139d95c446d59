/*
 * Runs the screen for composing and sending a note: recipients, a subject, a body, an optional
 * reposted deviation and an optional reply context. Recipients can be typed as names, picked from
 * recent or friend-search suggestions, or passed in as arguments. The NoteToSend draft in note is
 * the single record of what gets sent: text handlers copy each field into it, recipient chips add
 * entries to its recipient list, and updateSendIcon repaints the send action from note.isValid()
 * after every change. Names of unknown status are checked with a whoIs lookup that turns both the
 * chip and the draft entry VALID or INVALID. The draft is saved with the instance state, and
 * sendNote sends only VALID recipients before finishing the activity.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.data.ValidationState;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.DelayedUserInputTask;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.KeyboardUtils;
import com.zenvovio.android.damobile.util.OnCloseListener;
import com.zenvovio.android.damobile.util.Recent;
import com.zenvovio.android.damobile.util.Recipient;
import com.zenvovio.android.damobile.util.Recipient.RecipientStatus;
import com.zenvovio.android.damobile.util.RecipientEditText;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.notes.NoteToSend;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.RepostView;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import com.zenvovio.android.damobile.util.BusStation$OnBackPressedEvent;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

/**
 * Hosts the note editor. Every view field is bound in onCreateView and unbound in onDestroyView,
 * so handlers that can run later guard against null views.
 */
public class CreateNoteFragment extends PhotoFragment {

    @Bind(R.id.layout_recipients) RelativeLayout recipientsContainer;
    @Bind(R.id.flow_recipients) FlowLayout recipientsFlowLayout;
    @Bind(R.id.suggestion_visibility) ImageView suggestionButton;

    @Bind(R.id.et_layout_recipients_input) RecipientEditText recipientEditText;
    @Bind(R.id.et_subject_input) EditText subjectEditText;
    @Bind(R.id.et_description_input) EditText contentEditText;
    @Bind(R.id.navigation_recipients_suggestions) LinearLayout recipientsSuggestions;

    @Bind(R.id.progress_reply_loading) ProgressBar replyLoading;
    @Bind(R.id.progress_recipients_loading) ProgressBar suggestionsLoading;
    @Bind(R.id.content_area) LinearLayout contentArea;

    /**
     * The draft being edited. It is created fresh or restored in onCreateView and saved in
     * onSaveInstanceState, and every handler reads and writes it.
     */
    NoteToSend note;
    /**
     * The pending debounced friend search. A new keystroke cancels it and replaces it, so at most
     * one is kept.
     */
    private DelayedUserInputTask suggestionTask;
    /**
     * Held so that updateSendIcon can reach the send item. It stays null until onCreateOptionsMenu
     * runs.
     */
    private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The user info is loaded only when no current username is known yet.
        if (UserUtils.currentUsername == null) {
            loadUserInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole draft is stored under the same key that onCreateView reads back, including
        // recipients, texts, deviation and trailer.
        outState.putSerializable("note_to_send", note);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    				Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, so back-press events reach
        // only a fragment whose views are bound.
        BusStation.getBus().register(this);
        super.onCreateView(inflater, container, savedInstanceState);

        // A non-null saved state means recreation, so the draft comes from the bundle instead of
        // starting empty.
        if (savedInstanceState == null) {
            note = new NoteToSend();
        } else {
            note = (NoteToSend)savedInstanceState.getSerializable("note_to_send");
        }

        View root = inflater.inflate(R.layout.fragment_create_message, container, false);
        ButterKnife.bind(this, root);

        MobileLava.getInstance().track(new UxTopicEventCreator().withSection("notes").withAction("create").build());

        // A tap anywhere on the recipient area moves focus into the input, which fires
        // onLayoutRecipientsFocus.
        recipientsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focusRecipientInput(view);
            }
        });

        recipientEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A separator after a name turns the typed text into a recipient
                String text = s.toString();
                // The separator is stripped and addRecipientByName trims the rest, so typing
                // "alice, " or "alice " both yield the recipient "alice".
                if (text.endsWith(",") || text.endsWith(" ")) {
                    addRecipientByName(text.replace(",", ""));
                }
            }
        });

        final Bundle data = this.getArguments();

        // The body gets 150dp by default and shrinks to 50dp below when a repost preview takes up
        // the content area.
        contentEditText.setMinHeight(Graphics.dpToPx(getActivity(), 150));

        // Check extras for a deviation
        if (data.containsKey("deviation")) {
            final RepostView repostView = new RepostView(getActivity());
            DVNTDeviation deviation = (DVNTDeviation)data.getSerializable("deviation");
            // The note holds the current model: same JSON fields, so the old deviation is carried over through Gson.
            note.setDeviation(new Gson().fromJson(new Gson().toJson(deviation), com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation.class));
            // The preview is shown from the original object, while the draft keeps the converted
            // copy.
            repostView.showDeviation(deviation);
            contentArea.addView(repostView);
            contentEditText.setMinHeight(Graphics.dpToPx(getActivity(), 50));

            // Closing the preview also clears the draft's deviation, so it is neither sent nor
            // counted by hasDeviation.
            repostView.setCloseListener(new OnCloseListener() {
                @Override
                public void onClose() {
                    removeRepost(repostView);
                }
            });
        }

        // Check extras for a username. After recreation the restored draft already holds every
        // recipient, so only their chips are rebuilt.
        if (savedInstanceState != null) {
            restoreRecipientChips();
        } else if (data.containsKey("username")) {
            List<DVNTUser> users = (List<DVNTUser>)data.getSerializable("username");

            // Recipients passed in are trusted as VALID, so no whoIs lookup starts for them. Focus
            // then moves to the subject, the next field to fill.
            for (DVNTUser user : users)
            addRecipient(new Recipient(user, Recipient.RecipientStatus.VALID));
            subjectEditText.requestFocus();
        }

        // Check extras for a subject
        if (data.containsKey("subject")) {
            // setText fires onSubjectChanged, which copies the subject into the draft as well.
            subjectEditText.setText(data.getString("subject"));
        }

        // Check extras for a note for a reply
        if (data.containsKey("note_data")) {
            loadNoteForReply((DVNTNote)data.getSerializable("note_data"));
        }

        // Load recent
        List<String> recentSavedList = new Recent(getActivity(), "recent_mentions").loadItems();
        List<Recipient> recipients = new ArrayList<Recipient>();

        for (String item : recentSavedList) {
            String[] parts = item.split("&&");
            if (parts.length != 2) {
                continue;
            }
            DVNTUser recent = new DVNTUser();
            recent.setUserName(parts[0]);
            recent.setUserIconURL(parts[1]);
            recipients.add(new Recipient(recent, Recipient.RecipientStatus.VALID));
        }

        // Show suggestions
        if (recipients.isEmpty()) {
            // With no recents there is nothing to expand, so the toggle is hidden. showSuggestions
            // shows it again when it has something to list.
            suggestionButton.setVisibility(View.GONE);
        }

        // Recents are shown with clickAddsUser false, so tapping one runs it through the input
        // path rather than adding a chip directly.
        showSuggestions(recipients, false);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending search is cancelled so that its callback does not reach views that
        // ButterKnife is about to unbind.
        if (suggestionTask != null) {
            suggestionTask.cancel(true);
            suggestionTask = null;
        }
        BusStation.getBus().unregister(this);

        ButterKnife.unbind(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.menu_mess, menu);
        // The icon is set here because text changes made before the menu existed returned early in
        // updateSendIcon.
        updateSendIcon();
    }

    @Override
    public void onOptionsMenuClosed(final Menu menu) {
        // Kept, since the action bar items stay visible after the overflow closes.
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                tryClose();
                return true;
            case R.id.action_send_note:
                sendNote();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe
    public void backButtonPressed(BusStation$OnBackPressedEvent e) {
        // The back press is taken over so that it goes through the same unsaved-draft confirmation
        // as the home button.
        e.cancel();
        tryClose();
    }

    public void tryClose() {
        // Only a draft that isNewEmpty reports as non-empty asks before closing. Confirming
        // finishes the activity and drops the draft; the negative button just dismisses the dialog
        // and leaves the editor open.
        if (note != null && !note.isNewEmpty()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage(R.string.exit_paint_no_save)
            .setPositiveButton(R.string.exit_paint_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create().show();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Called after every subject, body or recipient-status change. It returns quietly until the
     * menu and its send item exist.
     */
    void updateSendIcon() {
        if (this.menu == null) {
            Log.d("CreateNote", "Menu not ready");
            return;
        }
        final MenuItem item = this.menu.findItem(R.id.action_send_note);
        if (item == null) {
            Log.d("CreateNote", "Menu item not ready");
            return;
        }
        item.setIcon(note.isValid() ? R.drawable.ic_action_send_active : R.drawable.ic_action_send_grey);
    }

    /**
     * Turns free text into a recipient. Null or blank input is ignored, a name already in the
     * draft is not added twice, and the input is cleared in both cases.
     */
    private void addRecipientByName(final String userName) {
        if (userName == null) {
            return;
        }
        final String name = userName.trim();
        if (name.isEmpty()) {
            return;
        }

        if (note.findRecipient(name) == null) {
            DVNTUser user = new DVNTUser();
            user.setUserName(name);
            // A typed name starts as UNKNOWN, so addRecipient starts a whoIs lookup for it.
            addRecipient(new Recipient(user, Recipient.RecipientStatus.UNKNOWN));
        }
        recipientEditText.clearText();
    }

    /**
     * Rebuilds the chips for a restored draft. The list is copied and cleared first because
     * addRecipient appends to it; after each call the freshly appended entry is replaced by the
     * saved one, so the draft keeps its original entries in their original order.
     */
    private void restoreRecipientChips() {
        final List<com.zenvovio.android.damobile.data.Recipient> saved = new ArrayList<com.zenvovio.android.damobile.data.Recipient>(note.getRecipients());
        note.getRecipients().clear();
        for (com.zenvovio.android.damobile.data.Recipient entry : saved) {
            final DVNTUser user = new DVNTUser();
            user.setUserName(entry.getUser().getUserName());
            final String icon = entry.getUser().getUserIconURL();
            // The draft stores a missing icon as "", which is turned back into null so the chip
            // does not try to load an empty URI.
            user.setUserIconURL(icon == null || icon.isEmpty() ? null : icon);
            // The statuses map across the two enums by constant name. A saved UNKNOWN entry
            // therefore starts a new whoIs lookup.
            addRecipient(new Recipient(user, RecipientStatus.valueOf(entry.getStatus().name())));
            note.getRecipients().set(note.getRecipients().size() - 1, entry);
        }
    }

    private void loadNoteForReply(DVNTNote noteData) {
        // The content stays hidden behind a spinner until fillReply runs, and sendNote refuses to
        // send while the spinner is visible.
        contentArea.setVisibility(View.GONE);
        replyLoading.setVisibility(View.VISIBLE);

        DVNTAsyncAPI.getNote(noteData.getNoteId()).call(getActivity(), new NoteCall(noteData));
    }

    /**
     * Fetches the full note being replied to. Its field starts as the note passed in and is
     * replaced by the fetched one on success.
     */
    private class NoteCall extends DVNTAbstractAsyncAPICallback {
        private DVNTNote note;

        public NoteCall(DVNTNote note) {
            this.note = note;
        }

        @Override
        protected void success(ArrayList objects) {
            note = (DVNTNote)objects.get(0);
        }

        @Override
        protected void post(boolean success) {
            // fillReply always runs, so the editor is shown again even after a failed fetch. In
            // that case the subject and header come from the passed note and the quoted body is
            // empty.
            fillReply(note, success ? note.getFormattedBodyMessage() : "");
        }
    }

    private void fillReply(DVNTNote originalNote, String body) {
        final String prefix = getString(R.string.note_reply_prefix);
        String subject = originalNote.getSubject();
        // The reply prefix is added only if it is missing, so replying to a reply does not stack a
        // second prefix.
        if (!originalNote.getSubject().startsWith(prefix)) {
            subject = prefix + originalNote.getSubject();
        }

        subjectEditText.setText(subject);
        String messageBody = getString(R.string.note_reply_body);
        // The {sender_name} placeholder in the header template is replaced by the sender's
        // username, and the fetched body is appended after it.
        messageBody = messageBody.replace("{sender_name}", originalNote.getUser().getUserName());
        messageBody += body;

        contentEditText.setText(messageBody);

        // The trailer records the original note's id; sendNote passes it to the API with the
        // message.
        note.setTrailer(originalNote.getNoteId());

        contentArea.setVisibility(View.VISIBLE);
        replyLoading.setVisibility(View.GONE);

        contentEditText.requestFocus();
        // Focus and the cursor go to position 0, so the user types above the quoted text.
        contentEditText.setSelection(0);
    }

    /**
     * Fills the suggestion strip. With clickAddsUser true (friend-search results) a tap adds the
     * recipient directly; with false (recents) a tap feeds the name through the input.
     */
    private void showSuggestions(final List<Recipient> recipients, final boolean clickAddsUser) {
        if (recipientsSuggestions == null || DVNTContextUtils.isContextDead(getActivity())) {
            return;
        }

        recipientsSuggestions.removeAllViews();

        // An empty result from a search turns the typed text to the not-found color.
        // onRecipientsEditTextChanged resets it to green on the next keystroke.
        if (recipients == null || recipients.isEmpty()) {
            if (clickAddsUser) {
                recipientEditText.setTextColor(getResources().getColor(R.color.note_recipient_not_found));
            }
            setSuggestionsLoading(false);
            return;
        }

        suggestionButton.setVisibility(View.VISIBLE);
        final List<String> addedNames = new ArrayList<String>();

        // Only the first three entries are considered, and repeated names among them are skipped,
        // so names a, a, b, c yield chips a and b only.
        final List<Recipient> suggestions = recipients.subList(0, Math.min(recipients.size(), 3));
        for (final Recipient recipient : suggestions) {
            final String name = recipient.getName();
            if (addedNames.contains(name)) {
                continue;
            }
            final RelativeLayout suggestionView = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.layout_suggestion_recipient, recipientsSuggestions, false);
            final SimpleDraweeView icon = ButterKnife.findById(suggestionView, R.id.image_recipient_suggestion);
            final TextView nameTextView = ButterKnife.findById(suggestionView, R.id.name_recipient_suggestion);
            final View checkMark = ButterKnife.findById(suggestionView, R.id.check_recipient_suggestion);

            if (recipient.getIconUrl() != null) {
                ImageUtils.loadUri(icon, Uri.parse(recipient.getIconUrl()));
            }
            if (recipient.isFromSearch()) {
                checkMark.setVisibility(View.VISIBLE);
            }
            nameTextView.setText(name);

            suggestionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A search result is added only if its name is not already in the draft. It
                    // keeps its VALID status, so no lookup starts.
                    if (clickAddsUser) {
                        if (note.findRecipient(name) == null) {
                            addRecipient(recipient);
                        }
                    } else {
                        recipientEditText.clearText();
                        // The trailing ", " ends in a space, so the text watcher in onCreateView
                        // hands the name to addRecipientByName. The call below starts a search for
                        // the input's new text.
                        recipientEditText.append(name + ", ");
                        onRecipientsEditTextChanged(recipientEditText.getText());
                    }
                }
            });

            recipientsSuggestions.addView(suggestionView);
            addedNames.add(name);
        }
        // The toggle is shown here because the strip now has children.
        setSuggestionsLoading(false);
    }

    /**
     * Adds one chip to the layout and exactly one matching entry to the end of the draft's
     * recipient list; restoreRecipientChips relies on that single append. UNKNOWN recipients also
     * start a whoIs lookup that settles their status.
     */
    private void addRecipient(final Recipient recipient) {
        final RecipientStatus status = recipient.getStatus();
        final DVNTUser user = recipient.getUser();
        final String userName = recipient.getName();

        final LinearLayout recipientView = UserUtils.createUserViewWithLayout((Context) getActivity(), userName, recipient.getIconUrl(), true);

        recipientView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recipientEditText.clearText();
                // A tap on a chip puts its name and a separator back into the input, which the
                // text watcher passes on to addRecipientByName.
                recipientEditText.append(userName + ", ");
            }
        });

        // Each chip goes before the flow layout's last child, so chips stay in the order they were
        // added, ahead of whatever ends the row.
        recipientsFlowLayout.addView(recipientView, recipientsFlowLayout.getChildCount() - 1);
        note.getRecipients().add(new com.zenvovio.android.damobile.data.Recipient(new com.zenvovio.android.ktsdk.models.user.DVNTUser(user.getUserUUID(), userName,
                recipient.getIconUrl() != null ? recipient.getIconUrl() : "", null, null, false, null, null, null, null, null, false, false), ValidationState.valueOf(status.name())));
        recipientEditText.clearText();

        updateRecipientLayout(recipientView, status, user);

        if (RecipientStatus.UNKNOWN.equals(status)) {
            DVNTAsyncAPI.whoIs(Arrays.asList(user.getUserName())).call(getActivity(), new DVNTCallback() {
                @Override
                protected void success(ArrayList objects) {
                    // On success the chip and the draft entry become VALID and take the returned
                    // user, including its icon.
                    updateRecipientLayout(recipientView, RecipientStatus.VALID, (DVNTUser)objects.get(0));
                }

                @Override
                protected void failure(int code, String message) {
                    // On failure the recipient is marked INVALID; sendNote leaves INVALID
                    // recipients out of what it sends.
                    updateRecipientLayout(recipientView, RecipientStatus.INVALID, user);
                }
            });
        }
    }

    /**
     * Syncs a chip and its draft entry to a status. It finds the entry by username and does
     * nothing if the entry was removed, the chip is gone or the activity has ended, so late lookup
     * callbacks are harmless.
     */
    private void updateRecipientLayout(final LinearLayout recipientView, final RecipientStatus status, final DVNTUser user) {
        final com.zenvovio.android.damobile.data.Recipient recipient = note.findRecipient(user.getUserName());
        if (DVNTContextUtils.isContextDead(getActivity()) || recipient == null || recipientView == null) {
            return;
        }

        final SimpleDraweeView imageView = ButterKnife.findById(recipientView, R.id.img_layout_user_icon);
        final ProgressBar progress = ButterKnife.findById(recipientView, R.id.progress_layout_user);
        final TextView textView = ButterKnife.findById(recipientView, R.id.txt_layout_user_name);
        final ImageView barIcon = ButterKnife.findById(recipientView, R.id.image_layout_user_icon_status);

        // The draft's status is updated before drawing, so the updateSendIcon call below sees the
        // new validity.
        recipient.setStatus(ValidationState.valueOf(status.name()));

        switch (status) {
            case UNKNOWN:
                // While a lookup is pending, the chip shows a spinner in place of the avatar, in
                // grey.
                progress.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                barIcon.setVisibility(View.GONE);

                recipientView.setBackgroundColor(getResources().getColor(R.color.tile_grey));
                textView.setTextColor(getResources().getColor(R.color.button_grey));
                break;
            case INVALID:
                progress.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                barIcon.setVisibility(View.VISIBLE);

                recipientView.setBackgroundColor(getResources().getColor(R.color.note_recipient_background));
                textView.setTextColor(Color.WHITE);
                break;
            case VALID:
                progress.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                barIcon.setVisibility(View.GONE);

                if (user.getUserIconURL() != null) {
                    ImageUtils.loadUri(imageView, Uri.parse(user.getUserIconURL()));
                }

                recipientView.setBackgroundColor(getResources().getColor(R.color.da_green));
                textView.setTextColor(Color.WHITE);
                break;
        }
        updateSendIcon();
    }

    /**
     * Gaining focus expands the suggestions and opens the keyboard. Losing focus collapses them
     * and commits whatever was typed as a recipient, with no separator needed.
     */
    @OnFocusChange(R.id.et_layout_recipients_input) public void onLayoutRecipientsFocus(boolean hasFocus) {
        // Focus can change after the views were unbound, in which case nothing is done.
        if (recipientEditText == null) {
            return;
        }
        setSuggestionsExpanded(hasFocus);

        if (hasFocus) {
            KeyboardUtils.showKeyboard(recipientEditText, getActivity());
        } else {
            addRecipientByName(recipientEditText.getText().toString());
        }
    }

    @OnClick(R.id.suggestion_visibility) public void onClickSuggestionsVisibilityButton() {
        // Toggles the strip: expanded when hidden, collapsed when shown.
        setSuggestionsExpanded(recipientsSuggestions.getVisibility() != View.VISIBLE);
    }

    /**
     * Does nothing when the strip is already in the requested state. Otherwise it flips visibility
     * and rotates the toggle to 180 when collapsing or back to 0 when expanding, over 100ms.
     */
    private void setSuggestionsExpanded(boolean expanded) {
        if (recipientsSuggestions == null) {
            return;
        }
        boolean isExpanded = recipientsSuggestions.getVisibility() == View.VISIBLE;
        if (expanded != isExpanded) {
            recipientsSuggestions.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            ViewPropertyAnimator animator = suggestionButton.animate()
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator());
            if (isExpanded) {
                animator.rotation(180);
            } else {
                animator.rotation(0);
            }
            animator.start();
        }
    }

    /**
     * While loading, the spinner replaces the toggle. Afterwards the toggle shows only if the
     * strip holds at least one suggestion.
     */
    void setSuggestionsLoading(boolean loading) {
        if (loading) {
            suggestionsLoading.setVisibility(View.VISIBLE);
            suggestionButton.setVisibility(View.GONE);
        } else {
            suggestionsLoading.setVisibility(View.GONE);
            if (recipientsSuggestions.getChildCount() > 0) {
                suggestionButton.setVisibility(View.VISIBLE);
            } else {
                suggestionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every change in the recipient input and debounces friend searches: each call cancels
     * the pending task before starting a new one, so only the last query survives the delay.
     */
    @OnTextChanged(R.id.et_layout_recipients_input) public void onRecipientsEditTextChanged(CharSequence text) {
        recipientEditText.setTextColor(getResources().getColor(R.color.button_green));

        final String query = text.toString().trim();

        if (suggestionTask != null) {
            suggestionTask.cancel(true);
        }

        // A blank query, such as one left only by spaces, stops the spinner without searching.
        if (query.isEmpty()) {
            setSuggestionsLoading(false);
        } else {
            setSuggestionsLoading(true);

            // After the delay, the friends matching the query become VALID suggestions marked as
            // search results.
            suggestionTask = new DelayedUserInputTask() {
                @Override
                protected void onDelayedResult(String input) {
                    DVNTAsyncAPI.searchFriends(input).call(getActivity(), new DVNTCallback<DVNTUser.List>() {
                        @Override
                        protected void success(ArrayList objects) {
                            final List<Recipient> recipients = new ArrayList<Recipient>();
                            for (DVNTUser user : (DVNTUser.List)objects.get(0)) {
                                // The third argument marks the suggestion as a search result,
                                // which shows its check mark in showSuggestions.
                                recipients.add(new Recipient(user, RecipientStatus.VALID, true));
                            }
                            if (!isCancelled()) {
                                showSuggestions(recipients, true);
                            }
                        }

                        @Override
                        protected void failure(int code, String message) {
                            if (!isCancelled()) {
                                setSuggestionsLoading(false);
                            }
                        }
                    });
                }
            };
            // The trimmed query is passed as the task's input and runs on the shared thread pool.
            suggestionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
        }
    }

    @OnTextChanged(R.id.et_description_input) public void onNoteContentChanged(CharSequence text) {
        // The body is copied into the draft on every edit, and the send icon follows its validity.
        note.setDescription(text.toString());
        updateSendIcon();
    }

    @OnTextChanged(R.id.et_subject_input) public void onSubjectChanged(CharSequence text) {
        // The subject is mirrored into the draft the same way as the body.
        note.setSubject(text.toString());
        updateSendIcon();
    }

    /**
     * Sending is checked in order: an invalid draft shows errors, a recipient still UNKNOWN blocks
     * with a toast, and only then is the note sent.
     */
    public void sendNote() {
        if (note == null || replyLoading.getVisibility() == View.VISIBLE) {
            // don't send while the note being replied to is still loading
            return;
        }

        if (!note.isValid()) {
            showValidationErrors();
        } else if (note.hasUnknownRecipient()) {
            Toast.makeText(getActivity(), R.string.note_unknown_recipient, Toast.LENGTH_SHORT).show();
        } else {
            // The tracking label records whether a deviation thumbnail is attached.
            String containsDeviationLabel = note.hasDeviation() ? "contains_deviation_thumb-yes" : "contains_deviation_thumb-no";
            TrackerUtil.trackCategoryLabeledEvent(getActivity(), EventKeys$Category.NOTES, "send_note", containsDeviationLabel);

            final List<com.zenvovio.android.damobile.data.Recipient> recipients = this.note.getRecipients();
            final Recent recent = new Recent(getActivity(), "recent_mentions");
            final List<String> names = new ArrayList<String>();

            for (com.zenvovio.android.damobile.data.Recipient recipient : recipients) {
                // Only VALID recipients are stored as recents and sent, so INVALID names are
                // dropped silently.
                if (recipient.getStatus().equals(ValidationState.VALID)) {
                    // A missing icon is held as "" in the note and stored as "null", so the entry still splits in two.
                    final String icon = recipient.getUser().getUserIconURL();
                    recent.addItem(recipient.getUser().getUserName() + "&&" + (icon.isEmpty() ? null : icon));
                    names.add(recipient.getUser().getUserName());
                }
            }

            // The activity finishes right after the request starts, without waiting for its
            // result.
            DVNTAsyncAPI.sendNote(names, note.getSingleLineSubject(), note.buildBody(), note.getTrailer())
            .call(getActivity(), new DVNTCallback() {
                @Override
                protected void success(ArrayList objects) {
                    Toast.makeText(getActivity(), R.string.notes_dialog_sent, Toast.LENGTH_SHORT).show();
                }
            });

            getActivity().finish();
        }
    }

    private void showValidationErrors() {
        final List<String> errors = new ArrayList<String>();

        // Of the reasons a draft can be invalid, only a missing valid recipient adds a line to the
        // dialog.
        if (!note.hasValidRecipient()) {
            errors.add(getString(R.string.note_no_recipient));
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.note_not_sent_title)
        .setMessage(TextUtils.join("\n", errors))
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setNeutralButton(R.string.label_notes_dialog_ok, new DialogInterface.OnClickListener() {
            // The OK button only dismisses the dialog, leaving the draft as it was.
            public void onClick(DialogInterface dialog, int which) {}
        });
        alertDialog.create().show();
    }

    private void focusRecipientInput(View parent) {
        // Taking focus triggers onLayoutRecipientsFocus, which expands the suggestions and opens
        // the keyboard.
        recipientEditText.requestFocus();
    }

    private void removeRepost(RepostView repostView) {
        contentArea.removeView(repostView);
        // Clearing the deviation here also makes the next send track
        // "contains_deviation_thumb-no".
        note.setDeviation(null);
    }
}
