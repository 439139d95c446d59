package com.zenvovio.android.damobile.util.tracking.pacaya;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.zenvovio.sdk.log.DVNTTopicEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import rx.functions.Func1;

/**
 * Converts topic events to and from rows of the events table: the hex id becomes the numeric _id
 * and the payload map is stored as JSON text. The row mapper reverses both steps.
 */
public class SqlBriteTopicEvent implements BaseColumns {

    public static ContentValues toContentValues(DVNTTopicEvent event) {
        ContentValues values = new ContentValues();
        // Parsing with radix 16 throws NumberFormatException for an id that is not hex or is
        // larger than Long.MAX_VALUE. For id "1f" the stored _id is 31.
        values.put(_ID, Long.parseLong(event.id, 16));
        values.put("topic", event.topic);
        values.put("payload", new Gson().toJson(event.payload));
        return values;
    }

    public static class SqlBriteRowMapper implements Func1<Cursor, DVNTTopicEvent> {
        @Override
        public DVNTTopicEvent call(Cursor cursor) {
            // Gson reads the payload back as Map<String, Object>, so numbers return as Double. The
            // id returns as lower-case hex without leading zeros.
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            DVNTTopicEvent event = new DVNTTopicEvent();
            event.id = Long.toHexString(cursor.getLong(cursor.getColumnIndexOrThrow(_ID)));
            event.topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));
            event.payload = new Gson()
                    .fromJson(cursor.getString(cursor.getColumnIndexOrThrow("payload")), type);
            return event;
        }
    }
}
