package com.zenvovio.pacaya;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Buffers events in a local store and sends them in batches through a flush service: when a batch is
 * full, and every interval while started. The service answers with the key of the last event it
 * received, and the store drops every event up to it. A batch the service rejects is dropped and
 * replaced by one loss report (the report service's pick). The store keeps at most maxEventCount
 * events: the oldest go first.
 */
public class Pacaya<T> {

    private final LocalStorageService<T> localStorageService;
    private final FlushService<T> flushService;
    private final ReportService<T> reportService;
    private final int batchSize;
    private final long flushInterval;
    private final long maxStorageSize;
    private final int maxEventCount;

    private Subscription schedule;
    private boolean flushing;

    Pacaya(Builder<T> builder) {
        this.localStorageService = builder.localStorageService;
        this.flushService = builder.flushService;
        this.reportService = builder.reportService;
        this.batchSize = builder.batchSize;
        this.flushInterval = builder.flushInterval;
        this.maxStorageSize = builder.maxStorageSize;
        this.maxEventCount = builder.maxEventCount;
    }

    /**
     * Stores the event; a full batch is sent at once.
     */
    public void track(T event) {
        localStorageService.save(Collections.singletonList(event))
                .flatMap(saved -> localStorageService.count())
                .subscribeOn(Schedulers.io())
                .subscribe(count -> {
                    if (count > maxEventCount) {
                        localStorageService.deleteById(count - maxEventCount).subscribe(deleted -> { }, error -> { });
                    }
                    if (count >= batchSize) {
                        flush();
                    }
                }, error -> { });
    }

    /**
     * Sends the stored events every flushInterval milliseconds (and once now) until stop().
     */
    public void start() {
        start(flushInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends the stored events every interval (and once now) until stop().
     */
    public synchronized void start(long interval, TimeUnit unit) {
        stop();
        schedule = Observable.interval(0, interval, unit, Schedulers.io()).subscribe(tick -> flush(), error -> { });
    }

    public synchronized void stop() {
        if (schedule != null) {
            schedule.unsubscribe();
            schedule = null;
        }
    }

    /**
     * Sends the oldest batch of stored events, unless a batch is already on its way.
     */
    public void flush() {
        synchronized (this) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        localStorageService.fetchPage(batchSize)
                .flatMap(page -> page.isEmpty() ? Observable.<Integer>empty() : send(page))
                .subscribeOn(Schedulers.io())
                .subscribe(deleted -> { }, error -> endFlush(), this::endFlush);
    }

    private Observable<Integer> send(List<T> page) {
        return flushService.flush(page)
                .flatMap(localStorageService::deleteByKey)
                .onErrorResumeNext(error -> error instanceof BatchRejectedException ? dropRejected(page) : Observable.error(error));
    }

    /**
     * Drops a rejected batch and stores a loss report about it in its place.
     */
    private Observable<Integer> dropRejected(List<T> page) {
        T lossReport = reportService.pick(page, "rejected");
        return localStorageService.deleteByKey(reportService.buildReport(page))
                .flatMap(deleted -> localStorageService.save(Collections.singletonList(lossReport)).map(saved -> deleted));
    }

    private synchronized void endFlush() {
        flushing = false;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    /**
     * The byte size the store may reach, for stores that measure it.
     */
    public long getMaxStorageSize() {
        return maxStorageSize;
    }

    public int getMaxEventCount() {
        return maxEventCount;
    }

    public static class Builder<T> {

        LocalStorageService<T> localStorageService;
        FlushService<T> flushService;
        ReportService<T> reportService;
        int batchSize = 100;
        long flushInterval = 60_000L;
        long maxStorageSize = Long.MAX_VALUE;
        int maxEventCount = Integer.MAX_VALUE;

        public Builder<T> localStorageService(LocalStorageService<T> localStorageService) {
            this.localStorageService = localStorageService;
            return this;
        }

        public Builder<T> flushService(FlushService<T> flushService) {
            this.flushService = flushService;
            return this;
        }

        public Builder<T> reportService(ReportService<T> reportService) {
            this.reportService = reportService;
            return this;
        }

        public Builder<T> batchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        /**
         * Milliseconds between two flushes of a Pacaya started with start().
         */
        public Builder<T> flushInterval(long flushInterval) {
            this.flushInterval = flushInterval;
            return this;
        }

        public Builder<T> maxStorageSize(long maxStorageSize) {
            this.maxStorageSize = maxStorageSize;
            return this;
        }

        public Builder<T> maxEventCount(int maxEventCount) {
            this.maxEventCount = maxEventCount;
            return this;
        }

        public Pacaya<T> build() {
            if (localStorageService == null || flushService == null || reportService == null) {
                throw new IllegalStateException("Pacaya needs a local storage, a flush and a report service");
            }
            return new Pacaya<>(this);
        }
    }
}
