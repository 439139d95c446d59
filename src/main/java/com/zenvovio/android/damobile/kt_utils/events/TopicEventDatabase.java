package com.zenvovio.android.damobile.kt_utils.events;

import androidx.room.n0_2;

/**
 * Room database exposing one DAO; TopicEventDatabase_Impl supplies the implementation.
 */
public abstract class TopicEventDatabase extends n0_2 {
    public abstract TopicEventDao topicEventDao();
}
