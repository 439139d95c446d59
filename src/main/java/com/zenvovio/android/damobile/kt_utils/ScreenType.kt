/*
 * Maps screens to the ViewModel classes behind them, so a ViewModel class can be turned into a
 * screen identifier. Each enum constant holds one class object. The companion's findScreen scans
 * the constants in declaration order and returns the first whose class is the requested class or
 * extends it. An unlisted class ends in an IllegalArgumentException, so every ViewModel passed to
 * findScreen needs an entry here.
 */
package com.zenvovio.android.damobile.kt_utils

import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.collections.CollectionsDialogViewModel
import com.zenvovio.android.damobile.deviations.DeviationContainerViewModel
import com.zenvovio.android.damobile.home.HomePageFragmentViewModel
import com.zenvovio.android.damobile.home.HomeViewModel
import com.zenvovio.android.damobile.home.SideBarViewModel
import com.zenvovio.android.damobile.notes.CreateNoteViewModel
import com.zenvovio.android.damobile.notes.NotesDetailViewModel
import com.zenvovio.android.damobile.notes.NotesPageViewModel
import com.zenvovio.android.damobile.notes.NotesViewModel
import com.zenvovio.android.damobile.profile.AboutArtistViewModel
import com.zenvovio.android.damobile.profile.ProfilePostsViewModel
import com.zenvovio.android.damobile.profile.ProfileViewModel
import com.zenvovio.android.damobile.profile.edit.ProfileEditFragmentViewModel
import com.zenvovio.android.damobile.profile.edit.ProfileSettingsViewModel
import com.zenvovio.android.damobile.profile.gallection.GalleryInfoViewModel
import com.zenvovio.android.damobile.profile.gallection.GallectionListViewModel
import com.zenvovio.android.damobile.profile.gallection.GallectionFragmentViewModel
import com.zenvovio.android.damobile.profile.gallection.ProfileGallectionViewModel
import com.zenvovio.android.damobile.profile.home.ProfileHomeViewModel
import com.zenvovio.android.damobile.search.DeviationSearchResultViewModel
import com.zenvovio.android.damobile.settings.SettingsAccountViewModel
import com.zenvovio.android.damobile.settings.SettingsPushViewModel
import com.zenvovio.android.damobile.settings.SettingsViewModel
import com.zenvovio.android.damobile.submit.deviation.SubmitDeviationViewModel
import com.zenvovio.android.damobile.submit.journal.SubmitJournalViewModel
import com.zenvovio.android.damobile.submit.literature.SubmitLiteratureViewModel
import app.comments.CommentsViewModel
import app.report.ReportViewModel
import app.submit.options.CommercialUseViewModel
import app.submit.options.LicenseViewModel
import app.submit.options.RememberSettingsViewModel
import app.submit.status.SubmitStatusViewModel
import confirmaccount.ConfirmAccountViewModel
import notifications.NotificationsPageViewModel
import notifications.NotificationsViewModel
import submit2.SubmitEntryViewModel
import bravorio.viewmodel.FeedViewModel
import userslist.UsersListViewModel

/**
 * screenClass is private, so outside code can only look it up through findScreen. Each listed
 * class appears once, so a request for an exact listed class always resolves to its single entry.
 */
enum class ScreenType(private val screenClass: Class<*>) {
    /**
     * Declaration order is the search order. A request for a shared supertype returns the earliest
     * entry whose class extends it, so reordering can change which screen such a request gets, and
     * it also shifts the ordinals.
     */
    HOME_FRAGMENT(HomeViewModel::class.java),
    HOME_PAGE_FRAGMENT(HomePageFragmentViewModel::class.java),
    FEED_FRAGMENT(FeedViewModel::class.java),
    DEVIATION_SEARCH_RESULT(DeviationSearchResultViewModel::class.java),
    COLLECTIONS_DIALOG(CollectionsDialogViewModel::class.java),
    USER_LIST(UsersListViewModel::class.java),
    COMMENT(CommentsViewModel::class.java),
    DEVIATION_CONTAINER(DeviationContainerViewModel::class.java),
    GALLECTION(GallectionFragmentViewModel::class.java),
    GALLECTION_LIST(GallectionListViewModel::class.java),
    PROFILE_MAIN(ProfileViewModel::class.java),
    PROFILE_GALLECTION(ProfileGallectionViewModel::class.java),
    PROFILE_ABOUT(AboutArtistViewModel::class.java),
    PROFILE_POST(ProfilePostsViewModel::class.java),
    PROFILE_HOME(ProfileHomeViewModel::class.java),
    PROFILE_EDIT(ProfileEditFragmentViewModel::class.java),
    PROFILE_LIST_EDIT(ProfileSettingsViewModel::class.java),
    CONFIRM_ACCOUNT(ConfirmAccountViewModel::class.java),
    SIDE_BAR(SideBarViewModel::class.java),
    NOTIFICATIONS(NotificationsViewModel::class.java),
    NOTIFICATIONS_PAGE(NotificationsPageViewModel::class.java),
    SUBMIT_ENTRY(SubmitEntryViewModel::class.java),
    SUBMIT_DEVIATION(SubmitDeviationViewModel::class.java),
    NOTES_LIST(NotesViewModel::class.java),
    NOTES_PAGE(NotesPageViewModel::class.java),
    NOTES_DETAIL(NotesDetailViewModel::class.java),
    CREATE_NOTE(CreateNoteViewModel::class.java),
    SUBMIT_PUBLISHING_OPTIONS(RememberSettingsViewModel::class.java),
    SUBMIT_LICENSE_TYPE(CommercialUseViewModel::class.java),
    SUBMIT_LICENSE_MODIFICATIONS(LicenseViewModel::class.java),
    SUBMIT_STATUS(SubmitStatusViewModel::class.java),
    SUBMIT_JOURNAL(SubmitJournalViewModel::class.java),
    SUBMIT_LITERATURE(SubmitLiteratureViewModel::class.java),
    SETTINGS(SettingsViewModel::class.java),
    SETTINGS_PUSH(SettingsPushViewModel::class.java),
    SETTINGS_ACCOUNT(SettingsAccountViewModel::class.java),
    REPORT(ReportViewModel::class.java),
    NEW_GALLERY(GalleryInfoViewModel::class.java);

    /**
     * values() builds a fresh array on each call, so every lookup is a linear scan over the
     * constants.
     */
    companion object {
        /**
         * modelClass.isAssignableFrom(screenClass) holds when screenClass equals modelClass or is
         * a subclass of it; for example, passing SettingsPushViewModel::class.java returns
         * SETTINGS_PUSH. An unlisted subclass of a listed class does not match its parent's entry,
         * so the call throws.
         */
        fun <T : ViewModel> findScreen(modelClass: Class<T>): ScreenType =
            ScreenType.values().firstOrNull { modelClass.isAssignableFrom(it.screenClass) }
                ?: throw IllegalArgumentException("$modelClass is not supported")
    }
}
