package com.zenvovio.datoolkit.common.module;

import com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Module for creating all the objects needed to the retrofit instance:<br/><br/><ul>
 * <li><em>{@link com.squareup.okhttp.OkHttpClient}</em>: For http requests.</li>
 * <li><em>{@link retrofit.RestAdapter}</em>: Main retrofit module.</li>
 * <ul>
 *     <li> <em>Endpoint</em>: String that represent the endpoint of the application.</li>
 *     <li> <em>{@link retrofit.converter.Converter}</em>: How te objects should be serialized.</li>
 * </ul>
 * </ul><br/>
 * Normally, you would want to supply the endpoint information
 * in the sub-module.
 *
 * <br/><br/>
 * Example: <br/>
 * <code>
 * \@Module(addsTo = DVNTNetworkModule.class)<br/>
 * class DasTestAppModule{ <br/>
 *     \@Provides <br/>
 *     \@Named("endpoint") <br/>
 *     String provideEndpoint(){ <br/>
 *         return "http://{your-endpoint}";<br/>
 *     }<br/>
 * }
 * </code>
 */
public class DVNTNetworkModule {

    public DVNTNetworkModule(){
        // Default Constructor
    }

    //region Dagger modules: Provide

    /**
     * Returns an http client that will be used by retrofit module.
     * @param px_interceptor interceptor that adds the px headers
     * @return an http client
     */
    @Singleton
    Client provideHttpClient(DVNTPxRequestInterceptor px_interceptor) {
        // Each call builds a new OkHttpClient, so the px interceptor is added exactly once per
        // client. The binding is registered as a singleton, so normally only one is built.
        OkHttpClient client = new OkHttpClient();

        // Add the interceptor where we add the px headers
        client.interceptors().add(px_interceptor);

        // Retrofit 1 talks to HTTP only through its Client interface, so the OkHttpClient is
        // wrapped here.
        return new OkClient(client);
    }

    /**
     * Create the interceptor where we are going to add the px headers
     * @param user_agent user agent sent with the requests
     * @return the px request interceptor
     */
    @Singleton
    DVNTPxRequestInterceptor provideRequestInterceptor(@Named("user-agent") String user_agent) {

        // This is to add px headers
        return new DVNTPxRequestInterceptor(user_agent);
    }


    /**
     * Provides default user agent, which is null. any app can override.
     */
    // Not need provide as singleton, string is immutable
    @Named("user-agent")
    String provideUserAgent() {
        // Null unless an overriding module supplies @Named("user-agent"). The value goes unchanged
        // into provideRequestInterceptor.
        return null;
    }

    /**
     * Returns the default endpoint property.
     * The application can override this property.
     * To override this modules should have higher priority (calling before this injections).
     * @return the endpoint url
     */
    @Named("endpoint")
    String provideEndpoint(){
        // Default endpoint used only when no overriding module binds @Named("endpoint").
        return "http://tracking.example/";
    }

    /**
     * Returns the request interceptor property if any exist, default to null. It can be overridden by
     * other modules
     * @return Request Interceptor
     */
    @Singleton
    RequestInterceptor provideInterceptor(){
        // Null is an allowed result. provideRestAdapter calls setRequestInterceptor only when it
        // gets a non-null interceptor.
        return null;
    }
    /**
     * Returns the array of executors. This should start with callback executor and follow with http executor.
     * A default implementation is not specified, so RestAdapter builder does the magic.
     * @return Array of Executors: [ Callback Executor, Http Executor ]
     */
    Executor[] provideExecutors() {
        // Null keeps Retrofit's own executors, because provideRestAdapter sets executors only when
        // given an array of at least two.
        return null;
    }

    /**
     * Returns serialization object that is used to map the objects to requests.
     * Request bodies are written with Gson; response bodies are not parsed.
     * @return Retrofit's Converter objets
     */
    @Singleton
    Converter providesConverter() {
        // Any response body becomes null, so callers of this adapter never receive parsed results.
        return new Converter() {
            @Override
            public Object fromBody(TypedInput body, Type type) {
                // Responses are ignored
                return null;
            }

            @Override
            public TypedOutput toBody(Object object) {
                // A new Gson with default settings is built for every request body, so no custom
                // type adapters or naming policies apply.
                return new GsonConverter(new Gson()).toBody(object);
            }
        };
    }

    /**
     * Returns the main adapter that will be used to get/post data from the endpoint.
     * Requires an object:<ul>
     * <li>{@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideHttpClient(com.zenvovio.datoolkit.common.DVNTPxRequestInterceptor)}</li>
     * <li>Endpoint se provee en las propiedades del App.</li>
     * <li>{@link  com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideInterceptor()}</li>
     * <li>{@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#provideExecutors()}</li></ul>
     * The converter always comes from {@link com.zenvovio.datoolkit.common.module.DVNTNetworkModule#providesConverter()}.
     * @param client - The client in charge to manage the requests
     * @param endpoint - The endpoint where the requests will go
     * @param interceptor - Interceptor of the requests
     * @param executors - Executors to split the http requests
     * @param converters - Not used
     * @return the rest adapter
     */
    @Singleton
    RestAdapter provideRestAdapter(Client client, @Named("endpoint") String endpoint, RequestInterceptor interceptor,
                                   Executor[] executors, Converter converters) {

        // Client, converter and endpoint are always set. The interceptor and executors below are
        // optional.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setClient(client)
                .setConverter(providesConverter())
                .setEndpoint(endpoint);

        if(interceptor != null) {
            builder.setRequestInterceptor(interceptor);
        }
        // A null array, or one with fewer than two entries, leaves Retrofit's defaults in place.
        // Entries after index 1 are ignored.
        if( executors != null && executors.length >= 2){
            builder.setExecutors(executors[0], executors[1]);
        }
        return builder.build();
    }

    //endregion
}
