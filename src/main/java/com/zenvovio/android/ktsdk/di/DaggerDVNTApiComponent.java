/*
 * Assembles the SDK's object graph. Factory.create checks the context and config for null, then
 * builds a component around new DVNTConfigModule and DVNTApiModule instances. Its initialize
 * method wires every provider once and chains them so that later providers capture earlier ones.
 * The chain runs from Gson and TLS setup, through the sync-token and request interceptors, to the
 * OkHttpClient, Retrofit, the token manager and eleven service implementations. Each module-built
 * provider is DoubleCheck-wrapped, so an object is created on its first get() and then shared for
 * the life of the component. The two inject methods push those shared objects into a DVNTApiClient
 * or a DVNTOAuthActivity.
 */
package com.zenvovio.android.ktsdk.di;

import android.content.Context;

import com.zenvovio.android.ktsdk.DVNTApiClient;
import com.zenvovio.android.ktsdk.DVNTApiClient_MembersInjector;
import com.zenvovio.android.ktsdk.DVNTApiConfig;
import com.zenvovio.android.ktsdk.auth.DVNTOAuthActivity;
import com.zenvovio.android.ktsdk.auth.DVNTOAuthActivity_MembersInjector;
import com.zenvovio.android.ktsdk.auth.DVNTSession;
import com.zenvovio.android.ktsdk.auth.GraduationHandler;
import com.zenvovio.android.ktsdk.interceptors.DVNTRequestInterceptor;
import com.zenvovio.android.ktsdk.interceptors.SyncTokenInterceptor;
import com.zenvovio.android.ktsdk.interceptors.Tls12SocketFactory;
import com.zenvovio.android.ktsdk.services.DVNTTokenService;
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
import com.google.gson.Gson;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;

import kotlinx.coroutines.flow.MutableStateFlow;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * It holds no state and cannot be instantiated, so factory() is the only way to get a component.
 */
public final class DaggerDVNTApiComponent {
  private DaggerDVNTApiComponent() {
  }

  /**
   * Each create call builds a separate graph with its own DoubleCheck providers, so objects built
   * by the modules are not shared between components.
   */
  public static DVNTApiComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DVNTApiComponent.Factory {
    @Override
    public DVNTApiComponent create(Context context, DVNTApiConfig apiConfig) {
      // A null context or config fails here with a NullPointerException, before any provider
      // exists.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(apiConfig);
      // The modules are created with no arguments, so the caller's input reaches the graph only
      // through context and apiConfig.
      return new DVNTApiComponentImpl(new DVNTConfigModule(), new DVNTApiModule(), context, apiConfig);
    }
  }

  /**
   * There is one instance per create call. Each Provider field is assigned once in initialize and
   * only read after that.
   */
  private static final class DVNTApiComponentImpl implements DVNTApiComponent {
    private final DVNTApiComponentImpl dVNTApiComponentImpl = this;

    /**
     * The fields are declared in a different order from the one in which they are assigned. Only
     * the assignment order in initialize matters, because each create call captures the current
     * field values.
     */
    private Provider<DVNTApiConfig> apiConfigProvider;

    private Provider<Context> applicationContextProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<SyncTokenInterceptor> provideSyncTokenInterceptorProvider;

    private Provider<DVNTSyncTokenManager> provideSyncTokenManagerProvider;

    private Provider<DVNTRequestInterceptor> provideRequestInterceptorProvider;

    private Provider<MutableStateFlow<DVNTSession>> provideSessionFlowProvider;

    private Provider<ConnectionSpec> provideConnectionSpecProvider;

    private Provider<SSLContext> provideSSLContextProvider;

    private Provider<Tls12SocketFactory> provideSocketFactoryProvider;

    private Provider<OkHttpClient> provideHttpClientProvider;

    private Provider<DVNTTokenService> provideTokenServiceProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<GraduationHandler> provideGraduationHandlerProvider;

    private Provider<DVNTTokenManager> provideTokenManagerProvider;

    private Provider<DVNTBrowseServiceImpl> provideBrowseServiceImplProvider;

    private Provider<DVNTCommentsServiceImpl> provideCommentsServiceImplProvider;

    private Provider<DVNTDeviationServiceImpl> provideDeviationServiceImplProvider;

    private Provider<DVNTNotesServiceImpl> provideNotesServiceImplProvider;

    private Provider<DVNTSidebarServiceImpl> provideSidebarServiceImplProvider;

    private Provider<DVNTUserServiceImpl> provideUserServiceImplProvider;

    private Provider<DVNTCollectionsServiceImpl> provideCollectionsServiceImplProvider;

    private Provider<DVNTGalleryServiceImpl> provideGalleryServiceImplProvider;

    private Provider<DVNTUtilServiceImpl> provideUtilServiceImplProvider;

    private Provider<DVNTNotificationsServiceImpl> provideNotificationsServiceImplProvider;

    private Provider<DVNTSubmitServiceImpl> provideSubmitServiceImplProvider;

    private DVNTApiComponentImpl(DVNTConfigModule dVNTConfigModule, DVNTApiModule dVNTApiModule,
        Context context, DVNTApiConfig apiConfig) {

      // All provider setup happens in initialize, so the component is fully wired before the
      // constructor returns.
      initialize(dVNTConfigModule, dVNTApiModule, context, apiConfig);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DVNTConfigModule dVNTConfigModule,
        final DVNTApiModule dVNTApiModule, Context context, DVNTApiConfig apiConfig) {
      // Gson comes first because the request interceptor and Retrofit factories below capture this
      // provider.
      this.provideGsonProvider = DoubleCheck.provider(DVNTConfigModule_ProvideGsonFactory.create(dVNTConfigModule));
      // The supplied context and config are wrapped with InstanceFactory.create. Everything the modules build is
      // wrapped with DoubleCheck.provider.
      this.applicationContextProvider = InstanceFactory.create(context);
      // The SSL context feeds the socket factory, and that factory, together with the connection
      // spec, goes to the HTTP client.
      this.provideSSLContextProvider = DoubleCheck.provider(DVNTConfigModule_ProvideSSLContextFactory.create(dVNTConfigModule));
      this.provideSocketFactoryProvider = DoubleCheck.provider(DVNTConfigModule_ProvideSocketFactoryFactory.create(dVNTConfigModule, provideSSLContextProvider));
      this.provideConnectionSpecProvider = DoubleCheck.provider(DVNTConfigModule_ProvideConnectionSpecFactory.create(dVNTConfigModule));
      // This must be assigned before any create call that takes apiConfigProvider (sync token
      // manager, request interceptor, graduation handler, token manager). create stores the
      // field's value at call time, so a later assignment would leave those factories holding
      // null.
      this.apiConfigProvider = InstanceFactory.create(apiConfig);
      // DVNTApiClient also receives the sync token manager directly, and DoubleCheck makes it the
      // same object its interceptor uses.
      this.provideSyncTokenManagerProvider = DoubleCheck.provider(DVNTConfigModule_ProvideSyncTokenManagerFactory.create(dVNTConfigModule, applicationContextProvider, apiConfigProvider));
      this.provideSyncTokenInterceptorProvider = DoubleCheck.provider(DVNTConfigModule_ProvideSyncTokenInterceptorFactory.create(dVNTConfigModule, provideSyncTokenManagerProvider));
      // The request interceptor and DVNTApiClient share this session flow, so both see one
      // MutableStateFlow.
      this.provideSessionFlowProvider = DoubleCheck.provider(DVNTConfigModule_ProvideSessionFlowFactory.create(dVNTConfigModule));
      this.provideRequestInterceptorProvider = DoubleCheck.provider(DVNTConfigModule_ProvideRequestInterceptorFactory.create(dVNTConfigModule, provideGsonProvider, apiConfigProvider, provideSessionFlowProvider));
      // The HTTP client depends on four earlier providers. It is used by Retrofit and also
      // injected into DVNTApiClient as the same instance.
      this.provideHttpClientProvider = DoubleCheck.provider(DVNTConfigModule_ProvideHttpClientFactory.create(dVNTConfigModule, provideSocketFactoryProvider, provideConnectionSpecProvider, provideSyncTokenInterceptorProvider, provideRequestInterceptorProvider));
      // This single Retrofit backs the token service and all eleven service implementations.
      this.provideRetrofitProvider = DoubleCheck.provider(DVNTConfigModule_ProvideRetrofitFactory.create(dVNTConfigModule, provideHttpClientProvider, provideGsonProvider));
      this.provideTokenServiceProvider = DoubleCheck.provider(DVNTConfigModule_ProvideTokenServiceFactory.create(dVNTConfigModule, provideRetrofitProvider));
      this.provideGraduationHandlerProvider = DoubleCheck.provider(DVNTConfigModule_ProvideGraduationHandlerFactory.create(dVNTConfigModule, applicationContextProvider, apiConfigProvider));
      // The token manager needs the token service, which needs Retrofit and the HTTP client. The
      // first get() on this provider therefore builds that whole chain, including both
      // interceptors.
      this.provideTokenManagerProvider = DoubleCheck.provider(DVNTConfigModule_ProvideTokenManagerFactory.create(dVNTConfigModule, provideGsonProvider, applicationContextProvider, provideTokenServiceProvider, provideGraduationHandlerProvider, apiConfigProvider));
      // Each service implementation receives the same token manager and Retrofit, and the eleven
      // lines differ only in the factory class.
      this.provideBrowseServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideBrowseServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideCommentsServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideCommentsServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideDeviationServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideDeviationServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideNotesServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideNotesServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideSidebarServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideSidebarServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideUserServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideUserServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideCollectionsServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideCollectionsServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideGalleryServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideGalleryServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideUtilServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideUtilServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideNotificationsServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideNotificationsServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
      this.provideSubmitServiceImplProvider = DoubleCheck.provider(DVNTApiModule_ProvideSubmitServiceImplFactory.create(dVNTApiModule, provideTokenManagerProvider, provideRetrofitProvider));
    }

    @Override
    public void inject(DVNTApiClient target) {
      // The built-up instance that the helper returns is discarded.
      injectDVNTApiClient(target);
    }

    @Override
    public void inject(DVNTOAuthActivity target) {
      injectDVNTOAuthActivity(target);
    }

    /**
     * Each get() on a DoubleCheck provider builds the object and its dependencies the first time
     * and returns the stored one after that. The first injection does the construction work, and a
     * later injection into another client receives the same objects.
     */
    private DVNTApiClient injectDVNTApiClient(DVNTApiClient instance) {
      // Building the token manager here also builds Retrofit, so the service lines below reuse
      // that Retrofit instead of creating one.
      DVNTApiClient_MembersInjector.injectTokenManager(instance, provideTokenManagerProvider.get());
      DVNTApiClient_MembersInjector.injectBrowse(instance, provideBrowseServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectComments(instance, provideCommentsServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectDeviation(instance, provideDeviationServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectNotes(instance, provideNotesServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectSidebar(instance, provideSidebarServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectUser(instance, provideUserServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectCollections(instance, provideCollectionsServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectGallery(instance, provideGalleryServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectUtil(instance, provideUtilServiceImplProvider.get());
      // The HTTP client, sync token manager, session flow and graduation handler are the same
      // instances already wired into the interceptors and the token manager, not new copies.
      DVNTApiClient_MembersInjector.injectHttpClient(instance, provideHttpClientProvider.get());
      DVNTApiClient_MembersInjector.injectSyncTokenManager(instance, provideSyncTokenManagerProvider.get());
      DVNTApiClient_MembersInjector.injectSessionFlow(instance, provideSessionFlowProvider.get());
      DVNTApiClient_MembersInjector.injectGraduationHandler(instance, provideGraduationHandlerProvider.get());
      DVNTApiClient_MembersInjector.injectNotifications(instance, provideNotificationsServiceImplProvider.get());
      DVNTApiClient_MembersInjector.injectSubmit(instance, provideSubmitServiceImplProvider.get());
      // It returns the same instance it was given.
      return instance;
    }

    private DVNTOAuthActivity injectDVNTOAuthActivity(DVNTOAuthActivity instance) {
      // The activity receives only the token manager. When both are injected from one component,
      // it is the same instance DVNTApiClient holds.
      DVNTOAuthActivity_MembersInjector.injectTokenManager(instance, provideTokenManagerProvider.get());
      return instance;
    }
  }
}
