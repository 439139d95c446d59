/*
 * Gives view models a shared users repository, a live map of watch states keyed by string, and
 * block and watch actions that run in the view model's own coroutine scope.
 */
package com.zenvovio.android.damobile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.launch

open class BaseViewModel(
        protected val usersRepository: UsersRepository = UsersRepository()
) : ViewModel() {

    val userStates: LiveData<Map<String, @JvmSuppressWildcards Boolean>> = usersRepository.getWatchStatesLive() as LiveData<Map<String, Boolean>>

    /**
     * The launch is tied to viewModelScope, so it is cancelled when the view model is cleared. The
     * callback runs only when the repository reports success and never on failure.
     */
    fun blockUser(user: DVNTUser, callback: (() -> Unit)? = null) {
        viewModelScope.launch {
            val success = usersRepository.blockUser(user.userName)
            if (success) {
                callback?.invoke()
            }
        }
    }

    fun watchUser(user: DVNTUser, callback: (() -> Unit)? = null) {
        viewModelScope.launch {
            val watching = usersRepository.watchUser(user)
            if (watching){
                callback?.invoke()
            }
        }
    }
}
