package com.zenvovio.android.damobile.kt_utils.events;

import androidx.room.p0_2;
import androidx.room.t_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with the single topic_events table; the callback below creates that table and checks an
 * existing one against the expected shape.
 */
public final class TopicEventDatabase_Impl extends TopicEventDatabase {
  private volatile TopicEventDao _topicEventDao;

  @Override
  protected q0.c_2 h(androidx.room.m_2 config) {
    final p0_2 _openCallback = new p0_2(config, new p0_2.a_2(1) {
      @Override
      public void a(final q0.b_2 _db) {
        // Column types and NOT NULL flags here must agree with the map built in g(), or the equals
        // check there reports a mismatch.
        _db.o("CREATE TABLE IF NOT EXISTS `topic_events` (`_id` INTEGER NOT NULL, `topic` TEXT NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This is the same literal as the first hash string passed to p0_2 below; change both
        // together when the schema changes.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0a221a269daf2385ceb2dad965ee699')");
      }

      @Override
      public void b(final q0.b_2 _db) {
        // The table is dropped before each entry of g is told through b(), so those entries run
        // after it is gone.
        _db.o("DROP TABLE IF EXISTS `topic_events`");
        if (TopicEventDatabase_Impl.this.g != null) {
          int _size = TopicEventDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            TopicEventDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(final q0.b_2 _db) {
        if (TopicEventDatabase_Impl.this.g != null) {
          int _size = TopicEventDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            TopicEventDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final q0.b_2 _db) {
        // The handle is stored in a before r() and the g entries run, so all of them see it set.
        TopicEventDatabase_Impl.this.a = _db;
        TopicEventDatabase_Impl.this.r(_db);
        if (TopicEventDatabase_Impl.this.g != null) {
          int _size = TopicEventDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            TopicEventDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final q0.b_2 _db) {
      }

      @Override
      public void f(final q0.b_2 _db) {
        p0.c_2.a(_db);
      }

      @Override
      protected p0_2.b_2 g(final q0.b_2 _db) {
        // Expected shape: all three columns are required, only _id is in primary key position 1,
        // and there are no foreign keys or indices.
        final HashMap<String, p0.f_2.a_2> _columnsTopicEvents = new HashMap<String, p0.f_2.a_2>(3);
        _columnsTopicEvents.put("_id", new p0.f_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsTopicEvents.put("topic", new p0.f_2.a_2("topic", "TEXT", true, 0, null, 1));
        _columnsTopicEvents.put("payload", new p0.f_2.a_2("payload", "TEXT", true, 0, null, 1));
        final HashSet<p0.f_2.b_2> _foreignKeysTopicEvents = new HashSet<p0.f_2.b_2>(0);
        final HashSet<p0.f_2.d_2> _indicesTopicEvents = new HashSet<p0.f_2.d_2>(0);
        final p0.f_2 _infoTopicEvents = new p0.f_2("topic_events", _columnsTopicEvents, _foreignKeysTopicEvents, _indicesTopicEvents);
        final p0.f_2 _existingTopicEvents = p0.f_2.a(_db, "topic_events");
        // A mismatch returns false with both shapes in the message instead of throwing here.
        if (! _infoTopicEvents.equals(_existingTopicEvents)) {
          return new p0_2.b_2(false, "topic_events(com.zenvovio.android.damobile.kt_utils.events.TopicEventEntity).\n"
                  + " Expected:\n" + _infoTopicEvents + "\n"
                  + " Found:\n" + _existingTopicEvents);
        }
        return new p0_2.b_2(true, null);
      }
    }, "b0a221a269daf2385ceb2dad965ee699", "06d0fce82c1c678dc1e7eb7a143079e9");
    final q0.c_2.b_2 _sqliteConfig = q0.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final q0.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected t_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // topic_events is the only tracked table; there are no shadow tables or views.
    return new t_2(this, _shadowTablesMap, _viewTables, "topic_events");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> m() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its entry is an empty list.
    _typeConvertersMap.put(TopicEventDao.class, TopicEventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TopicEventDao topicEventDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO is built, and the
    // second test inside stops two threads creating separate instances.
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
