package com.zenvovio.android.damobile.view.ewok;

import java.util.Date;

/**
 * This is an extension to ewok for ones which have a date associated with them
 */
public interface DatedEwok extends Ewok {
    /**
     * Date used for the dated header. Implementations here may return null, which leaves the
     * header day and month texts unset.
     */
    Date getDate();
}
