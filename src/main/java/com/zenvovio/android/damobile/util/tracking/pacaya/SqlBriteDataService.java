package com.zenvovio.android.damobile.util.tracking.pacaya;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvovio.pacaya.LocalStorageService;
import com.zenvovio.sdk.log.DVNTTopicEvent;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stores pending topic events in a local SQLite table through SqlBrite, so the batcher can read
 * them back in pages and delete them after sending. Rows are keyed by the event id turned from hex
 * into a number: SqlBriteTopicEvent does this on save, and its row mapper reverses it on read.
 * deleteByKey depends on the same conversion to delete every row up to a given event. save writes
 * all its inserts inside one transaction.
 */
public class SqlBriteDataService implements LocalStorageService<DVNTTopicEvent> {
    public SqlBriteDataService(Context context) {
        database = SqlBrite.create()
                .wrapDatabaseHelper(new SqlBriteOpenHelper(context));
        rowMapper = new SqlBriteTopicEvent.SqlBriteRowMapper();
        logger = LoggerFactory.getLogger("SqlBrite");
    }

    final BriteDatabase database;
    final Func1<Cursor, DVNTTopicEvent> rowMapper;
    Logger logger;

    @Override
    public Observable<List<DVNTTopicEvent>> fetchPage(int limit) {
        logger.debug("call list() with limit {}", limit);
        // The limit is appended to the SQL text, so fetchPage(1000) runs SELECT * FROM events
        // LIMIT 1000.
        return queryEvents("LIMIT " + limit);
    }

    @Override
    public Observable<Integer> count() {
        // The count query runs when count() is called, not on subscription, and the cursor is
        // closed before the value is emitted.
        Cursor cursor = database.query("SELECT COUNT(*) as total FROM events");
        try {
            cursor.moveToFirst();
            return Observable.just(cursor.getInt(0));
        } finally {
            cursor.close();
        }
    }

    /**
     * The query runs only when the returned Observable is subscribed, and on the subscriber's
     * thread. Each row is mapped to an event, and toList collects them into one list, which is
     * empty when the table is. Any exception, including one thrown by the row mapper, reaches the
     * subscriber through onError.
     */
    private synchronized Observable<List<DVNTTopicEvent>> queryEvents(String limitPart) {
        logger.debug("listInternal - start");
        return Observable
                .create((Observable.OnSubscribe<DVNTTopicEvent>) subscriber -> {
                    try {
                        if (subscriber.isUnsubscribed()) {
                            logger.debug("subscriber has unsubscribed");
                        } else {
                            Cursor cursor = database.query(
                                    "SELECT * FROM events " + limitPart
                            );
                            try {
                                cursor.moveToFirst();

                                while (!cursor.isAfterLast()) {
                                    subscriber.onNext(rowMapper.call(cursor));
                                    cursor.moveToNext();
                                }
                            } finally {
                                cursor.close();
                            }
                            // onCompleted is called after the cursor closes, so toList emits its
                            // list only once every row has been read.
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                })
                .toList();
    }

    @Override
    public synchronized Observable<DVNTTopicEvent> save(List<DVNTTopicEvent> items) {
        // A single insert that returns -1 is only logged, and markSuccessful still commits the
        // other rows. An exception skips markSuccessful, so end() rolls back the whole batch.
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (DVNTTopicEvent item : items) {
                long id = database.insert("events", SqlBriteTopicEvent.toContentValues(item));
                if (id == -1) {
                    logger.warn("an event has not been saved");
                }
            }
            transaction.markSuccessful();
            logger.debug("{} events have been inserted", items.size());
        } finally {
            transaction.end();
        }
        // items must not be empty, since get(size - 1) throws for an empty list.
        return Observable.just(items.get(items.size() - 1));
    }

    @Override
    public Observable<Integer> deleteByKey(String key) {
        // The key is a hex event id. Parsed to a number it matches the _id column, so every row at
        // or below it is deleted; for key "1a" the bound is 26.
        int rows = database.delete("events", "_id <= ?", Long.toString(Long.parseLong(key, 16)));
        logger.debug("deleted {} rows", rows);
        return Observable.just(rows);
    }

    /**
     * For id 2 the subquery returns the third row's _id. If no row exists at that offset the
     * subquery returns NULL, the comparison is never true, and nothing is deleted.
     */
    @Override
    public Observable<Integer> deleteById(Integer id) {
        // removes every row that comes before the row at the given offset
        return Observable.just(database.delete(
                "events",
                "_id < (SELECT _id FROM events LIMIT " + id + ", 1)"
        ));
    }

    /**
     * Creates the events table in the database file Pacaya.db, at schema version 1.
     */
    public static class SqlBriteOpenHelper extends SQLiteOpenHelper {
        public SqlBriteOpenHelper(Context context) {
            super(context, "Pacaya.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the primary key, so inserting an event id that is already stored fails and
            // insert returns -1.
            db.execSQL("CREATE TABLE events(_id BIGINT(20) NOT NULL PRIMARY KEY,"
                    + "topic VARCHAR(16) NOT NULL,"
                    + "payload TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }
}
