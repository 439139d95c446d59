/*
 * Gson deserializer that turns a JSON object with type and markup fields into a
 * DVNTTextContentBody. The type value decides which markup class parses the markup element. A
 * missing type or markup field, or an exception while parsing, returns a body of type NONE with
 * both markup slots null.
 */
package com.zenvovio.android.ktsdk.models.markup;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class TextContentBodyDeserializer implements JsonDeserializer<DVNTTextContentBody> {
    @Override
    public DVNTTextContentBody deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {

        final JsonObject jsonObject = json != null ? json.getAsJsonObject() : null;
        final JsonElement type = jsonObject != null ? jsonObject.get("type") : null;

        if (type == null) {
            return new DVNTTextContentBody(DVNTTextContentBodyType.NONE, null, null);
        }

        final JsonElement markup = json.getAsJsonObject() != null ? json.getAsJsonObject().get("markup") : null;

        if (markup == null) {
            return new DVNTTextContentBody(DVNTTextContentBodyType.NONE, null, null);
        }

        // The type element goes through the context, so the enum's own Gson mapping decides its
        // value. An unmapped string or a null context gives null, which falls back to NONE.
        final DVNTTextContentBodyType typeValue = context != null ? (DVNTTextContentBodyType) context.deserialize(type, DVNTTextContentBodyType.class) : null;
        final DVNTTextContentBodyType typeSafe = typeValue != null ? typeValue : DVNTTextContentBodyType.NONE;

        try {
            // WRITER fills only the HtmlMarkup slot and DRAFT fills only the DraftMarkup slot.
            // Every other type, NONE included, keeps both slots null.
            switch (typeSafe) {
                case WRITER:
                    return new DVNTTextContentBody(typeSafe, context != null ? (HtmlMarkup) context.deserialize(markup, HtmlMarkup.class) : null, null);
                case DRAFT:
                    return new DVNTTextContentBody(typeSafe, null, context != null ? (DraftMarkup) context.deserialize(markup, DraftMarkup.class) : null);
                default:
                    return new DVNTTextContentBody(typeSafe, null, null);
            }
        } catch (Exception e) {
            return new DVNTTextContentBody(DVNTTextContentBodyType.NONE, null, null);
        }
    }
}
