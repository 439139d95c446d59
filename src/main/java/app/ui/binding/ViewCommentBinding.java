/*
 * Binds the fragment_view_comment layout, whose ConstraintLayout root holds a refreshable comment
 * list, an inline comment composer, reply controls and a toolbar. inflate builds the tree and
 * calls bind. bind resolves nineteen ids in a fixed order. Along the way it wraps refresh_anim_bar
 * in a nested RefreshAnimBinding as soon as that view is found. It either returns a binding or
 * throws NullPointerException naming the first id it could not find. The fields are set once in
 * the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;
import com.zenvovio.android.damobile.view.UserAvatar;

public final class ViewCommentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout backToAllButton;

    @NonNull
    public final ImageView closeReplyButton;

    @NonNull
    public final View delimiter;

    @NonNull
    public final EditText inlineComment;

    @NonNull
    public final Button inlineSendButton;

    @NonNull
    public final ConstraintLayout newCommentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as DASwipeRefreshLayout, so the layout's refresh_layout must be that class or a
     * subclass or bind fails with ClassCastException.
     */
    @NonNull
    public final DASwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout replyCommentLayout;

    @NonNull
    public final TextView replyTo;

    @NonNull
    public final ImageView threeDots;

    @NonNull
    public final FrameLayout toParentButton;

    @NonNull
    public final View toolbarBorder;

    @NonNull
    public final ImageView toolbarIcon;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Called only from bind after every lookup has succeeded, so each argument is non-null when it
     * arrives.
     */
    private ViewCommentBinding(@NonNull ConstraintLayout rootView,
                               @NonNull FrameLayout backToAllButton,
                               @NonNull ImageView closeReplyButton,
                               @NonNull View delimiter,
                               @NonNull EditText inlineComment,
                               @NonNull Button inlineSendButton,
                               @NonNull ConstraintLayout newCommentLayout,
                               @NonNull UserAvatar profilePicture,
                               @NonNull RecyclerView recyclerView,
                               @NonNull RefreshAnimBinding refreshAnimBar,
                               @NonNull DASwipeRefreshLayout refreshLayout,
                               @NonNull ConstraintLayout replyCommentLayout,
                               @NonNull TextView replyTo,
                               @NonNull ImageView threeDots,
                               @NonNull FrameLayout toParentButton,
                               @NonNull ConstraintLayout toolbar,
                               @NonNull View toolbarBorder,
                               @NonNull ImageView toolbarIcon,
                               @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.backToAllButton = backToAllButton;
        this.closeReplyButton = closeReplyButton;
        this.delimiter = delimiter;
        this.inlineComment = inlineComment;
        this.inlineSendButton = inlineSendButton;
        this.newCommentLayout = newCommentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.replyCommentLayout = replyCommentLayout;
        this.replyTo = replyTo;
        this.threeDots = threeDots;
        this.toParentButton = toParentButton;
        this.toolbarBorder = toolbarBorder;
        this.toolbarIcon = toolbarIcon;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ViewCommentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent only supplies layout params during inflation; when attachToParent is true it
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_view_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Every step writes id before searching. A break therefore exits with the id of the first
        // absent view, and none of the later lookups run. The lookups follow the order written
        // here, so with several views missing, only the earliest in this list is reported.
        missingId:
        {
            id = R.id.backToAllButton;
            FrameLayout backToAllButton = ViewBindings.findChildViewById(rootView, id);
            if (backToAllButton == null) {
                break missingId;
            }

            id = R.id.closeReplyButton;
            ImageView closeReplyButton = ViewBindings.findChildViewById(rootView, id);
            if (closeReplyButton == null) {
                break missingId;
            }

            id = R.id.delimiter;
            View delimiter = ViewBindings.findChildViewById(rootView, id);
            if (delimiter == null) {
                break missingId;
            }

            id = R.id.inlineComment;
            EditText inlineComment = ViewBindings.findChildViewById(rootView, id);
            if (inlineComment == null) {
                break missingId;
            }

            id = R.id.inlineSendButton;
            Button inlineSendButton = ViewBindings.findChildViewById(rootView, id);
            if (inlineSendButton == null) {
                break missingId;
            }

            id = R.id.newCommentLayout;
            ConstraintLayout newCommentLayout = ViewBindings.findChildViewById(rootView, id);
            if (newCommentLayout == null) {
                break missingId;
            }

            // profilePicture must be a UserAvatar; a view of another class under this id throws
            // ClassCastException instead of a missing-view error.
            id = R.id.profilePicture;
            UserAvatar profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_anim_bar;
            // Fetched as a plain View because it is passed to RefreshAnimBinding.bind rather than
            // used directly.
            View refreshAnimBarView = ViewBindings.findChildViewById(rootView, id);
            if (refreshAnimBarView == null) {
                break missingId;
            }
            // The nested binding is built right after its view is found, before refresh_layout and
            // the later ids are checked, so it runs even if a later view turns out to be missing.
            RefreshAnimBinding refreshAnimBar = RefreshAnimBinding.bind(refreshAnimBarView);

            id = R.id.refresh_layout;
            DASwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.replyCommentLayout;
            ConstraintLayout replyCommentLayout = ViewBindings.findChildViewById(rootView, id);
            if (replyCommentLayout == null) {
                break missingId;
            }

            id = R.id.replyTo;
            TextView replyTo = ViewBindings.findChildViewById(rootView, id);
            if (replyTo == null) {
                break missingId;
            }

            id = R.id.threeDots;
            ImageView threeDots = ViewBindings.findChildViewById(rootView, id);
            if (threeDots == null) {
                break missingId;
            }

            id = R.id.to_parent_button;
            FrameLayout toParentButton = ViewBindings.findChildViewById(rootView, id);
            if (toParentButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar is looked up as a ConstraintLayout directly, not through a nested
            // binding, so its toolbar_border, toolbar_icon and toolbar_title children are resolved
            // separately below.
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_border;
            View toolbarBorder = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBorder == null) {
                break missingId;
            }

            id = R.id.toolbar_icon;
            ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root cast runs only after all nineteen lookups pass; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ViewCommentBinding((ConstraintLayout) rootView,
                    backToAllButton,
                    closeReplyButton,
                    delimiter,
                    inlineComment,
                    inlineSendButton,
                    newCommentLayout,
                    profilePicture,
                    recyclerView,
                    refreshAnimBar,
                    refreshLayout,
                    replyCommentLayout,
                    replyTo,
                    threeDots,
                    toParentButton,
                    toolbar,
                    toolbarBorder,
                    toolbarIcon,
                    toolbarTitle);
        }
        // Example: if every view through recyclerView exists but refresh_anim_bar does not, id
        // holds R.id.refresh_anim_bar. The message then reads "Missing required view with ID:
        // <package>:id/refresh_anim_bar", and RefreshAnimBinding.bind is never called.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
