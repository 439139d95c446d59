/*
 * Contract for picking one DVNTTopicEvent from a list, given an id string.
 */
package com.zenvovio.android.damobile.kt_utils.events;

import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent;

import java.util.List;

public interface TopicEventFinder {
    DVNTTopicEvent findEvent(List<DVNTTopicEvent> events, String aId);
}
