package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeaturesAndAgreements;


/**
 * The features and agreements of the signed-in user that publishing depends on.
 */
public class DVNTUserFeaturesAndAgreementsRequestV1 extends DVNTAsyncRequestV1<DVNTFeaturesAndAgreements> {

    public DVNTUserFeaturesAndAgreementsRequestV1() {
        super(DVNTFeaturesAndAgreements.class);
    }

    @Override
    protected DVNTFeaturesAndAgreements sendRequest(String accessToken) {
        return getService().stashPublishUserData(accessToken);
    }
}
