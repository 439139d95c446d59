/*
 * Contract for reading, counting, inserting and pruning stored topic events, pruning either by id
 * or by count.
 */
package com.zenvovio.android.damobile.kt_utils.events;

import java.util.List;

public interface TopicEventDao {
    List<TopicEventEntity> get(int count);

    int count();

    int deleteUpTo(long id);

    int deleteOverflow(int count);

    void insert(TopicEventEntity event);
}
