/*
 * Concrete Room database for the one table, topic_events. createOpenHelper builds a RoomOpenHelper
 * around a version-1 delegate that creates, drops, validates and opens the schema, then passes
 * that callback to the helper factory configured on Room. On open, the handle is stored and the
 * invalidation tracker from createInvalidationTracker is set up, and only then do the registered
 * callbacks run. topicEventDao lazily builds one TopicEventDaoImpl using double-checked locking on
 * a volatile field. clearAllTables empties the table, checkpoints the WAL and vacuums.
 */
package com.zenvovio.android.damobile.kt_utils.events;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TopicEventDatabase_Impl extends TopicEventDatabase {
  /**
   * volatile ensures that a DAO published inside the synchronized block is seen fully built by
   * threads that read it without the lock.
   */
  private volatile TopicEventDao _topicEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) is the schema version that RoomOpenHelper compares with the version stored in
    // the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the map built in onValidateSchema(), or the equals
        // check there reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topic_events` (`_id` INTEGER NOT NULL, `topic` TEXT NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // room_master_table keeps a single row at id 42 whose identity hash is checked on open to
        // detect schema changes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This is the same literal as the first hash string passed to RoomOpenHelper below; change both
        // together when the schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0a221a269daf2385ceb2dad965ee699')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // The table is dropped before each callback is told through onDestructiveMigration(), so those entries run
        // after it is gone.
        _db.execSQL("DROP TABLE IF EXISTS `topic_events`");
        // Null-checked before use, and each registered callback is invoked in list order.
        if (TopicEventDatabase_Impl.this.mCallbacks != null) {
          int _size = TopicEventDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TopicEventDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        // Forwards creation of a fresh database to each registered callback in list order.
        if (TopicEventDatabase_Impl.this.mCallbacks != null) {
          int _size = TopicEventDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TopicEventDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The handle is stored in mDatabase before internalInitInvalidationTracker() and the callbacks run, so all of them see it set.
        TopicEventDatabase_Impl.this.mDatabase = _db;
        TopicEventDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TopicEventDatabase_Impl.this.mCallbacks != null) {
          int _size = TopicEventDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TopicEventDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to be prepared before a migration for this schema.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Drops Room's FTS content-sync triggers after each migration. This schema declares no FTS
        // table that would need them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTopicEvents = new HashMap<String, TableInfo.Column>(3);
        // true marks NOT NULL, and the 1 for _id is its position in the primary key, with 0
        // meaning the column is not part of it.
        _columnsTopicEvents.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsTopicEvents.put("topic", new TableInfo.Column("topic", "TEXT", true, 0, null, 1));
        _columnsTopicEvents.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicEvents = new TableInfo("topic_events", _columnsTopicEvents, _foreignKeysTopicEvents, _indicesTopicEvents);
        // Reads the schema actually present in the database file, for comparison with the expected
        // one.
        final TableInfo _existingTopicEvents = TableInfo.read(_db, "topic_events");
        // Any difference, such as a nullable column or an extra index, returns an invalid result
        // whose message shows both the expected and the found table.
        if (! _infoTopicEvents.equals(_existingTopicEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "topic_events(com.zenvovio.android.damobile.kt_utils.events.TopicEventEntity).\n"
                  + " Expected:\n" + _infoTopicEvents + "\n"
                  + " Found:\n" + _existingTopicEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b0a221a269daf2385ceb2dad965ee699", "06d0fce82c1c678dc1e7eb7a143079e9");
    // The config carries the database name and the callback above. The factory chosen on the Room
    // builder decides the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only topic_events is
    // observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "topic_events");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to its empty converter list, so no converter instances have to be
    // supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TopicEventDao.class, TopicEventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Rejects the main thread because the delete, the checkpoint and the VACUUM below block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The finally block ends the transaction whether or not the delete succeeded, so a failed
      // delete is rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `topic_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TopicEventDao topicEventDao() {
    // Fast path without the lock once the DAO exists. The second check inside synchronized stops
    // two threads from each building one.
    if (_topicEventDao != null) {
      return _topicEventDao;
    } else {
      synchronized(this) {
        if(_topicEventDao == null) {
          _topicEventDao = new TopicEventDaoImpl(this);
        }
        return _topicEventDao;
      }
    }
  }
}
