/*
 * Retrofit description of a GET sync call carrying pid, the placement secret and referer headers,
 * and four it/iv query pairs; Retrofit adds repeated names in parameter order, so the URL holds it
 * and iv four times each.
 */
package com.zenvovio.caccao;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface PippioAPI {

    @GET("sync")
    Observable<Void> sync(@Query("pid") Integer pid,
                          @Header("X-Placement-Secret") String secret,
                          @Header("Referer") String referer,
                          @Query("it") Integer it1,
                          @Query("iv") String iv1,
                          @Query("it") Integer it2,
                          @Query("iv") String iv2,
                          @Query("it") Integer it3,
                          @Query("iv") String iv3,
                          @Query("it") Integer it4,
                          @Query("iv") String iv4);
}
