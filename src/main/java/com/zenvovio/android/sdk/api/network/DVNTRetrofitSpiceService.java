package com.zenvovio.android.sdk.api.network;

import com.zenvovio.android.sdk.api.network.service.DVNTServiceAnonymous;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceV0;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1Flavored;
import com.zenvovio.android.sdk.module.DVNTProductionAPIModule;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import retrofit.RestAdapter;

/**
 * The robospice service that runs the SDK's requests: a Retrofit 1 RestAdapter on the configured
 * server (DVNTProductionAPIModule.serverURL), with DVNTRequestInterceptor, JSON through Gson, and
 * results cached on disk by the requests' cache keys.
 */
public class DVNTRetrofitSpiceService extends RetrofitGsonSpiceService {

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(com.zenvovio.android.sdk.api.network.service.DVNTServiceV1.class);
        addRetrofitInterface(DVNTServiceV1Flavored.class);
        addRetrofitInterface(DVNTServiceV0.class);
        addRetrofitInterface(DVNTServiceAnonymous.class);
        addRetrofitInterface(DVNTServiceV1.class);
    }

    @Override
    protected String getServerUrl() {
        return DVNTProductionAPIModule.serverURL();
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        return super.createRestAdapterBuilder().setRequestInterceptor(new DVNTRequestInterceptor());
    }
}
