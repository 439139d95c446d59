package com.zenvovio.pacaya;

import java.util.List;

import rx.Observable;

/**
 * Local store for buffered elements that have not been flushed yet. Every operation is
 * asynchronous and reports its result through an Observable.
 */
public interface LocalStorageService<T> {

    /**
     * Counts the number of saved elements locally.
     */
    Observable<Integer> count();

    /**
     * Fetches a page with the given size.
     * @param pageSize the page size
     * @return a list of cached items
     */
    Observable<List<T>> fetchPage(int pageSize);

    /**
     * Deletes elements by the given id from the storage.
     *
     * @param ids the id
     * @return the number of elements deleted
     */
    Observable<Integer> deleteById(Integer ids);

    /**
     * Deletes all items having the given key from the storage.
     *
     * @param key the key to be deleted.
     * @return the number of elements deleted
     */
    Observable<Integer> deleteByKey(String key);

    /**
     * Saves the buffer locally, so it can be fetched and deleted later.
     *
     * @param buffers the buffer to be saved locally.
     */
    Observable<T> save(List<T> buffers);
}
