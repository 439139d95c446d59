/*
 * Reads and writes rows of the topic_events table (_id, topic, payload) through a Room database.
 * The constructor builds one insert adapter and two shared delete statements, which later calls
 * acquire and release. get() and count() instead build a pooled RoomSQLiteQuery on each call. Each
 * method asserts that the caller isn't inside a suspending transaction before it runs a statement.
 * Neither get() nor deleteOverflow() has an ORDER BY, so the rows they treat as first are the rows
 * in the order SQLite scans them.
 */
package com.zenvovio.android.damobile.kt_utils.events;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write runs between beginTransaction() and endTransaction(), and setTransactionSuccessful() is reached only when the statement didn't throw.
 * Every read closes its cursor and releases its statement.
 */
public final class TopicEventDaoImpl implements TopicEventDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TopicEventEntity> insertAdapter;

  private final SharedSQLiteStatement deleteUpToStatement;

  private final SharedSQLiteStatement deleteOverflowStatement;

  public TopicEventDaoImpl(RoomDatabase database) {
    this.database = database;
    // OR IGNORE makes an event whose _id already exists get skipped without error, and insert()
    // still commits and returns nothing to say so.
    this.insertAdapter = new EntityInsertionAdapter<TopicEventEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `topic_events` (`_id`,`topic`,`payload`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TopicEventEntity entity) {
        // Placeholders are 1-based: 1 is _id, 2 is topic and 3 is payload, matching the column
        // list in createQuery().
        statement.bindLong(1, entity.getId());
        // A null topic or payload is bound as SQL NULL. The columns are NOT NULL, so OR IGNORE
        // skips such a row instead of storing it.
        if (entity.getTopic() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTopic());
        }
        if (entity.getPayload() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPayload());
        }
      }
    };
    this.deleteUpToStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes every row at or below the bound id. For example, deleteUpTo(5) on ids 3, 5 and 8
        // removes 3 and 5 and returns 2.
        return "DELETE FROM topic_events WHERE _id <= ?";
      }
    };
    this.deleteOverflowStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // LIMIT ?, 1 means offset then count, so the subquery picks the row at zero-based position
        // count and deletes every row with a smaller _id. For example, ids 1 to 10 with count 3
        // pick _id 4 and delete 1, 2 and 3. If count reaches the row count, the subquery yields
        // NULL, the comparison is never true, and nothing is deleted.
        return "DELETE FROM topic_events WHERE _id < (SELECT _id FROM topic_events LIMIT ?, 1)";
      }
    };
  }

  /**
   * Every column maps straight to a long or a String, so no converters are needed. The database
   * registers this empty list for the DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(TopicEventEntity event) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(event);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteUpTo(long id) {
    database.assertNotSuspendingTransaction();
    // The statement is bound before beginTransaction() and handed back through release() in finally, after
    // endTransaction(), whether or not executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = deleteUpToStatement.acquire();
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteUpToStatement.release(_stmt);
    }
  }

  @Override
  public int deleteOverflow(int count) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOverflowStatement.acquire();
    // count becomes the OFFSET of the subquery, and SQLite treats a negative offset as zero.
    _stmt.bindLong(1, count);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteOverflowStatement.release(_stmt);
    }
  }

  @Override
  public List<TopicEventEntity> get(int count) {
    // Returns at most count rows, in SQLite's scan order. A negative count removes the upper bound
    // in SQLite.
    final String _sql = "SELECT * FROM topic_events LIMIT ?";
    // The 1 is the number of placeholders, and the pooled query goes back through release() in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are resolved once by name and throw if a column is absent, so the loop reads by
      // index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      // Presized from the cursor's row count, so the list doesn't grow while it fills.
      final List<TopicEventEntity> _result = new ArrayList<TopicEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TopicEventEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTopic;
        // A NULL column stays null in the entity rather than being read through getString.
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        final String _tmpPayload;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmpPayload = null;
        } else {
          _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        }
        _item = new TopicEventEntity(_tmpId,_tmpTopic,_tmpPayload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // _id is a NOT NULL primary key, so COUNT(_id) equals the number of rows.
    final String _sql = "SELECT COUNT(_id) FROM topic_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // An aggregate with no GROUP BY yields one row, so the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
