/*
 * Robolectric tests for the notes screens: each signs in through ProfileTest's helpers, opens a
 * notes screen or builds a CreateNoteViewModel directly, acts on views, and then checks the notes
 * in api.store() and, where needed, the server's request log. freshStore resets that shared state
 * before each test, and closeActivity ends the launched activity after it. openCollabNote and menu
 * are the steps several tests share. Every wait goes through waitFor, which also moves the main
 * looper's clock, so delayed work such as the trash grace time can finish within a test.
 */
package com.zenvovio.android.damobile.notes

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import app.feed.sheet.MenuBottomSheetFragment
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.current
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.signedIn
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.text
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.waitFor
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.notifications.NotificationsTest
import views.RecipientView
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Notes: the folder tabs, opening a note, writing and sending one, replying, marking unread and
 * deleting (with its undo grace time), against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /**
     * Ends the activity that signedIn launched, so its screens and signals cannot act during the
     * next test.
     */
    @After
    fun closeActivity() = com.zenvovio.android.damobile.profile.ProfileTest.close()

    /**
     * Runs before each test, so each one starts from the seeded store, an empty app cache and an
     * empty request log; the log matters where a test counts or prints requests.
     */
    @Before
    fun freshStore() {
        api.store().reset()
        // the app's in-memory cache outlives a test's activity, as a process would not
        runBlocking { CachedData.clear() }
        api.server().requests.clear()
    }

    /** The notes screen, then the note "Collab?" (brindlefox to ashvale) opened from it. */
    private fun openCollabNote(): Pair<FragmentActivity, apistandin.Store.Note> {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notesFragment)
        // lines().contains needs a whole line equal to the subject, so a longer text that holds
        // it, such as "Re: Collab?", does not end the wait.
        assertTrue(waitFor { text(home).lines().contains("Collab?") })
        // first throws NoSuchElementException if no seeded note has this subject; the tests then
        // poll the returned note's unread and deleted sets.
        val note = api.store().notes.first { it.subject == "Collab?" }
        NavigationUtilsKt.openNote(home, note.noteid, false)
        // Waits for both the detail screen and the note's body, so callers act only on a loaded
        // note.
        assertTrue(waitFor { current(home) is NotesDetailFragment && text(home).contains(note.body) })
        return home to note
    }

    /** Picks an item of the current screen's toolbar menu. */
    private fun menu(home: FragmentActivity, id: Int) {
        // Searches every Toolbar under the current screen's view and takes the first whose menu
        // holds the id; if none does, first throws and the test fails.
        val toolbar = Screens.findAll(current(home)!!.requireView(), Toolbar::class.java).first { it.menu.findItem(id) != null }
        // performIdentifierAction returns false when no item with the id handles the action, which
        // fails the assertion.
        assertTrue(toolbar.menu.performIdentifierAction(id, 0))
    }

    @Test
    fun inboxTabListsTheNotesAndOpeningOneMarksItRead() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notesFragment)
        assertTrue(waitFor { text(home).contains("Collab?") })
        // Both sides are compared in upper case, so the tab labels match however they are
        // capitalised; shown also serves as the failure message.
        val shown = text(home).uppercase()
        for (tab in listOf("INBOX", "UNREAD", "STARRED", "SENT")) assertTrue(shown, shown.contains(tab))

        val note = api.store().notes.first { it.subject == "Collab?" }
        // The seeded note starts unread for ashvale, so the later check shows that opening it is
        // what cleared the flag.
        assertTrue(note.unread.contains("ashvale"))
        NavigationUtilsKt.openNote(home, note.noteid, false)
        assertTrue(waitFor { current(home) is NotesDetailFragment && text(home).contains(note.body) })
        assertTrue(waitFor { !note.unread.contains("ashvale") })
    }

    @Test
    fun aNoteGoesToEveryRecipient() {
        signedIn()
        val client = DAMobileApplication.serviceLocator.apiClient
        // Builds the view model without a screen; the "username" entry of the SavedStateHandle
        // gives it two recipients, in this order.
        val vm = CreateNoteViewModel(UsersRepository(client), NotesRepository(client), SavedStateHandle(mapOf(
            "username" to listOf(DVNTUser(userName = "brindlefox"), DVNTUser(userName = "coralmoth"))
        )))
        vm.setSubject("Show in May")
        vm.setContent("Bring two pieces each.")
        assertTrue(vm.sendNote())
        assertTrue(waitFor { api.store().notes.any { it.subject == "Show in May" } })
        val sent = api.store().notes.first { it.subject == "Show in May" }
        // Lists are compared in order, so the note's recipients must come as brindlefox, then
        // coralmoth, as they were given.
        assertEquals(listOf("brindlefox", "coralmoth"), sent.to)
        assertEquals("ashvale", sent.from)
    }

    @Test
    fun aNoteWithNoRecipientIsRefused() {
        signedIn()
        val client = DAMobileApplication.serviceLocator.apiClient
        // An empty SavedStateHandle gives the view model no recipients.
        val vm = CreateNoteViewModel(UsersRepository(client), NotesRepository(client), SavedStateHandle())
        vm.setSubject("Hello")
        vm.setContent("Nobody will read this")
        val before = api.store().notes.size
        assertFalse(vm.sendNote())
        // withTimeout throws if no event arrives within 2000 ms, which fails the test instead of
        // blocking it.
        val event = runBlocking { withTimeout(2000) { vm.getEvents().first() } }
        assertTrue(event is CreateNoteViewModel.NoteEvent.IncompleteNote)
        // The pause lets any late send reach the store before its size is compared with the count
        // taken before sendNote.
        Screens.settle(500)
        assertEquals(before, api.store().notes.size)
    }

    @Test
    fun markedUnreadOnItsScreenTheNoteIsUnreadAgain() {
        val (home, note) = openCollabNote()
        // Waits for the read state first, so the unread state seen at the end comes from the menu
        // action.
        assertTrue(waitFor { !note.unread.contains("ashvale") })
        menu(home, R.id.action_note_mark_unread)
        assertTrue(waitFor { current(home) is NotesFragment })
        // The request log is the failure message, so a failed run shows what the app sent.
        assertTrue(api.server().requests.toString(), waitFor { note.unread.contains("ashvale") })
    }

    @Test
    fun theListsLongPressMenuMarksANoteReadAndUnread() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notesFragment)
        assertTrue(waitFor { text(home).lines().contains("Collab?") })
        val note = api.store().notes.first { it.subject == "Collab?" }
        // The seeded note starts unread, so "Mark as read" runs first and expects unread to be
        // false, then "Mark as unread" expects it true again.
        for ((item, unread) in listOf("Mark as read" to false, "Mark as unread" to true)) {
            // the list re-binds after a mark: until it has, a long press still shows the other item, so the sheet is closed and the press repeated
            var found: View? = null
            assertTrue(item, waitFor {
                // Only the shown list with this id is searched, so a hidden list cannot supply the
                // row.
                val list = Screens.findAll(current(home)!!.requireView(), RecyclerView::class.java).firstOrNull { it.id == R.id.recyclerView && it.isShown }
                // Only rows attached to the list are its children; a row holding the subject is
                // found through NotificationsTest.textOf.
                val row = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { NotificationsTest.textOf(it).contains("Collab?") } }
                row?.performLongClick()
                // Waits up to 2000 ms for the sheet tagged "note_menu"; sheet stays null when
                // there is no row or no sheet, and the outer wait tries again.
                val sheet = if (row != null && waitFor(2000) { home.supportFragmentManager.findFragmentByTag("note_menu") != null }) home.supportFragmentManager.findFragmentByTag("note_menu") as MenuBottomSheetFragment else null
                found = sheet?.let { s -> Screens.findAll(s.requireView(), TextView::class.java).firstOrNull { it.text.toString() == item } }
                // Waiting until the tag is gone keeps the next round from finding the sheet that
                // is still closing.
                if (sheet != null && found == null) { sheet.dismiss(); waitFor { home.supportFragmentManager.findFragmentByTag("note_menu") == null } }
                found != null
            })
            var menuRow: View = found!!
            // The label itself may not take clicks, so the walk climbs its parents until one has a
            // click listener.
            while (!menuRow.hasOnClickListeners()) menuRow = menuRow.parent as View
            menuRow.performClick()
            assertTrue(item, waitFor { note.unread.contains("ashvale") == unread })
            // The sheet must be gone before the next pair, or that pair's lookup of "note_menu"
            // could find this one.
            assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("note_menu") == null })
        }
    }

    @Test
    fun aTrashedNoteLeavesTheListAndIsDeletedAfterTheGraceTime() {
        val (home, note) = openCollabNote()
        menu(home, R.id.action_note_trash)
        assertTrue(waitFor { current(home) is NotesFragment })
        assertTrue(waitFor { !text(home).lines().contains("Collab?") })
        // not before the undo grace time is over
        assertFalse(note.deleted.contains("ashvale"))
        // Each waitFor round moves the looper's clock 100 ms and sleeps at least 20 ms, so the
        // 15_000 ms budget can move that clock by up to 750 rounds × 100 ms = 75 s.
        assertTrue(api.server().requests.toString(), waitFor(15_000) { note.deleted.contains("ashvale") })
    }

    @Test
    fun undoKeepsATrashedNote() {
        val (home, note) = openCollabNote()
        menu(home, R.id.action_note_trash)
        assertTrue(waitFor { current(home) is NotesFragment && !text(home).lines().contains("Collab?") })
        assertTrue(text(home), waitFor { text(home).lines().contains("Undo") })
        // Searches the whole window rather than the screen's view, and isShown skips any hidden
        // view with the same text.
        var undo: View = Screens.findAll(home.window.decorView, TextView::class.java).first { it.isShown && it.text.toString() == "Undo" }
        // Climbs to the first ancestor with a click listener, stopping at the root.
        while (!undo.hasOnClickListeners() && undo.parent is View) undo = undo.parent as View
        undo.performClick()
        assertTrue(waitFor { text(home).lines().contains("Collab?") })
        // past the grace time, still there
        waitFor(6_000) { false }
        assertFalse(note.deleted.contains("ashvale"))
        assertTrue(text(home).lines().contains("Collab?"))
    }

    @Test
    fun aReplyGoesToTheSenderWithTheQuotedNote() {
        val (home, note) = openCollabNote()
        menu(home, R.id.action_note_reply)
        assertTrue(waitFor { current(home) is CreateNoteFragment })
        val view = current(home)!!.requireView()
        // The reply screen fills its subject after it opens, so the test waits for it; the
        // screen's text is the failure message.
        assertTrue(text(home), waitFor { view.findViewById<EditText>(R.id.edit_subject).text.toString() == "Re: Collab?" })
        assertTrue(text(home).contains("brindlefox"))
        val content = view.findViewById<EditText>(R.id.edit_content)
        assertTrue(content.text.toString().contains(note.body))
        // The answer goes in front of the quoted body, so the sent reply can be found by that
        // prefix.
        content.setText("Yes, gladly." + content.text)
        menu(home, R.id.send_note)
        assertTrue(waitFor { api.store().notes.any { it.body.startsWith("Yes, gladly.") } })
        val reply = api.store().notes.first { it.body.startsWith("Yes, gladly.") }
        assertEquals("ashvale", reply.from)
        // Only the original sender, brindlefox, receives the reply.
        assertEquals(listOf("brindlefox"), reply.to)
        assertEquals("Re: Collab?", reply.subject)
    }

    @Test
    fun theInboxLoadsItsNextPageOnScroll() {
        // 25 newer notes: the first page (20) holds only these, the seeded ones come on the next
        val now = System.currentTimeMillis() / 1000
        // With ts = now − i × 60, "Batch 01" is one minute old and "Batch 25" is 25 minutes old,
        // so the batch lists newest first; noteid is a random upper-case UUID.
        for (i in 1..25) api.store().notes.add(apistandin.Store.Note().apply {
            noteid = java.util.UUID.randomUUID().toString().uppercase()
            from = "brindlefox"
            to.add("ashvale")
            subject = "Batch %02d".format(i)
            body = "Note number $i"
            ts = now - i * 60
        })
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notesFragment)
        assertTrue(waitFor { text(home).lines().contains("Batch 01") })
        // The older seeded note is not shown yet, which shows the first page holds only the batch.
        assertFalse(text(home).contains("Welcome to the spring event"))

        val inbox = Screens.findAll(current(home)!!.requireView(), RecyclerView::class.java)
            .first { it.id == R.id.recyclerView && it.isShown && text(home).contains("Batch 01") }
        assertTrue(waitFor {
            // Each round scrolls to the current last item; once the next page is appended,
            // itemCount grows and later rounds reach the seeded notes.
            inbox.scrollToPosition(inbox.adapter!!.itemCount - 1)
            text(home).lines().contains("Welcome to the spring event")
        })
        // Two or more list requests means the first page plus at least one more; freshStore
        // cleared the log, so only this test's requests count.
        assertTrue(api.server().requests.count { it.endsWith("/notes/notes") } >= 2)
    }

    @Test
    fun backOnAWrittenNoteAsksBeforeDiscardingIt() {
        val home = signedIn()
        NavigationUtilsKt.openCreateNote(home, DVNTUser(userName = "brindlefox"))
        assertTrue(waitFor { current(home) is CreateNoteFragment })
        val view = current(home)!!.requireView()
        view.findViewById<EditText>(R.id.edit_subject).setText("Draft")
        view.findViewById<EditText>(R.id.edit_content).setText("Not done yet")
        home.onBackPressed()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("cancel_note") != null })
        // The screen stays on CreateNoteFragment while the "cancel_note" dialog shows, so nothing
        // has been discarded yet.
        assertTrue(current(home) is CreateNoteFragment)
    }

    @Test
    fun recipientsFromTheSearchAndByTypedNameGetTheWrittenNote() {
        val home = signedIn()
        NavigationUtilsKt.openCreateNote(home)
        assertTrue(waitFor { current(home) is CreateNoteFragment })
        val view = current(home)!!.requireView()
        val recipients = view.findViewById<EditText>(R.id.edit_recipients)

        // the search among the watched users suggests brindlefox
        recipients.setText(" brin")
        val suggestions = view.findViewById<ViewGroup>(R.id.recipients_suggestions)
        // Waits until the suggestion list has rows and one names brindlefox, then clicks its first
        // row.
        assertTrue(waitFor { suggestions.childCount > 0 && NotificationsTest.textOf(suggestions).contains("brindlefox") })
        suggestions.getChildAt(0).performClick()
        // a name typed out and ended with a space is looked up and entered too
        recipients.setText(" coralmoth ")
        // A local function, so each call re-reads the RecipientView chips as they appear.
        fun chips() = Screens.findAll(view, RecipientView::class.java).map { NotificationsTest.textOf(it) }
        assertTrue(waitFor { chips().any { it.contains("brindlefox") } && chips().any { it.contains("coralmoth") } })
        // each entered name is looked up before the note can go
        assertTrue(waitFor {
            Screens.findAll(view, RecipientView::class.java).all { it.findViewById<View>(R.id.picked_progress_bar).visibility != View.VISIBLE }
        })

        view.findViewById<EditText>(R.id.edit_subject).setText("Zine swap")
        view.findViewById<EditText>(R.id.edit_content).setText("Shall we swap zines at the fair?")
        menu(home, R.id.send_note)
        assertTrue(waitFor { api.store().notes.any { it.subject == "Zine swap" } })
        val sent = api.store().notes.first { it.subject == "Zine swap" }
        // Compared as sets, so the order in which the two recipients were entered does not matter.
        assertEquals(setOf("brindlefox", "coralmoth"), sent.to.toSet())
    }
}
