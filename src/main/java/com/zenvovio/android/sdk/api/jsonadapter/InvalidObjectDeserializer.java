/*
 * Gson deserializer that parses an element with its own default Gson and turns any exception into
 * null. A malformed value therefore becomes null instead of aborting the enclosing parse.
 */
package com.zenvovio.android.sdk.api.jsonadapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class InvalidObjectDeserializer implements JsonDeserializer<Object> {
    private final Gson gson = new Gson();

    public InvalidObjectDeserializer() {

    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // The private Gson is used instead of context, so adapters registered on the calling
            // Gson are not applied here.
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }
}
