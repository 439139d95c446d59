package confirmaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.data.AccountRepository
import kotlinx.coroutines.launch

/**
 * Asks the server to send the verification email again; emailResent turns true once it has.
 */
class ConfirmAccountViewModel(private val accountRepository: AccountRepository) : ViewModel() {

    private val emailResentState = MutableLiveData(false)
    val emailResent: LiveData<Boolean>
        get() = emailResentState

    fun resendEmail() {
        viewModelScope.launch {
            if (accountRepository.resendVerificationEmail()) {
                emailResentState.value = true
            }
        }
    }
}
