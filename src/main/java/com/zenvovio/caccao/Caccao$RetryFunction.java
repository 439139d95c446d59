/*
 * Retry policy for retryWhen: each upstream error becomes either a timer emission, which makes
 * retryWhen resubscribe, or an error that ends the stream. The attempts counter lives on the
 * instance and is not reset in the shown code.
 */
package com.zenvovio.caccao;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class Caccao$RetryFunction implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxAttempts;
    private final int delayMs;
    private int attempts;

    final Caccao caccao;

    public Caccao$RetryFunction(Caccao caccao, int maxAttempts, int delayMs) {
        this.caccao = caccao;
        this.maxAttempts = maxAttempts;
        this.delayMs = delayMs;
        this.attempts = 0;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attemptsObs) {

        return attemptsObs
                .flatMap(thrStream -> scheduleRetry(thrStream));

    }

    // IO failures are retried after a fixed delay until the attempts run out
    private Observable scheduleRetry(Throwable thrWhy) {
        System.out.println("retry ? ");
        Observable<Long> retryFlagObs;
        // The pre-increment counts this failure first, so with maxAttempts 3 the first two
        // IOExceptions retry (attempts 1 and 2), while the third IOException, or any non-IO error,
        // is propagated.
        if (thrWhy instanceof IOException && (++attempts < maxAttempts)) {

            // TODO exponential delay here

            System.out.println("yup : " + attempts);

            retryFlagObs = Observable.timer(delayMs, TimeUnit.MILLISECONDS);
        } else {
            System.out.println("nope");
            retryFlagObs = Observable.error(thrWhy);
        }
        return retryFlagObs;
    }

}
