/*
 * Holds the notifications screen's state. initialize fetches the unread notes count on
 * viewModelScope and then sets notesLoaded to true whether or not a count came back; the screen
 * observes this through notesLoadedLive. The chosen filter is kept in the SavedStateHandle under
 * KEY_FILTER. selectFilter always stores the filter, but it sends a content-view UX event through
 * mobileLava only after onTabsAttached has run. onTabsAttached replays the stored filter, or ALL
 * when none is stored, so the first attach reports exactly one view.
 */
package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.notes.NotesViewModel
import com.zenvovio.android.damobile.notifications.NotificationFilter
import kotlinx.coroutines.launch

/**
 * The notifications screen: the unread notes count for the toolbar badge, then the filter tabs.
 */
class NotificationsViewModel(
    private val mobileLava: TopicEventBatcher,
    private val state: SavedStateHandle
) : ViewModel() {

    /**
     * Once this is true, initialize returns at once.
     */
    private val notesLoaded = MutableLiveData(false)
    /**
     * This flag is not saved in state, so a recreated view model starts false and stays silent
     * until the tabs attach again.
     */
    private var tabsAttached = false

    fun notesLoadedLive(): LiveData<Boolean> = notesLoaded

    /**
     * Loads the unread notes count once; the tabs are attached after it, whatever its result.
     */
    fun initialize() {
        if (notesLoaded.value == true) return
        viewModelScope.launch {
            // A null count leaves the badge state unchanged, yet notesLoaded still becomes true
            // below.
            NotesRepository(DAMobileApplication.serviceLocator.apiClient).getUnreadCount()?.let { count ->
                NotesViewModel.updateUnreadCount(count)
                GlobalStateData.setUnreadNotes(count > 0)
            }
            notesLoaded.value = true
        }
    }

    fun onTabsAttached() {
        tabsAttached = true
        selectFilter(state.get<NotificationFilter>(KEY_FILTER) ?: NotificationFilter.ALL)
    }

    fun selectFilter(filter: NotificationFilter) {
        state[KEY_FILTER] = filter
        // A filter picked before the tabs attach is saved but not reported; onTabsAttached reports
        // it later.
        if (!tabsAttached) return
        mobileLava.send(
            UxEvent().withView(Screen.NOTIFICATIONS)
                .withComponent(filter.eventFilter)
                .withAction(AppEvent.CONTENT_VIEW)
                .build()
        )
    }

    companion object {
        private const val KEY_FILTER = "current_filter"
    }
}
