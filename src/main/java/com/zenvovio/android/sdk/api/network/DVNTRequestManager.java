package com.zenvovio.android.sdk.api.network;

import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the requests in flight, by the UUID handed to their callers, so a caller can later
 * cancel a request or clear its cache. Requests are held weakly: a finished request that nothing
 * else references may go.
 */
public final class DVNTRequestManager {

    private static final Map<UUID, WeakReference<DVNTBaseAsyncRequest>> requests = new ConcurrentHashMap<>();

    private DVNTRequestManager() {
    }

    /**
     * Registers the request and returns its new id.
     */
    public static UUID add(DVNTBaseAsyncRequest request) {
        UUID id = UUID.randomUUID();
        requests.put(id, new WeakReference<>(request));
        return id;
    }

    /**
     * Null when no request is registered under the id, or when it was collected.
     */
    public static DVNTBaseAsyncRequest getRequest(UUID id) {
        if (id == null) {
            return null;
        }
        WeakReference<DVNTBaseAsyncRequest> reference = requests.get(id);
        return reference == null ? null : reference.get();
    }

    public static void remove(UUID id) {
        if (id != null) {
            requests.remove(id);
        }
    }

    public static Map<UUID, WeakReference<DVNTBaseAsyncRequest>> getRequests() {
        return requests;
    }

    public static void clear() {
        requests.clear();
    }
}
