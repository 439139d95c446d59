package com.zenvovio.pacaya;

import java.util.List;

import rx.Observable;

/**
 * <p>Implement this interface to let Pacaya send the buffered elements to the back end.</p>
 */
public interface FlushService<T> {

    /**
     * Sends the given buffer to the back end
     *
     * @param payload the buffer to be flushed.
     * @return the back end response
     */
    Observable<String> flush(List<T> payload);

}
