/*
 * Creates each screen's ViewModel together with its dependencies. The saved-state factory base
 * calls create with a SavedStateHandle tied to the owner and the optional default-argument bundle.
 * create maps the requested class to a ScreenType through ScreenType.findScreen. The matching
 * branch then builds the ViewModel from new repositories over the shared API client, plus the
 * shared event batcher and the handle where the constructor takes them. The factory caches
 * nothing; keeping the instance for its owner is left to the lifecycle library's ViewModelStore.
 */
package com.zenvovio.android.damobile.kt_utils

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.comments.CommentsRepository
import app.comments.CommentsViewModel
import app.report.ReportViewModel
import app.submit.options.CommercialUseViewModel
import app.submit.options.LicenseViewModel
import app.submit.options.RememberSettingsViewModel
import app.submit.status.SubmitStatusViewModel
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.collections.CollectionsDialogViewModel
import com.zenvovio.android.damobile.data.AccountRepository
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GallectionRepository
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.data.StatusRepository
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.damobile.deviations.DeviationContainerViewModel
import com.zenvovio.android.damobile.home.HomePageFragmentViewModel
import com.zenvovio.android.damobile.home.HomeViewModel
import com.zenvovio.android.damobile.home.SideBarRepository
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
import com.zenvovio.android.damobile.profile.gallection.GallectionListViewModel
import com.zenvovio.android.damobile.profile.gallection.GallectionFragmentViewModel
import com.zenvovio.android.damobile.profile.gallection.GalleryInfoViewModel
import com.zenvovio.android.damobile.profile.gallection.ProfileGallectionViewModel
import com.zenvovio.android.damobile.profile.home.ProfileHomeViewModel
import com.zenvovio.android.damobile.search.DeviationSearchResultViewModel
import com.zenvovio.android.damobile.settings.SettingsAccountViewModel
import com.zenvovio.android.damobile.settings.SettingsPushViewModel
import com.zenvovio.android.damobile.settings.SettingsViewModel
import com.zenvovio.android.damobile.submit.deviation.SubmitDeviationViewModel
import com.zenvovio.android.damobile.submit.journal.SubmitJournalViewModel
import com.zenvovio.android.damobile.submit.literature.SubmitLiteratureViewModel
import com.zenvovio.android.ktsdk.DVNTApiClient
import confirmaccount.ConfirmAccountViewModel
import notifications.NotificationsPageViewModel
import notifications.NotificationsRepository
import notifications.NotificationsViewModel
import submit.SubmitRepository
import submit2.SubmitEntryViewModel
import bravorio.viewmodel.FeedViewModel
import userslist.UsersListViewModel

class ViewModelFactory(
    owner: SavedStateRegistryOwner,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * This is a getter, so the service locator is read on every use rather than once. Each
     * repository below receives the client that is current at that moment.
     */
    private val apiClient: DVNTApiClient get() = DAMobileApplication.serviceLocator.apiClient

    /**
     * Same live lookup for the event batcher, which the ViewModels receive under the name
     * mobileLava.
     */
    private val mobileLava: TopicEventBatcher get() = DAMobileApplication.serviceLocator.topicEventBatcher

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The branch chosen below must build an instance of exactly modelClass, because nothing
        // after this re-checks the pairing.
        val screen = ScreenType.findScreen(modelClass)

        // There is no else branch, so this when compiles only while it covers every ScreenType
        // value. Adding a screen forces a new branch here.
        val viewModel: ViewModel = when (screen) {
            // SideBarRepository is passed as one shared instance rather than constructed, so the
            // home screens and the side bar work on the same repository.
            ScreenType.HOME_FRAGMENT -> HomeViewModel(
                accountRepository = AccountRepository(apiClient),
                sideBarRepository = SideBarRepository,
                mobileLava = mobileLava,
                state = handle,
            )

            // Positional arguments must follow the constructor's parameter order.
            ScreenType.HOME_PAGE_FRAGMENT -> HomePageFragmentViewModel(
                DeviationRepository(apiClient),
                SideBarRepository,
                mobileLava,
                handle
            )

            // Gets no repository from this factory, only the handle and the batcher.
            ScreenType.FEED_FRAGMENT -> FeedViewModel(
                savedState = handle,
                mobileLava = mobileLava
            )

            ScreenType.DEVIATION_SEARCH_RESULT -> DeviationSearchResultViewModel(handle, mobileLava)
            // Both repositories are built new for this dialog, although they share one API client.
            ScreenType.COLLECTIONS_DIALOG -> CollectionsDialogViewModel(
                DeviationRepository(apiClient),
                ProfileRepository(apiClient),
                handle
            )

            ScreenType.USER_LIST -> UsersListViewModel(mobileLava, handle)
            // Three separate repositories, each wrapping the same apiClient.
            ScreenType.COMMENT -> CommentsViewModel(
                deviationRepository = DeviationRepository(apiClient),
                statusRepository = StatusRepository(apiClient),
                commentsRepository = CommentsRepository(apiClient),
                mobileLava = mobileLava,
                state = handle,
            )

            // Named arguments keep this branch independent of the constructor's parameter order.
            ScreenType.DEVIATION_CONTAINER -> DeviationContainerViewModel(
                deviationRepository = DeviationRepository(apiClient),
                commentsRepository = CommentsRepository(apiClient),
                profileRepository = ProfileRepository(apiClient),
                mobileLava = mobileLava,
                state = handle
            )

            // Three different repository types are passed positionally in constructor order.
            ScreenType.GALLECTION -> GallectionFragmentViewModel(
                ProfileRepository(apiClient),
                GallectionRepository(apiClient),
                DeviationRepository(apiClient),
                mobileLava,
                handle
            )

            ScreenType.GALLECTION_LIST -> GallectionListViewModel(
                GallectionRepository(apiClient),
                mobileLava,
                handle,
            )

            // The profile screen receives an AccountRepository as well as the profile and comments
            // repositories.
            ScreenType.PROFILE_MAIN -> ProfileViewModel(
                ProfileRepository(apiClient),
                CommentsRepository(apiClient),
                AccountRepository(apiClient),
                mobileLava,
                handle
            )

            // These handle-only ViewModels depend on nothing but saved state.
            ScreenType.PROFILE_GALLECTION -> ProfileGallectionViewModel(handle)
            ScreenType.PROFILE_ABOUT -> AboutArtistViewModel(mobileLava, handle)
            ScreenType.PROFILE_POST -> ProfilePostsViewModel(
                DeviationRepository(apiClient),
                mobileLava,
                handle
            )

            ScreenType.PROFILE_HOME -> ProfileHomeViewModel(
                ProfileRepository(apiClient),
                CommentsRepository(apiClient),
                handle
            )

            ScreenType.PROFILE_EDIT -> ProfileEditFragmentViewModel(
                AccountRepository(apiClient),
                mobileLava,
                handle
            )

            ScreenType.PROFILE_LIST_EDIT -> ProfileSettingsViewModel(handle)

            // Gets no SavedStateHandle, only an account repository.
            ScreenType.CONFIRM_ACCOUNT -> ConfirmAccountViewModel(AccountRepository(apiClient))

            // Shares the same SideBarRepository instance as the two home branches.
            ScreenType.SIDE_BAR -> SideBarViewModel(SideBarRepository, handle)

            ScreenType.NOTIFICATIONS -> NotificationsViewModel(mobileLava, handle)

            ScreenType.NOTIFICATIONS_PAGE -> NotificationsPageViewModel(
                NotificationsRepository(apiClient),
                CommentsRepository(apiClient),
                handle
            )

            // The notes list receives the batcher but no handle.
            ScreenType.NOTES_LIST -> NotesViewModel(NotesRepository(apiClient), mobileLava)

            ScreenType.NOTES_PAGE -> NotesPageViewModel(
                NotesRepository(apiClient),
                handle
                )

            ScreenType.NOTES_DETAIL -> NotesDetailViewModel(NotesRepository(apiClient), handle)

            // Combines a users repository with a notes repository in one ViewModel.
            ScreenType.CREATE_NOTE -> CreateNoteViewModel(
                UsersRepository(apiClient),
                NotesRepository(apiClient),
                handle
            )

            // A new SubmitRepository is built for every submit screen, so submit ViewModels never
            // share one instance through this factory.
            ScreenType.SUBMIT_ENTRY -> SubmitEntryViewModel(
                SubmitRepository(apiClient),
                mobileLava,
                handle
            )

            ScreenType.SUBMIT_DEVIATION -> SubmitDeviationViewModel(
                SubmitRepository(apiClient),
                DeviationRepository(apiClient),
                GallectionRepository(apiClient),
                handle
            )

            // The publishing options, license modification and license type screens keep their
            // state only in the handle.
            ScreenType.SUBMIT_PUBLISHING_OPTIONS -> RememberSettingsViewModel(handle)

            ScreenType.SUBMIT_LICENSE_MODIFICATIONS -> LicenseViewModel(handle)
            ScreenType.SUBMIT_LICENSE_TYPE -> CommercialUseViewModel(handle)
            ScreenType.SUBMIT_STATUS -> SubmitStatusViewModel(SubmitRepository(apiClient), handle)
            ScreenType.SUBMIT_JOURNAL -> SubmitJournalViewModel(
                SubmitRepository(apiClient),
                DeviationRepository(apiClient),
                handle
            )

            ScreenType.SUBMIT_LITERATURE -> SubmitLiteratureViewModel(
                SubmitRepository(apiClient),
                DeviationRepository(apiClient),
                handle
            )

            // Settings screens each get their own AccountRepository, even when they are created
            // together.
            ScreenType.SETTINGS -> SettingsViewModel(
                AccountRepository(apiClient),
                ProfileRepository(apiClient),
                handle
            )

            ScreenType.SETTINGS_PUSH -> SettingsPushViewModel(AccountRepository(apiClient), handle)
            ScreenType.SETTINGS_ACCOUNT -> SettingsAccountViewModel(
                AccountRepository(apiClient),
                handle
            )

            // Report and new-gallery screens each get a single new repository plus the handle.
            ScreenType.REPORT -> ReportViewModel(DeviationRepository(apiClient), handle)
            ScreenType.NEW_GALLERY -> GalleryInfoViewModel(GallectionRepository(apiClient), handle)

        }

        // T is erased, so this cast is not checked here. A findScreen mapping that pairs a class
        // with the wrong branch fails only as a ClassCastException where the caller uses the
        // result.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

}
