package com.zenvovio.pacaya;

import java.util.List;

/**
 * <p>Builds reports on buffered elements and picks the element matching a back end response.</p>
 */
public interface ReportService<T> {

    /**
     * Pick the element that was dispatched to the backend
     *
     * @param buffers  the given element list buffered
     * @param response the response given by the back end. It's been sent from the {@link FlushService}
     */
    T pick(List<T> buffers, String response);

    /**
     * Builds a report for the given buffered elements.
     *
     * @param buffers the buffered elements
     * @return the report
     */
    String buildReport(List<T> buffers);

}
