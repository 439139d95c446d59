package com.zenvovio.android.damobile.util.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.DynamicDialogItemBuilder;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row holder for one note. It observes its bound item and redraws whenever that item reports a
 * change.
 */
public class NotesItemViewHolder extends RecyclerView.ViewHolder implements NotesItemData.Observer {

    final String source;

    @Bind(R.id.notesRowReadStateBgLayout)
    FrameLayout readStateBgLayout;

    @Bind(R.id.notesRowAvatarView)
    SimpleDraweeView avatarView;

    @Bind(R.id.notesRowUserView)
    TextView userView;

    @Bind(R.id.notesRowSubjectView)
    TextView subjectView;

    @Bind(R.id.notesRowMessageView)
    TextView messageView;

    @Bind(R.id.notesRowDateView)
    TextView dateView;

    @Bind(R.id.notesRowStarIconView)
    ImageView starIconView;

    private NotesItemData data;
    private DVNTUser user;
    private NotesItemData.Observable observable;

    public NotesItemViewHolder(final View itemView, final String source) {
        super(itemView);
        this.source = source;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(2131689985)
    void onClickItem(View view) {
        // Passes the observable rather than the raw data, so a change made from the opened note
        // reaches this row. The cast needs a row inflated with an Activity context.
        NavigationUtils.openNote((Activity) view.getContext(), observable, source);
    }

    @OnLongClick(2131689985)
    boolean onLongClickItem(View view) {
        Activity context = (Activity) view.getContext();
        showActionDialog(context);
        // Returning true consumes the long press, so the tap handler does not also fire.
        return true;
    }

    @OnClick(2131689768)
    void onClickAvatar(View view) {
        UserUtils.openUserProfile((Activity) view.getContext(), user.getUserName());
    }

    @OnClick(2131689987)
    void onClickStar(View view) {
        // Starring and unstarring toggle on the current flag. Only starring is tracked.
        Mark mark = data.getNote().getIsStarred() ? Mark.UNSTAR : Mark.STAR;
        if (Mark.STAR.equals(mark)) {
            TrackerUtil.trackCategoryLabeledEvent((Activity) view.getContext(), EventKeys$Category.NOTES, "star_a_note", source);
        }
        NotesAction.markAndSync(view.getContext(), observable, mark);
    }

    public void bind(NotesItemData data) {
        this.data = data;
        DVNTNote note = data.getNote();
        // A sent note shows its first recipient, so its recipient list must not be empty. A
        // received note shows its sender.
        user = note.getIsSent() ? note.getRecipients().get(0) : note.getUser();
        // A new observable is made on each bind, so a recycled holder stops following the item it
        // showed before.
        observable = new NotesItemData.Observable(data);
        observable.setObserver(this);
        refresh();
    }

    public void refresh() {
        Context context = itemView.getContext();
        Resources res = context.getResources();
        DVNTNote note = data.getNote();

        // A sent note always gets the read style, even when it is flagged unread.
        if (note.getIsUnread() && !note.getIsSent()) {
            setUnreadStyle(res);
        } else {
            setReadStyle(res);
        }

        if (note.getIsStarred()) {
            starIconView.setImageResource(2130837739);
        } else {
            starIconView.setImageResource(2130837740);
        }

        ImageUtils.loadUri(avatarView, Uri.parse(user.getUserIconURL()));
        dateView.setText(DAFormatUtils.formatTimeAgo(context, note.getTimeStamp()));
        subjectView.setText(note.getSubject());
        if (note.getIsSent()) {
            userView.setText(UserDisplay.buildUserList(context, note.getRecipients()));
        } else {
            userView.setText(UserDisplay.getUserDisplay(context, note.getUser()));
        }
        messageView.setText(note.getPreview());
    }

    private void setReadStyle(Resources res) {
        // Resource id 0 clears the background.
        readStateBgLayout.setBackgroundResource(0);
        subjectView.setTextColor(res.getColor(2131558521));
        userView.setTextColor(res.getColor(2131558521));
        messageView.setTextColor(res.getColor(2131558521));
    }

    private void setUnreadStyle(Resources res) {
        readStateBgLayout.setBackgroundResource(2131558523);
        subjectView.setTextColor(res.getColor(2131558524));
        userView.setTextColor(res.getColor(2131558524));
        messageView.setTextColor(res.getColor(2131558525));
    }

    /**
     * Any change to the observed item redraws the whole row.
     */
    @Override
    public void onChanged() {
        refresh();
    }

    private void showActionDialog(final Activity activity) {
        final int ACTION_DELETE = 1;
        final int ACTION_TOGGLE_READ = 0;

        // Copied into a local so the dialog acts on the note that was bound when it opened, even
        // if the holder is rebound before a choice is made.
        final NotesItemData.Observable observable = this.observable;
        // Read once when the dialog opens. The chosen action applies the opposite of this state.
        final boolean markAsRead = observable.getItem().getNote().getIsUnread();

        final DynamicDialogItemBuilder builder = new DynamicDialogItemBuilder();
        // The read toggle is offered only for received notes, matching the styling in refresh.
        if (!data.getNote().getIsSent()) {
            builder.addItem(ACTION_TOGGLE_READ, markAsRead ? activity.getString(2131231113) : activity.getString(2131231114));
        }
        builder.addItem(ACTION_DELETE, activity.getString(2131231111));

        new AlertDialog.Builder(activity)
                .setTitle(2131231112)
                .setItems(builder.build(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Drops the choice if the activity is already dead when the item is
                        // picked.
                        if (DVNTContextUtils.isContextDead(activity)) {
                            return;
                        }

                        // Maps the clicked position back to the action id, because positions shift
                        // when the toggle item is absent.
                        switch (builder.getItemValue(which)) {
                            case ACTION_TOGGLE_READ:
                                Mark mark = markAsRead ? Mark.READ : Mark.UNREAD;
                                String label = markAsRead ?
                                        "mark_note_read" :
                                        "mark_note_unread";
                                // This event uses a fixed "list_view" label, not the holder's
                                // source.
                                TrackerUtil.trackCategoryLabeledEvent(activity, EventKeys$Category.NOTES, label, "list_view");
                                NotesAction.markAndSync(activity, observable, mark);
                                break;
                            case ACTION_DELETE:
                                TrackerUtil.trackCategoryLabeledEvent(activity, EventKeys$Category.NOTES, "delete_a_note", source);
                                ItemDeleteUtils.getHelper(ItemDeleteType.NOTE).showUndoableDelete(activity, observable.getItem());
                                break;
                        }
                    }
                })
                .setNegativeButton(2131230820, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                })
                .create()
                .show();
    }
}
