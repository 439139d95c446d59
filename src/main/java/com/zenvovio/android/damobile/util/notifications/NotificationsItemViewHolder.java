/*
 * Shows one notification row in a RecyclerView and handles taps on it. The constructor binds the
 * annotated view fields and click handlers through ButterKnife. bindItem then stores the
 * NotificationItemData and fills the avatar, text, date and type icon. The handlers read that
 * stored item, so they rely on bindItem having run first. A row tap opens the notification, a
 * long-press asks to delete it, and an avatar tap logs an event and opens either the notification
 * or the sender's profile.
 */
package com.zenvovio.android.damobile.util.notifications;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessage;
import com.facebook.drawee.view.SimpleDraweeView;

public class NotificationsItemViewHolder extends RecyclerView.ViewHolder {

    // region ButterKnife binds

    @Bind(R.id.notification_avatar)
    SimpleDraweeView avatarView;

    @Bind(R.id.notification_text)
    TextView textView;

    @Bind(R.id.notification_date)
    TextView dateView;

    @Bind(R.id.notification_icon_container)
    LinearLayout iconContainer;

    @Bind(R.id.notification_icon)
    ImageView iconView;

    // endregion

    private NotificationItemData itemData;

    /**
     * ButterKnife.bind fills the annotated fields and attaches the click handlers against
     * itemView; without it every view field stays null.
     */
    public NotificationsItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.notification_item)
    void onClickItem(View view) {
        NotificationItemClick.openNotification(view.getContext(), itemData);
    }

    /**
     * Returns whatever the delete dialog helper returns, and Android treats that value as whether
     * the long-press was consumed.
     */
    @OnLongClick(R.id.notification_item)
    boolean onLongClickItem(View view) {
        return NotificationItemDeleteClick.showDeleteDialog(view.getContext(), itemData);
    }

    @OnClick(2131689768)
    void onClickAvatar(View view) {
        Context context = view.getContext();

        // DD items show a fixed drawable avatar in bindItem rather than a user icon, so an avatar
        // tap on them opens the notification instead of a profile.
        boolean isDD =
            itemData.getType() == NotificationItemType.DD_RECEIVED ||
            itemData.getType() == NotificationItemType.DD_SUGGESTION_ACCEPTED;

        // The view's context is cast to Activity here and again below, so this holder must sit in
        // a view hierarchy whose context is an Activity.
        TrackerUtil.trackCategoryEvent(
            (Activity) context,
            EventKeys$Category.MESSAGE_CENTER,
            "TapUserAvatar"
        );

        if (isDD) {
            // Open the notification itself.
            NotificationItemClick.openNotification(context, itemData);
        } else {
            // Open the user profile.
            UserUtils.openUserProfile((Activity) context, itemData.getMessage().getOriginator().getUserName());
        }
    }

    /**
     * ViewHolders are recycled, so each branch below sets every property that the other branch
     * changes; otherwise a row would keep padding or icons left over from its previous item.
     */
    public void bindItem(NotificationItemData itemData) {
        this.itemData = itemData;

        Context context = itemView.getContext();

        NotificationItemType type = itemData.getType();
        DVNTFeedbackMessage message = itemData.getMessage();

        boolean isDD =
            type == NotificationItemType.DD_RECEIVED ||
            type == NotificationItemType.DD_SUGGESTION_ACCEPTED;

        if (isDD) {
            Uri uri = Uri.parse("res:///" + R.drawable.dd_avatar);
            avatarView.setImageURI(uri);
        } else {
            ImageUtils.loadUri(avatarView, Uri.parse(message.getOriginator().getUserIconURL()));
        }

        // For rollup types the text gets right padding equal to the avatar size, which keeps it
        // clear of the half-circle pip that is centred in the icon container.
        if (type.hasRollup()) {
            textView.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dev_avatar_view_size), 0);
            iconContainer.setBackgroundResource(R.drawable.righthalfcircle);
            iconContainer.setGravity(Gravity.CENTER);
            iconView.setImageResource(R.drawable.ic_rollup_pip);
        } else {
            textView.setPadding(0, 0, 0, 0);
            // A resource id of 0 removes the background left over from a rollup item.
            iconContainer.setBackgroundResource(0);
            iconContainer.setGravity(Gravity.TOP);
            iconView.setImageResource(type.getIconResId());
        }

        textView.setText(NotificationItemText.formatText(context, itemData));
        // The message timestamp is shown as relative time through DAFormatUtils.
        dateView.setText(DAFormatUtils.formatTimeAgo(context, message.getTimestamp()));
    }

}
