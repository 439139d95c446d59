/*
 * Fills one note row in a feed list with an avatar, read or unread styling, star state, relative
 * date, subject, preview and user label, then routes taps to a FeedViewClickListener as FeedAction
 * values. bind2 is the entry point and sets every view field, so a recycled row keeps nothing from
 * the note it showed before. Row and star taps pass along the caller's defaultArgs, while avatar
 * taps send only the username. create inflates the layout for a parent ViewGroup.
 */
package app.notes.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import com.zenvovio.android.ktsdk.models.user.DVNTUser

import app.ui.binding.NotesItemBinding

import app.feed.item.FeedData
import app.feed.item.NoteItem

class NoteViewHolder(private val binding: NotesItemBinding) : FeedViewHolder(binding.root) {

    private fun onOpenNoteClick(listener: FeedViewClickListener?, defaultArgs: Bundle, view: View) {
        listener?.onClick(FeedAction.OPEN_NOTE, view, defaultArgs)
    }

    /**
     * Returning true marks the long press as consumed, so Android does not also fire the ordinary
     * click.
     */
    private fun onLongClickNote(listener: FeedViewClickListener?, defaultArgs: Bundle, view: View): Boolean {
        listener?.onClick(FeedAction.LONG_CLICK_NOTE, view, defaultArgs)
        return true
    }

    private fun onNoteStarClick(listener: FeedViewClickListener?, defaultArgs: Bundle, view: View) {
        listener?.onClick(FeedAction.NOTE_STAR_CLICK, view, defaultArgs)
    }

    private fun bindAvatar(note: DVNTNote, listener: FeedViewClickListener?) {
        // sent notes show the first recipient, received ones the sender
        val u = if (note.isSent) note.recipients[0] else note.user

        // The click listener captures the same user whose icon is loaded, so the profile that
        // opens matches the avatar shown.
        ImageLoadUtils.loadUri(binding.avatar.root, Uri.parse(u.userIconURL))
        binding.avatar.root.setOnClickListener { onAvatarClick(listener, u, it) }
    }

    private fun onAvatarClick(listener: FeedViewClickListener?, avatarUser: DVNTUser, view: View) {
        // A new bundle holding only the username is sent, so defaultArgs do not reach profile
        // opens.
        listener?.onClick(FeedAction.OPEN_PROFILE, view, bundleOf(
                "username" to avatarUser.userName
        ))
    }

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data that is not a NoteItem makes the method return before touching any view, so the row
        // keeps whatever it showed before.
        val n = data as? NoteItem ?: return
        val note = n.note

        bindAvatar(note, listener)

        // set unread/read
        if (n.unread && !n.sent) {
            // A sent note is always styled as read, even if it is flagged unread.
            binding.container.isSelected = true
            binding.subject.typeface = Res.getTypeface(R.font.devious_sans_bold)
            binding.message.typeface = Res.getTypeface(R.font.devious_sans_bold)
        } else {
            // Both the selected state and the typefaces are reset here, because a reused holder
            // may still carry the bold style from an unread note.
            binding.container.isSelected = false
            binding.subject.typeface = Res.getTypeface(R.font.devious_sans_regular)
            binding.message.typeface = Res.getTypeface(R.font.devious_sans_regular)
        }

        binding.starIcon.isSelected = n.starred

        binding.date.text = FormatUtils.formatRelativeTime(itemView.context, note.timeStamp)
        binding.subject.text = note.subject
        binding.message.text = note.preview
        // A sent note lists its recipients, while a received note shows its sender's label in
        // bold.
        binding.user.text = if (n.sent) TextSpans.buildUserListText(itemView.context, note.recipients) else TextSpans.buildUserLabel(itemView.context, note.user, false, Res.getTypeface(R.font.devious_sans_bold))

        // Listeners are set again on each bind so they capture this item's defaultArgs and the
        // current listener.
        binding.container.setOnClickListener { view -> onOpenNoteClick(listener, defaultArgs, view) }
        binding.container.setOnLongClickListener { view -> onLongClickNote(listener, defaultArgs, view) }
        binding.starIcon.setOnClickListener { view -> onNoteStarClick(listener, defaultArgs, view) }
    }

    companion object {

        fun create(parent: ViewGroup): NoteViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; the
            // parent is passed only for layout params.
            return NoteViewHolder(NotesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
