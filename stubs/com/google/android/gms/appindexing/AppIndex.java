// Stand-in for Google's App Indexing API (com.google.android.gms:play-services-appindexing), which
// no registry serves. Only the members the old screens call: AppIndex.API for the GoogleApiClient
// (whose client does nothing but connect), and AppIndexApi.start/end, which keep the actions
// under way in memory.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Keeps the actions in a synchronized in-memory list: start appends one and end removes its first
 * occurrence, so an action started twice stays until it is ended twice, and getStartedActions
 * returns a copy. The client that the API builds records only whether it is connected.
 */
public final class AppIndex {

    private AppIndex() {
    }

    public interface AppIndexApi {
        /**
         * Returns nothing, unlike the library's start and end, which return a PendingResult of
         * Status, so callers here have no result to wait on.
         */
        void start(GoogleApiClient client, Action action);

        void end(GoogleApiClient client, Action action);
    }

    private static final List<Action> started = Collections.synchronizedList(new ArrayList<Action>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
            started.add(action);
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
            started.remove(action);
        }
    };

    /** The actions started and not yet ended. */
    public static List<Action> getStartedActions() {
        return new ArrayList<>(started);
    }

    private static final class IndexClient implements Api.Client {
        private boolean connected;

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<IndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public IndexClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new IndexClient();
                }
            },
            new Api.ClientKey<IndexClient>());
}
