/*
 * Each button acts on the dialog: one asks the view model to resend the verification email, one
 * opens the web settings page to change the address, and one closes. The dialog also closes
 * itself, after a toast, once the view model reports the email as resent.
 */
package confirmaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.ui.binding.DialogConfirmAccountBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory

/**
 * Shown where a signed-in user whose email is not verified yet tries something that needs it: resend
 * the verification email, or change the address on the web settings page.
 */
class ConfirmAccountDialogFragment : DialogFragment() {

    private val viewModel: ConfirmAccountViewModel by viewModels { ViewModelFactory(this, arguments) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogConfirmAccountBinding.inflate(inflater, container, false)
        binding.resendEmail.setOnClickListener { viewModel.resendEmail() }
        binding.changeEmail.setOnClickListener {
            // The address is changed on the web page, so the dialog has no more to do and closes.
            NavigationUtilsKt.openWebPage(activity, GENERAL_SETTINGS_URL)
            dismiss()
        }
        binding.close.setOnClickListener { dismiss() }
        // emailResent starts as false and turns true only after a successful resend, so only that
        // case dismisses. Observing with viewLifecycleOwner stops the observer once the dialog's
        // view is destroyed.
        viewModel.emailResent.observe(viewLifecycleOwner) { sent ->
            if (sent) {
                Res.toastFormatted(R.string.verification_email_sent_message_default)
                dismiss()
            }
        }
        return binding.root
    }

    companion object {
        private const val GENERAL_SETTINGS_URL = "https://www.zenvovio.com/settings/general"
    }
}
