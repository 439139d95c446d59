/*
 * Backs the notes screen. On creation it loads the unread count from NotesRepository, and it
 * reports each tab click as a UX event through TopicEventBatcher. The count lives in the
 * companion, so every instance and the note pages share one value. The same count also drives
 * GlobalStateData's unread-notes flag.
 */
package com.zenvovio.android.damobile.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import kotlinx.coroutines.launch

/**
 * The notes screen: the folder tabs and the unread count shown on the UNREAD tab.
 */
class NotesViewModel(
    private val notesRepository: NotesRepository,
    private val mobileLava: TopicEventBatcher
) : ViewModel() {

    init {
        viewModelScope.launch {
            notesRepository.getUnreadCount()?.let { setUnreadCount(it) }
        }
    }

    fun onTabClicked(folder: NotesFolder) {
        mobileLava.send(
            UxEvent().withView(Screen.NOTES)
                .withComponent(folder.eventType)
                .withAction(AppEvent.CONTENT_VIEW)
                .build()
        )
    }

    companion object {
        private val unreadCountData = MutableLiveData<Int>()

        val unreadCount: LiveData<Int>
            get() = unreadCountData

        /**
         * Adds a change (+1 a note marked unread, -1 a note read or deleted) to the unread count.
         */
        fun updateUnreadCount(change: Int) {
            // A count not yet loaded counts as 0. For example, a change of -1 with no value gives
            // -1, which is stored as 0.
            setUnreadCount((unreadCountData.value ?: 0) + change)
        }

        private fun setUnreadCount(count: Int) {
            unreadCountData.value = maxOf(count, 0)
            // The flag uses the unclamped count, so a count of zero or below clears it.
            GlobalStateData.setUnreadNotes(count > 0)
        }
    }
}
