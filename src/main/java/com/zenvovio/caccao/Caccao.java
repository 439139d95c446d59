/*
 * Sends hashed forms of an email address, together with an advertising ID from a supplied
 * Observable, to a remote sync endpoint through a Retrofit client built once in the constructor.
 * syncEmail hashes the email three ways, skips null IDs, and issues one request per ID. A paused
 * flag is raised on subscribe and lowered on terminate, unsubscribe or error, so calls made while
 * an earlier sync is subscribed return an empty Observable. IO failures are retried through the
 * retry function.
 */
package com.zenvovio.caccao;

import com.google.common.hash.Hashing;

import java.nio.charset.Charset;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class Caccao {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Integer pid;
    private final String secret;
    private final String referer;
    private final Observable<String> aaidProvider;
    private final PippioAPI api;

    private final int maxRetries;

    private int retryDelayMs;

    private boolean paused = false;

    Caccao(Caccao$Builder builder) {
        pid = builder.pid;
        secret = builder.secret;
        aaidProvider = builder.aaidProvider;
        referer = "ppoand://" + builder.referer + "/";

        // Unset builder values fall back to 3 attempts and a 2000 ms delay between IO retries.
        maxRetries = builder.maxRetries != null ? builder.maxRetries : 3;
        retryDelayMs = builder.retryDelayMs != null ? builder.retryDelayMs : 2000;

        this.api = new Retrofit.Builder()
                .baseUrl(builder.baseUrl != null ? builder.baseUrl : "http://pippio.com/api/")
                .client(builder.httpClient != null ? builder.httpClient : new OkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PippioAPI.class);
    }

    public Observable<Void> syncEmail(final String email) {
        Observable result;

        // None of these branches throws: a missing provider or an active sync completes without
        // emitting, while a null or empty email yields an error.
        if (aaidProvider == null) {
            System.out.println("NO AAID PROVIDER");
            result = Observable.empty();
        }
        else if (paused) {
            result = Observable.empty();
        }
        else if (email != null && !email.isEmpty()) {
            // TODO cache those when it's changed ?
            final String sha256 = Hashing.sha256().hashString(email, UTF8).toString().toUpperCase();
            // Each digest is rendered as uppercase hex, so md5 gives 32 characters and sha256
            // gives 64.
            final String md5 = Hashing.md5().hashString(email, UTF8).toString().toUpperCase();
            final String sha1 = Hashing.sha1().hashString(email, UTF8).toString().toUpperCase();

            result = aaidProvider
                    .filter((aaid) -> Caccao.isAaidPresent(aaid))
                    .flatMap((aaid) -> callSync(sha256, md5, sha1, aaid))
                    .doOnSubscribe(() -> pause())
                    .doOnTerminate(() -> resume())
                    .doOnUnsubscribe(() -> resume())
                    .doOnError((e) -> onError((Throwable) e))
                    .retryWhen(new Caccao$RetryFunction(this, maxRetries, retryDelayMs));
        }
        else {
            result = Observable.error(new Exception("null or empty email"));
        }

        return result;
    }

    static Boolean isAaidPresent(String aaid) {
        boolean result = aaid != null;
        if (!result) {
            System.out.println("Pippio - NO AAID!");
        }
        return result;
    }

    final Observable callSync(String sha256, String md5, String sha1, String aaid) {
        return api.sync(pid, secret, referer, 5, aaid, 4, sha256, 4, md5, 4, sha1);
    }

    final void pause() {
        paused = true;
    }

    final void resume() {
        paused = false;
    }

    private void onError(Throwable e) {
        System.out.println("doOnError");
        paused = false;
    }

}
