/*
 * Binds one notification feed item into its row, choosing avatar, icons, preview image, preview
 * text and button from the notification's type and whether it is a rollup. bind turns each tap
 * into a FeedAction sent to the FeedViewClickListener, all carrying defaultArgs. It builds the
 * title through buildNotificationText, whose callback for a tapped subject becomes
 * OPEN_NOTIFICATION_LINK. Rows are made through create, which inflates the binding without
 * attaching it to the parent.
 */
package app.notifications.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.SpannedString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.feed.item.FeedData
import app.feed.item.NotificationItem
import app.ui.binding.NotificationItemBinding
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.SpannableTouchListener
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.makeClickable
import com.zenvovio.android.damobile.kt_utils.resetImage
import com.zenvovio.android.damobile.notifications.NotificationParam
import com.zenvovio.android.damobile.notifications.NotificationType
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.markup.MarkupHelper
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.squareup.phrase.Phrase

class NotificationViewHolder private constructor(
    private val binding: NotificationItemBinding,
    data: LiveData<LifecycleOwner>?
) : FeedViewHolder(binding.root) {
    init {
        // The repository instance is not kept.
        UsersRepository(DAMobileApplication.serviceLocator.apiClient)
    }

    /**
     * Takes the rollup or normal title template for the type, then fills each key from
     * type.getSubjects() with a value read from the notification. Every subject except STACK_COUNT
     * becomes a clickable span that calls back with its own param. A null value is logged and
     * replaced by a placeholder string, so each listed key still gets a value.
     */
    private fun buildNotificationText(type: NotificationType, notification: DVNTNotification, onNotificationParamClicked: (type: NotificationParam) -> Unit) : CharSequence {
        val formatter = Phrase.from(Res.getString(if (notification.isRollup()) type.getRollupTitleRes() else type.getTitleRes()))
        for (param in type.getSubjects()) {
            val formatString = when (param) {
                // A non-rollup yields an empty string rather than null, so no missing-data log is
                // written; a rollup with count 5 puts "5".
                NotificationParam.STACK_COUNT -> if (notification.isRollup()) notification.count?.toString() else ""
                NotificationParam.ORIGINATOR_USER -> notification.originator?.userName
                NotificationParam.DEVIATION -> notification.deviation?.title
                NotificationParam.PROFILE_USER -> notification.profile?.userName
                NotificationParam.STATUS_AUTHOR -> notification.status?.author?.userName
                NotificationParam.COLLECTION -> notification.collection?.name
                NotificationParam.SUBJECT_DEVIATION -> notification.subject?.subjectDeviation?.title
                NotificationParam.SUBJECT_PROFILE_USER -> notification.profile?.userName
                NotificationParam.SUBJECT_STATUS_AUTHOR -> notification.status?.author?.userName
            } ?: run {
                Log.e("Notifications", "Missing data for text param $param")
                Res.getString(R.string.placeholder_missing_notification_data)
            }

            // The count stays plain text because it has no target to open.
            val replacement: CharSequence = when (param) {
                NotificationParam.STACK_COUNT -> formatString
                else -> formatString.makeClickable({ onNotificationParamClicked(param) })
            }

            formatter.put(param.value, replacement)
        }

        // Phrase's format() throws IllegalArgumentException when a template key was given no
        // value; it is rethrown with the message attached.
        return try {
            formatter.format()
        } catch (e: IllegalArgumentException) {
            throw RuntimeException("Notification text formatting failed for item type ${this}: ${e.message}", e)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Items that are not a NotificationItem, or that have no actions, return before any view
        // is changed.
        val feedItem = data as? NotificationItem ?: return
        val type = feedItem.actions ?: return
        val notification = feedItem.notification

        // Types with isDdNotification show a fixed drawable and allow three text lines; the rest
        // load the originator's avatar and allow two.
        if (type.isDdNotification()) {
            binding.avatar.resetImage(R.drawable.ic_daily_icon)
            binding.notificationText.setMaxLines(3)
        } else {
            val originator = notification.originator
            ImageLoadUtils.loadUri(
                binding.avatar,
                Uri.parse(originator?.userAvatarUrl)
            )
            binding.notificationText.setMaxLines(2)
        }
        binding.icon.setImageResource(type.getIconRes())

        binding.rollupIcon.visibility = if (notification.isRollup()) View.VISIBLE else View.GONE

        // The preview image is shown only for single, deviation-related notifications.
        binding.previewImage.visibility = if (notification.isRollup() || !type.isDeviationRelated()) View.GONE else View.VISIBLE

        val showReplyButton = type.isCommentNotification()
        binding.actionButton.text = if (showReplyButton) Res.getString(R.string.reply) else ""

        // The button has text only for comment types, so it shows only for non-rollup comment
        // notifications.
        binding.actionButton.visibility = if (!notification.isRollup() && binding.actionButton.text.isNotEmpty())  View.VISIBLE else View.GONE

        // apply writes the tapped subject under "type" into defaultArgs itself, the same bundle
        // the other listeners below send.
        binding.notificationText.text = buildNotificationText(type, notification) { paramType ->
            listener?.onClick(
                FeedAction.OPEN_NOTIFICATION_LINK,
                binding.root,
                defaultArgs.apply {
                    putSerializable("type", paramType)
                }
            )
        }
        // The touch listener receives the spanned title so taps on the subject spans reach their
        // callbacks.
        binding.notificationText.setOnTouchListener(SpannableTouchListener(binding.notificationText.text as SpannedString))

        val previewText = notification.comment?.body
        // Hidden for rollups and empty bodies; a non-null body is still rendered below even when
        // the view is hidden.
        binding.previewText.visibility = if (notification.isRollup() || previewText.isNullOrEmpty()) View.GONE else View.VISIBLE
        previewText?.let {
            // Drops commas between adjacent tags and every newline, so "<b>,<i>\n" becomes
            // "<b><i>". The cast needs the row to be inflated with an Activity context.
            val previewText = it.replace(">,<", "><").replace("\n", "")
            val activity = binding.root.context as Activity
            MarkupHelper.setMarkupTextWithLimit(activity, previewText, binding.previewText, true, false, Res.getDimensionPixelOffset(R.dimen.notification_preview_height))
        }

        binding.date.text = FormatUtils.formatRelativeTime(itemView.context, notification.timestamp)

        binding.commentLike.visibility = if (showReplyButton) View.VISIBLE else View.GONE
        // The like count is set even when the like view is hidden.
        binding.likeCount.text = FormatUtils.formatCount(notification.comment?.likes)

        // Only isNew == true gives the highlighted background; false or null stays transparent.
        binding.root.setBackgroundColor(Res.getColor(if (notification.isNew == true) R.color.sub_nav else R.color.transparent))

        // The subject's deviation takes precedence over the notification's own deviation.
        val deviation = notification.subject?.subjectDeviation ?: notification.deviation
        deviation?.let {
            // Deviations with content load their first thumbnail progressively, with no thumbnail
            // giving an empty Uri; others get a tile for journal, status or, failing both,
            // literature.
            if (deviation.hasContent()) {
                val controller = Fresco.newDraweeControllerBuilder()
                controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(it.thumbs?.getOrNull(0)?.src.orEmpty())).setProgressiveRenderingEnabled(true).build())

                binding.previewImage.resetImage()
                binding.previewImage.controller = controller.build()
            } else {
                when {
                    deviation.isJournal -> binding.previewImage.resetImage(R.drawable.journal_tile)
                    deviation.isStatus -> binding.previewImage.resetImage(R.drawable.status_tile)
                    else -> binding.previewImage.resetImage(R.drawable.literature_tile)
                }
            }
        }

        binding.previewImage.setOnClickListener { view ->
            listener?.onClick(FeedAction.OPEN_DEVIATION, view, defaultArgs)
        }

        binding.root.setOnClickListener { view ->
            listener?.onClick(FeedAction.OPEN_NOTIFICATION, view, defaultArgs)
        }

        // Returning true consumes the long press.
        binding.root.setOnLongClickListener { view ->
            listener?.onClick(FeedAction.LONG_CLICK_NOTIFICATION, view, defaultArgs)
            return@setOnLongClickListener true
        }

        binding.avatar.setOnClickListener { view ->
            listener?.onClick(FeedAction.OPEN_PROFILE, view, defaultArgs)
        }

        // For comment types the button reuses the row's click and so sends OPEN_NOTIFICATION; for
        // other types the tap does nothing.
        binding.actionButton.setOnClickListener { view ->
            if (type.isCommentNotification()) {
                binding.root.performClick()
            }
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false, because the list attaches the row itself.
         */
        fun create(parent: ViewGroup, data: LiveData<LifecycleOwner>?) =
            NotificationViewHolder(
                NotificationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                data
            )
    }
}
