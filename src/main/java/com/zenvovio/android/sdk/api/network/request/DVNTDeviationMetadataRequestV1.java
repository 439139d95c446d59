/*
 * Fetches metadata for a list of deviations. Four optional extension flags choose which extra
 * sections the response includes. The request can run alone through sendRequest, or as part of a
 * group through GroupableRequest. In the grouped case, the group endpoint, the GET argument map
 * and the wrapper type token together describe the same call. Graduation is off, and equality and
 * hash code cover all five parameters on top of the base state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTMetadataWrapper;
import com.google.common.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTDeviationMetadataRequestV1 extends DVNTAsyncRequestV1<DVNTDeviationMetadata.List> implements GroupableRequest {
    private final List<String> deviationIds;
    private final Boolean extSubmission;
    private final Boolean extCamera;
    private final Boolean extStats;
    private final Boolean extCollection;

    public DVNTDeviationMetadataRequestV1(
            List<String> deviationIds,
            Boolean extSubmission,
            Boolean extCamera,
            Boolean extStats,
            Boolean extCollection
    ) {
        super(DVNTDeviationMetadata.List.class);
        this.deviationIds = deviationIds;
        this.extSubmission = extSubmission;
        this.extCamera = extCamera;
        this.extStats = extStats;
        this.extCollection = extCollection;
    }

    @Override
    protected DVNTDeviationMetadata.List sendRequest(String accessToken) {
        // The final argument is fixed to true, and only the list inside the response is handed
        // back.
        return getService().deviationMetadata(
                accessToken,
                deviationIds,
                extSubmission,
                extCamera,
                extStats,
                extCollection,
                true
        ).getResults();
    }

    @Override
    public String getGroupEndpoint() {
        // Path used when this request is grouped. It has to describe the same call that
        // sendRequest makes.
        return "/api/v1/oauth2/deviation/metadata";
    }

    @Override
    public HashMap<String, Object> getGETArguments() {
        // Keys are the parameter names. Null flags still go into the map as null values, which
        // HashMap allows, and the id list is stored as the List object itself.
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviationids", deviationIds);
        map.put("ext_submission", extSubmission);
        map.put("ext_camera", extCamera);
        map.put("ext_stats", extStats);
        map.put("ext_collection", extCollection);
        return map;
    }

    @Override
    public HashMap<String, Object> getPOSTArguments() {
        // Returns null: this call carries no POST arguments, only the GET map.
        return null;
    }

    @Override
    public TypeToken getWrapperTypeToken() {
        // An anonymous subclass keeps the full generic type, DVNTMetadataWrapper of
        // DVNTDeviationMetadata.List, available at run time. A plain class literal would lose that
        // type to erasure.
        return new TypeToken<DVNTMetadataWrapper<DVNTDeviationMetadata.List>>(){};
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        DVNTDeviationMetadataRequestV1 rhs = (DVNTDeviationMetadataRequestV1) obj;
        // The id list is compared with List.equals, so the same ids in a different order make the
        // two requests unequal.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(deviationIds, rhs.deviationIds)
                .append(extSubmission, rhs.extSubmission)
                .append(extCamera, rhs.extCamera)
                .append(extStats, rhs.extStats)
                .append(extCollection, rhs.extCollection)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(deviationIds)
                .append(extSubmission)
                .append(extCamera)
                .append(extStats)
                .append(extCollection)
                .toHashCode();
    }
}
