/*
 * Fills the dependency fields of an already constructed DVNTApiClient. Sixteen javax.inject
 * Providers are handed in once, through the constructor or create. Each injectMembers call then
 * pulls one value from every provider and assigns it through a matching static inject method. The
 * static methods write straight into the client's fields, so those fields must be visible from
 * this package. They can also be called one at a time to set a single dependency, and the injector
 * holds no state beyond its providers.
 */
package com.zenvovio.android.ktsdk;

import com.zenvovio.android.ktsdk.auth.DVNTSession;
import com.zenvovio.android.ktsdk.auth.GraduationHandler;
import com.zenvovio.android.ktsdk.services.browse.DVNTBrowseServiceImpl;
import com.zenvovio.android.ktsdk.services.collections.DVNTCollectionsServiceImpl;
import com.zenvovio.android.ktsdk.services.comments.DVNTCommentsServiceImpl;
import com.zenvovio.android.ktsdk.services.common.DVNTUtilServiceImpl;
import com.zenvovio.android.ktsdk.services.deviation.DVNTDeviationServiceImpl;
import com.zenvovio.android.ktsdk.services.gallery.DVNTGalleryServiceImpl;
import com.zenvovio.android.ktsdk.services.notes.DVNTNotesServiceImpl;
import com.zenvovio.android.ktsdk.services.notifications.DVNTNotificationsServiceImpl;
import com.zenvovio.android.ktsdk.services.sidebar.DVNTSidebarServiceImpl;
import com.zenvovio.android.ktsdk.services.submit.DVNTSubmitServiceImpl;
import com.zenvovio.android.ktsdk.services.user.DVNTUserServiceImpl;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTSyncTokenManager;
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager;

import javax.inject.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

import okhttp3.OkHttpClient;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DVNTApiClient_MembersInjector implements MembersInjector<DVNTApiClient> {
  // Every provider field is final and set once by the constructor; each one feeds exactly one
  // client field of the same type and is read only inside injectMembers.
  private final Provider<DVNTTokenManager> tokenManagerProvider;

  private final Provider<DVNTBrowseServiceImpl> browseProvider;

  private final Provider<DVNTCommentsServiceImpl> commentsProvider;

  private final Provider<DVNTDeviationServiceImpl> deviationProvider;

  private final Provider<DVNTNotesServiceImpl> notesProvider;

  private final Provider<DVNTSidebarServiceImpl> sidebarProvider;

  private final Provider<DVNTUserServiceImpl> userProvider;

  private final Provider<DVNTCollectionsServiceImpl> collectionsProvider;

  private final Provider<DVNTGalleryServiceImpl> galleryProvider;

  private final Provider<DVNTUtilServiceImpl> utilProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<DVNTSyncTokenManager> syncTokenManagerProvider;

  // Supplies the session state holder itself rather than a current session value, so the client
  // keeps a live MutableStateFlow it can read and update.
  private final Provider<MutableStateFlow<DVNTSession>> sessionFlowProvider;

  private final Provider<GraduationHandler> graduationHandlerProvider;

  private final Provider<DVNTNotificationsServiceImpl> notificationsProvider;

  private final Provider<DVNTSubmitServiceImpl> submitProvider;

  // Stores the providers without calling get, so no dependency is built until injectMembers runs;
  // arguments are positional and must follow the same order that create passes them in.
  public DVNTApiClient_MembersInjector(
      Provider<DVNTTokenManager> tokenManagerProvider,
      Provider<DVNTBrowseServiceImpl> browseProvider,
      Provider<DVNTCommentsServiceImpl> commentsProvider,
      Provider<DVNTDeviationServiceImpl> deviationProvider,
      Provider<DVNTNotesServiceImpl> notesProvider,
      Provider<DVNTSidebarServiceImpl> sidebarProvider,
      Provider<DVNTUserServiceImpl> userProvider,
      Provider<DVNTCollectionsServiceImpl> collectionsProvider,
      Provider<DVNTGalleryServiceImpl> galleryProvider,
      Provider<DVNTUtilServiceImpl> utilProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<DVNTSyncTokenManager> syncTokenManagerProvider,
      Provider<MutableStateFlow<DVNTSession>> sessionFlowProvider,
      Provider<GraduationHandler> graduationHandlerProvider,
      Provider<DVNTNotificationsServiceImpl> notificationsProvider,
      Provider<DVNTSubmitServiceImpl> submitProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.browseProvider = browseProvider;
    this.commentsProvider = commentsProvider;
    this.deviationProvider = deviationProvider;
    this.notesProvider = notesProvider;
    this.sidebarProvider = sidebarProvider;
    this.userProvider = userProvider;
    this.collectionsProvider = collectionsProvider;
    this.galleryProvider = galleryProvider;
    this.utilProvider = utilProvider;
    this.httpClientProvider = httpClientProvider;
    this.syncTokenManagerProvider = syncTokenManagerProvider;
    this.sessionFlowProvider = sessionFlowProvider;
    this.graduationHandlerProvider = graduationHandlerProvider;
    this.notificationsProvider = notificationsProvider;
    this.submitProvider = submitProvider;
  }

  // Same as the constructor, but typed as MembersInjector so callers depend only on that type.
  public static MembersInjector<DVNTApiClient> create(
      Provider<DVNTTokenManager> tokenManagerProvider,
      Provider<DVNTBrowseServiceImpl> browseProvider,
      Provider<DVNTCommentsServiceImpl> commentsProvider,
      Provider<DVNTDeviationServiceImpl> deviationProvider,
      Provider<DVNTNotesServiceImpl> notesProvider,
      Provider<DVNTSidebarServiceImpl> sidebarProvider,
      Provider<DVNTUserServiceImpl> userProvider,
      Provider<DVNTCollectionsServiceImpl> collectionsProvider,
      Provider<DVNTGalleryServiceImpl> galleryProvider,
      Provider<DVNTUtilServiceImpl> utilProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<DVNTSyncTokenManager> syncTokenManagerProvider,
      Provider<MutableStateFlow<DVNTSession>> sessionFlowProvider,
      Provider<GraduationHandler> graduationHandlerProvider,
      Provider<DVNTNotificationsServiceImpl> notificationsProvider,
      Provider<DVNTSubmitServiceImpl> submitProvider) {
    // Passes all sixteen providers through in declaration order; if a parameter is added, both
    // this call and the constructor need it in the same position.
    return new DVNTApiClient_MembersInjector(tokenManagerProvider, browseProvider, commentsProvider, deviationProvider, notesProvider, sidebarProvider, userProvider, collectionsProvider, galleryProvider, utilProvider, httpClientProvider, syncTokenManagerProvider, sessionFlowProvider, graduationHandlerProvider, notificationsProvider, submitProvider);
  }

  // Runs one get per provider, sixteen in all, in the fixed order below, and stores each result; a
  // null returned by a provider is stored as is, since no check happens here.
  @Override
  public void injectMembers(DVNTApiClient instance) {
    // The token manager is fetched and assigned first. If any later get throws, the fields
    // assigned before it keep their new values and the rest keep whatever they held, so a failed
    // injection can leave the client half filled.
    injectTokenManager(instance, tokenManagerProvider.get());
    injectBrowse(instance, browseProvider.get());
    injectComments(instance, commentsProvider.get());
    injectDeviation(instance, deviationProvider.get());
    injectNotes(instance, notesProvider.get());
    injectSidebar(instance, sidebarProvider.get());
    injectUser(instance, userProvider.get());
    injectCollections(instance, collectionsProvider.get());
    injectGallery(instance, galleryProvider.get());
    injectUtil(instance, utilProvider.get());
    injectHttpClient(instance, httpClientProvider.get());
    injectSyncTokenManager(instance, syncTokenManagerProvider.get());
    injectSessionFlow(instance, sessionFlowProvider.get());
    injectGraduationHandler(instance, graduationHandlerProvider.get());
    injectNotifications(instance, notificationsProvider.get());
    injectSubmit(instance, submitProvider.get());
  }

  // Each static inject method is a single field assignment with no null check and no copy, usable
  // on its own to set or replace one dependency.
  public static void injectTokenManager(DVNTApiClient instance, DVNTTokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  // Replaces the browse service on an existing client, so calling it after injectMembers overrides
  // the value the provider supplied.
  public static void injectBrowse(DVNTApiClient instance, DVNTBrowseServiceImpl browse) {
    instance.browse = browse;
  }

  public static void injectComments(DVNTApiClient instance, DVNTCommentsServiceImpl comments) {
    instance.comments = comments;
  }

  public static void injectDeviation(DVNTApiClient instance, DVNTDeviationServiceImpl deviation) {
    instance.deviation = deviation;
  }

  public static void injectNotes(DVNTApiClient instance, DVNTNotesServiceImpl notes) {
    instance.notes = notes;
  }

  public static void injectSidebar(DVNTApiClient instance, DVNTSidebarServiceImpl sidebar) {
    instance.sidebar = sidebar;
  }

  public static void injectUser(DVNTApiClient instance, DVNTUserServiceImpl user) {
    instance.user = user;
  }

  public static void injectCollections(DVNTApiClient instance,
      DVNTCollectionsServiceImpl collections) {
    instance.collections = collections;
  }

  public static void injectGallery(DVNTApiClient instance, DVNTGalleryServiceImpl gallery) {
    instance.gallery = gallery;
  }

  public static void injectUtil(DVNTApiClient instance, DVNTUtilServiceImpl util) {
    instance.util = util;
  }

  // Stores the given OkHttpClient reference directly; the client then uses that same object, not a
  // copy.
  public static void injectHttpClient(DVNTApiClient instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  public static void injectSyncTokenManager(DVNTApiClient instance,
      DVNTSyncTokenManager syncTokenManager) {
    instance.syncTokenManager = syncTokenManager;
  }

  // Assigns the state flow object itself, so the client and any other holder of this instance
  // share one session state.
  public static void injectSessionFlow(DVNTApiClient instance, MutableStateFlow<DVNTSession> sessionFlow) {
    instance.sessionFlow = sessionFlow;
  }

  public static void injectGraduationHandler(DVNTApiClient instance,
      GraduationHandler graduationHandler) {
    instance.graduationHandler = graduationHandler;
  }

  public static void injectNotifications(DVNTApiClient instance,
      DVNTNotificationsServiceImpl notifications) {
    instance.notifications = notifications;
  }

  // Last field set by injectMembers; once it returns, all sixteen client fields hold provider
  // results.
  public static void injectSubmit(DVNTApiClient instance, DVNTSubmitServiceImpl submit) {
    instance.submit = submit;
  }
}
