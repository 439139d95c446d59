package com.zenvovio.sdk.log;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One event posted through DVNTUtilAPI.logEvents. Gson writes the payload map as a JSON object.
 */
public class DVNTTopicEvent {
    /**
     * The event ID
     */
    @SerializedName("id")
    public String id;

    /**
     * A string expressing the topic you are posting about
     */
    @SerializedName("topic")
    public String topic;

    /**
     * An object represented with just key/values.
     */
    @SerializedName("payload")
    public Map payload;
}
