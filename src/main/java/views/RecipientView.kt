/*
 * Row view for a picked recipient whose look follows its validation state. setRecipient maps each
 * of the three states to one visible indicator (progress bar, avatar or invalid marker), a text
 * colour and a background colour. It loads the avatar only for valid users.
 */
package views

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.PickedUserBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.Recipient
import com.zenvovio.android.damobile.data.ValidationState
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.util.ImageLoadUtils

class RecipientView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val binding: PickedUserBinding

    init {
        var inflater = LayoutInflater.from(getContext())
        binding = PickedUserBinding.inflate(inflater, this, true)
    }

    fun setRecipient(recipient: Recipient) {
        val status = recipient.status
        val user = recipient.user
        val colorBackground: Int

        binding.username.text = user.userName
        // Each indicator belongs to exactly one state, so for any status only one of the three is
        // shown.
        binding.progressBar.visibility = if (status == ValidationState.UNKNOWN) View.VISIBLE else View.GONE
        binding.pickedAvatar.root.visibility = if (status == ValidationState.VALID) View.VISIBLE else View.GONE
        binding.invalidUserIndicator.visibility = if (status == ValidationState.INVALID) View.VISIBLE else View.GONE
        binding.username.setTextColor(if (status == ValidationState.UNKNOWN) Res.getColor(R.color.mean_gray) else Color.WHITE)

        // Only valid users with a non-null icon URL trigger a load. The URI is built from the
        // userAvatarUrl extension.
        if (status == ValidationState.VALID && user.userIconURL != null) {
            ImageLoadUtils.loadUri(binding.pickedAvatar.root, Uri.parse(user.userAvatarUrl))
        }

        // Because the when covers all three states, colorBackground is always assigned before use.
        // It holds a resource id that is resolved to a colour below.
        when (status) {
            ValidationState.VALID -> colorBackground = R.color.brand_green
            ValidationState.INVALID -> colorBackground = R.color.almost_brand_red
            ValidationState.UNKNOWN -> colorBackground = R.color.dark_gray
        }

        binding.root.setBackgroundColor(Res.getColor(colorBackground))
    }
}
