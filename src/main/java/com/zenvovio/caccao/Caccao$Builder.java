/*
 * Fluent builder collecting settings for a Caccao; build passes the builder itself to the Caccao
 * constructor, which copies the fields and substitutes defaults for the nullable ones left unset.
 */
package com.zenvovio.caccao;

import okhttp3.OkHttpClient;

import rx.Observable;

public final class Caccao$Builder {
    /**
     * Stays 0 unless setPid is called, since an int field has no null default.
     */
    int pid;
    public Observable<String> aaidProvider;
    String baseUrl;
    String referer;
    String secret;
    OkHttpClient httpClient;
    Integer maxRetries;
    Integer retryDelayMs;

    public Caccao$Builder setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public Caccao$Builder setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public Caccao$Builder setAaidProvider(Observable<String> aaidProvider) {
        this.aaidProvider = aaidProvider;
        return this;
    }

    public Caccao$Builder setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public Caccao build() {
        return new Caccao(this);
    }
}
