/*
 * Collects a comment body, posts it to the endpoint picked by the CommentType from the arguments,
 * and returns the posted comment to the calling activity. newInstance packs the type, the target
 * id and an optional parent comment into arguments, onCreate reads them back, and the post button
 * calls post(). post disables the form through setPosting while the request runs. On success the
 * activity finishes with the result; a failure or exception goes through failed(), which
 * re-enables the form and shows a toast. View fields are nulled in onDestroyView, so setPosting
 * checks for null before touching them.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Writes a comment on a deviation, a status or a profile, or a reply to one of their comments.
 * A posted comment goes back to the caller as the activity result ("result" bundle, key
 * "comment_posted").
 */
public class CommentFragment extends DABaseFragment {

    /**
     * Filled in onCreate: type picks the endpoint, itemId is the deviation, status or profile
     * commented on, and a non-null replyComment supplies the parent comment's id.
     */
    private CommentType type;
    private String itemId;
    private CommentItem replyComment;

    /**
     * Set in onCreateView and nulled in onDestroyView, so they are null while no view exists.
     */
    private EditText input;
    private View postButton;
    private ProgressBar progress;

    /**
     * replyComment is null for a top-level comment; type and replyComment are stored as
     * Serializable values under keys that onCreate reads back.
     */
    public static CommentFragment newInstance(CommentType type, String itemId, CommentItem replyComment) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("comment_type", type);
        args.putString("comment_itemid", itemId);
        args.putSerializable("reply_comment", replyComment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Read here rather than in onCreateView, so the fields hold once per fragment instance
        // however often its view is rebuilt.
        type = (CommentType) args.getSerializable("comment_type");
        itemId = args.getString("comment_itemid");
        replyComment = (CommentItem) args.getSerializable("reply_comment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        input = (EditText) view.findViewById(R.id.comment_input);
        postButton = view.findViewById(R.id.comment_post);
        progress = (ProgressBar) view.findViewById(R.id.comment_progress);
        TextView replyTo = (TextView) view.findViewById(R.id.comment_reply_to);
        // The quoted parent is shown only when every link down to its body is non-null; the body
        // is HTML and is rendered through Html.fromHtml.
        if (replyComment != null && replyComment.getComment() != null && replyComment.getComment().getBody() != null) {
            replyTo.setText(Html.fromHtml(replyComment.getComment().getBody()));
            replyTo.setVisibility(View.VISIBLE);
        } else {
            replyTo.setVisibility(View.GONE);
        }
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        input = null;
        postButton = null;
        progress = null;
    }

    private void post() {
        // Trimmed, so whitespace-only input counts as empty: "  " becomes "" and nothing is sent.
        String body = input.getText().toString().trim();
        // Returns with no message to the user and without touching the form.
        if (body.isEmpty() || type == null || itemId == null) {
            return;
        }
        // With no parent comment the endpoint gets a null reply id.
        String replyId = replyComment != null ? replyComment.getId() : null;
        // The form is disabled before the request starts, so the post button can't send the same
        // text twice while waiting.
        setPosting(true);
        DVNTAsyncRequestListener<DVNTComment> listener = new DVNTAsyncRequestListener<DVNTComment>() {
            @Override
            public void onSuccess(DVNTComment comment) {
                Activity activity = getActivity();
                // The response can arrive after the activity is gone; the result is then dropped.
                if (DVNTContextUtils.isContextDead(activity)) {
                    return;
                }
                Bundle result = new Bundle();
                result.putSerializable("comment_posted", comment);
                // The comment is nested: the intent extra "result" holds a bundle, and that bundle
                // holds the comment under "comment_posted".
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", result));
                activity.finish();
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                // Endpoint errors and exceptions both end in failed(), with the error description
                // or the exception message as the text.
                failed(error.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                failed(e.getMessage());
            }
        };
        // Each type maps to its own endpoint, and all three share one listener and the same reply
        // id and body.
        switch (type) {
            case DEVIATION_COMMENT:
                DVNTAsyncAPI.commentPostToDeviation(itemId, replyId, body).call(getActivity(), listener);
                break;
            case STATUS_COMMENT:
                DVNTAsyncAPI.commentPostToStatus(itemId, replyId, body).call(getActivity(), listener);
                break;
            case PROFILE_COMMENT:
                DVNTAsyncAPI.commentPostToUserProfile(itemId, replyId, body).call(getActivity(), listener);
                break;
        }
    }

    private void failed(String message) {
        // Nothing is shown when the activity is already gone.
        if (DVNTContextUtils.isContextDead(getActivity())) {
            return;
        }
        // The form is enabled again with the typed text kept, so the user can retry.
        setPosting(false);
        Toast.makeText(getActivity(), getString(R.string.comment_post_failed, message), Toast.LENGTH_SHORT).show();
    }

    private void setPosting(boolean posting) {
        // input, postButton and progress are set and cleared together, so a null input means there
        // are no views to update.
        if (input == null) {
            return;
        }
        input.setEnabled(!posting);
        postButton.setEnabled(!posting);
        progress.setVisibility(posting ? View.VISIBLE : View.GONE);
    }
}
