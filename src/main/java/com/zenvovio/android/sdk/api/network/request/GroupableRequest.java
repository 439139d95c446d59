/*
 * Describes a request that can be batched with others: its endpoint, GET and POST arguments,
 * wrapper type token and result type.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.google.common.reflect.TypeToken;

import java.util.HashMap;

public interface GroupableRequest extends VersionedRequest {
    public String getGroupEndpoint();
    public HashMap<String, Object> getGETArguments();
    public HashMap<String, Object> getPOSTArguments();
    public TypeToken getWrapperTypeToken();
    public Class getResultType();
}
