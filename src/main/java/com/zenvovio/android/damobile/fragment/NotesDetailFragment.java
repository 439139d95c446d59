/*
 * Shows one note fetched by id: newInstance stores the id in the arguments, onCreateView binds
 * four views and starts the request, and the response fills in the texts or shows an error. Views
 * are nulled in onDestroyView, and both callbacks check subject for null, so a response arriving
 * after the view is gone changes nothing.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * One note: its subject, its sender and its message, loaded by id.
 */
public class NotesDetailFragment extends DABaseFragment {

    /**
     * Null while no view exists.
     */
    private TextView subject;
    private TextView sender;
    private TextView body;
    private View loading;

    public static NotesDetailFragment newInstance(String noteId) {
        NotesDetailFragment fragment = new NotesDetailFragment();
        Bundle args = new Bundle();
        args.putString("note_id", noteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes_detail, container, false);
        subject = (TextView) view.findViewById(R.id.note_subject);
        sender = (TextView) view.findViewById(R.id.note_sender);
        body = (TextView) view.findViewById(R.id.note_body);
        loading = view.findViewById(R.id.note_loading);
        // The fetch runs every time the view is created, so a rebuilt view loads the note again.
        loadNote(getArguments().getString("note_id"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subject = null;
        sender = null;
        body = null;
        loading = null;
    }

    private void loadNote(String noteId) {
        // The spinner stays visible until a response arrives.
        loading.setVisibility(View.VISIBLE);
        DVNTAsyncAPI.getNote(noteId).call(getActivity(), new DVNTAsyncRequestListener<DVNTNote>() {
            @Override
            public void onSuccess(DVNTNote note) {
                // subject stands for all four views, since they are set and cleared together.
                if (DVNTContextUtils.isContextDead(getActivity()) || subject == null) {
                    return;
                }
                loading.setVisibility(View.GONE);
                subject.setText(note.getSubject());
                // A note without a user shows an empty sender, because setText(null) displays
                // nothing.
                sender.setText(note.getUser() != null ? note.getUser().getUserName() : null);
                // The body is HTML and is rendered through Html.fromHtml; a null body leaves the
                // text empty.
                body.setText(note.getFormattedBodyMessage() != null ? Html.fromHtml(note.getFormattedBodyMessage()) : null);
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                if (DVNTContextUtils.isContextDead(getActivity()) || subject == null) {
                    return;
                }
                loading.setVisibility(View.GONE);
                // Only the body changes on failure; the subject and sender stay as they were.
                body.setText(getString(R.string.note_load_failed));
            }
        });
    }
}
