package com.zenvovio.android.damobile.notes

import androidx.lifecycle.SavedStateHandle
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.current
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.signedIn
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.text
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.waitFor
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Notes: the folder tabs, opening a note, writing and sending one, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Test
    fun inboxTabListsTheNotesAndOpeningOneMarksItRead() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notesFragment)
        assertTrue(waitFor { text(home).contains("Collab?") })
        val shown = text(home).uppercase()
        for (tab in listOf("INBOX", "UNREAD", "STARRED", "SENT")) assertTrue(shown, shown.contains(tab))

        val note = api.store().notes.first { it.subject == "Collab?" }
        assertTrue(note.unread.contains("ashvale"))
        NavigationUtilsKt.openNote(home, note.noteid, false)
        assertTrue(waitFor { current(home) is NotesDetailFragment && text(home).contains(note.body) })
        assertTrue(waitFor { !note.unread.contains("ashvale") })
    }

    @Test
    fun aNoteGoesToEveryRecipient() {
        signedIn()
        val client = DAMobileApplication.serviceLocator.apiClient
        val vm = CreateNoteViewModel(UsersRepository(client), NotesRepository(client), SavedStateHandle(mapOf(
            "username" to listOf(DVNTUser(userName = "brindlefox"), DVNTUser(userName = "coralmoth"))
        )))
        vm.setSubject("Show in May")
        vm.setContent("Bring two pieces each.")
        assertTrue(vm.sendNote())
        assertTrue(waitFor { api.store().notes.any { it.subject == "Show in May" } })
        val sent = api.store().notes.first { it.subject == "Show in May" }
        assertEquals(listOf("brindlefox", "coralmoth"), sent.to)
        assertEquals("ashvale", sent.from)
    }

    @Test
    fun aNoteWithNoRecipientIsRefused() {
        signedIn()
        val client = DAMobileApplication.serviceLocator.apiClient
        val vm = CreateNoteViewModel(UsersRepository(client), NotesRepository(client), SavedStateHandle())
        vm.setSubject("Hello")
        vm.setContent("Nobody will read this")
        val before = api.store().notes.size
        assertFalse(vm.sendNote())
        val event = runBlocking { withTimeout(2000) { vm.getEvents().first() } }
        assertTrue(event is CreateNoteViewModel.NoteEvent.IncompleteNote)
        Screens.settle(500)
        assertEquals(before, api.store().notes.size)
    }
}
