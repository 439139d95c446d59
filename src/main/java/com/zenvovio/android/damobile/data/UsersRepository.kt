/*
 * Wraps the user calls of DVNTApiClient for blocking, watching, friend lookup, search and logout,
 * and keeps recent mentions in a string-list preference. Failures are caught and turned into null,
 * false or a toast rather than thrown. Watch states sit in a companion-level LiveData map shared
 * by every instance, so observers see changes made through any repository. Each update mutates
 * that map in place and then reassigns it to the LiveData so observers are notified.
 */
package com.zenvovio.android.damobile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.util.StringListPrefs
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class UsersRepository(
  private val apiClient: DVNTApiClient = DAMobileApplication.serviceLocator.apiClient,
  private val mentionRecent: StringListPrefs = StringListPrefs(
    DAMobileApplication.appContext,
    "recent_mentions"
  )
) {

  companion object {
    /**
     * LiveData's value setter must run on the main thread, so every method that assigns it must
     * too.
     */
    private val watchStates: MutableLiveData<MutableMap<String, Boolean>> =
      MutableLiveData(mutableMapOf())

    fun getWatchStates(): LiveData<MutableMap<String, Boolean>> = watchStates
  }

  fun getWatchStatesLive(): LiveData<MutableMap<String, Boolean>> = watchStates

  suspend fun blockUser(name: String): Boolean {
    try {
      val response = apiClient.user.blockUser(name)
      return if (response.isSuccess) {
        CachedData.removeUser(name)
        GlobalStateData.messageEvents.value = GlobalStateData.GlobalMessage(
          Res.getDrawable(R.drawable.block), Res.getString(
            R.string.block_success_message,
            name
          )
        )
        true
      } else {
        // Routes a non-success response into the catch, so it also toasts the failure and returns
        // false.
        throw RuntimeException()
      }
    } catch (e: Exception) {
      Res.toastFormatted(R.string.block_fail_message, name)
    }

    return false
  }

  suspend fun friends(name: String): List<DVNTUser>? {
    return try {
      apiClient.user.friends(name).results
    } catch (e: Exception) {
      null
    }
  }

  // Mentions are stored as "first&&second"
  fun getRecentMentions(): List<Pair<String, String>> {
    // Entries that do not split into exactly two parts are dropped, e.g. "a&&b&&c" gives three
    // parts and is skipped.
    return mentionRecent.list.mapNotNull {
      val strArr = it.split("&&")

      if (strArr.size != 2) {
        null
      } else {
        strArr[0] to strArr[1]
      }
    }
  }

  private fun updateWatchState(user: DVNTUser, state: Boolean) {
    // With no change, the same map is reassigned only to re-notify observers.
    if (user.isWatchingUser() == state) {
      watchStates.value = watchStates.value
      return
    }

    user.isWatching = state
    // Mutating the map alone does not notify observers; the reassignment on the next line does.
    watchStates.value?.put(user.userName, state)
    watchStates.value = watchStates.value
    if (!state) {
      GlobalStateData.messageEvents.value = GlobalStateData.GlobalMessage(
        icon = Res.getDrawable(R.drawable.unwatch),
        message = Res.getString(R.string.unwatched, user.userName)
      )
    }
  }

  suspend fun loadUserId(name: String): String? {
    return whoIs(name)?.userUUID
  }

  suspend fun logout(): DVNTSuccess? {
    return try {
      apiClient.user.logout()
    } catch (e: Exception) {
      // A thrown error still yields a success value, so this method never reports a failed logout.
      DVNTSuccess(true)
    }
  }

  fun addRecentMention(mention: Pair<String, String>) {
    mentionRecent.addFirst("${mention.first}&&${mention.second}")
  }

  suspend fun searchUser(query: String): List<DVNTUser>? {
    // An empty query returns an empty list without any API call.
    if (query.isEmpty()) {
      return emptyList()
    }
    val tempResults = mutableListOf<DVNTUser>()
    try {
      val friends = friends(query)
      val exactUser = whoIs(query)
      if (exactUser != null) {
        // A null friends list or no name match gives -1, so isWatching becomes false.
        val friendIndex = friends?.indexOfFirst { it.userName == query } ?: -1
        exactUser.isWatching = friendIndex > -1
        tempResults.add(exactUser)
      }
      // The exact match is excluded so it is not listed twice, and every remaining friend is
      // marked watching.
      val filteredFriends = friends?.filter { it.userName != query }?.onEach { it.isWatching = true }
        ?: emptyList()
      tempResults.addAll(filteredFriends)
      return tempResults
    } catch (e: Exception) {
      return null
    }
  }

  fun initWatchState(userName: String, state: Boolean) {
    // The first value stored for a name wins; later calls for that name change nothing.
    if (watchStates.value?.containsKey(userName) == true) {
      return
    }

    watchStates.value?.put(userName, state)
    watchStates.value = watchStates.value
  }

  suspend fun watchUser(user: DVNTUser): Boolean {
    try {
      val userName = user.userName
      val success = if (user.isWatchingUser()) {
        apiClient.user.unwatchUser(userName)
      } else {
        apiClient.user.watchUser(userName)
      }
      // A null response counts as success; only an explicit isSuccess of false reaches the catch.
      if (success?.isSuccess == false) {
        throw Exception()
      }

      // Flips the pre-call state, e.g. watching true leads to unwatchUser and then to false.
      updateWatchState(user, !user.isWatchingUser())
      return true
    } catch (e: Exception) {
      Res.toast(
        when {
          // The flag is only flipped after success, so here it still shows which action failed.
          !DAMobileApplication.serviceLocator.apiClient.isUserSession() -> {
            Res.getString(R.string.login_required, user.userName)
          }
          user.isWatchingUser() -> {
            Res.getString(R.string.error_unwatch, user.userName)
          }
          else -> {
            Res.getString(R.string.error_watch, user.userName)
          }
        }
      )
    }

    // On failure, the unchanged state is passed only to re-notify observers.
    updateWatchState(user, user.isWatchingUser())
    return false
  }

  suspend fun whoIs(name: String): DVNTUser? {
    return whoIsList(listOf(name))?.firstOrNull()
  }

  suspend fun whoIsList(namesList: List<String>): List<DVNTUser>? {
    try {
      return apiClient.user.whoIs(namesList).results
    } catch (e: Exception) {
      // Errors are printed and reported as null, which whoIs and loadUserId pass through.
      e.printStackTrace()
    }

    return null
  }
}
