/*
 * Abstract Room database whose single accessor hands out a TopicEventDao.
 */
package com.zenvovio.android.damobile.kt_utils.events;

import androidx.room.RoomDatabase;

public abstract class TopicEventDatabase extends RoomDatabase {
    public abstract TopicEventDao topicEventDao();
}
