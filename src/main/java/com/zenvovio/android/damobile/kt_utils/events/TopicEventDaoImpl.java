package com.zenvovio.android.damobile.kt_utils.events;

import android.database.Cursor;

import androidx.room.n0_2;
import androidx.room.q0_2;
import androidx.room.t0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write runs between e() and i(), and y() is reached only when the statement didn't throw.
 * Every read closes its cursor and releases its statement.
 */
public final class TopicEventDaoImpl implements TopicEventDao {
  private final n0_2 database;

  private final androidx.room.o_2<TopicEventEntity> insertAdapter;

  private final t0_2 deleteUpToStatement;

  private final t0_2 deleteOverflowStatement;

  public TopicEventDaoImpl(n0_2 database) {
    this.database = database;
    this.insertAdapter = new androidx.room.o_2<TopicEventEntity>(database) {
      @Override
      public String d() {
        // OR IGNORE means a row whose _id already exists is dropped silently and the stored row is
        // kept.
        return "INSERT OR IGNORE INTO `topic_events` (`_id`,`topic`,`payload`) VALUES (?,?,?)";
      }

      @Override
      public void g(q0.f_2 statement, TopicEventEntity entity) {
        // The caller picks _id. A null topic or payload is bound as NULL, and under OR IGNORE the
        // NOT NULL columns make SQLite skip that row rather than fail.
        statement.N(1, entity.getId());
        if (entity.getTopic() == null) {
          statement.j0(2);
        } else {
          statement.p(2, entity.getTopic());
        }
        if (entity.getPayload() == null) {
          statement.j0(3);
        } else {
          statement.p(3, entity.getPayload());
        }
      }
    };
    this.deleteUpToStatement = new t0_2(database) {
      @Override
      public String d() {
        return "DELETE FROM topic_events WHERE _id <= ?";
      }
    };
    this.deleteOverflowStatement = new t0_2(database) {
      @Override
      public String d() {
        // With ids 10..14 scanned in id order and count 2, the subquery yields 12, so rows 10 and
        // 11 are deleted. If no row sits at that offset, the subquery is NULL and nothing is
        // deleted.
        return "DELETE FROM topic_events WHERE _id < (SELECT _id FROM topic_events LIMIT ?, 1)";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(TopicEventEntity event) {
    database.d();
    database.e();
    try {
      insertAdapter.h(event);
      database.y();
    } finally {
      database.i();
    }
  }

  @Override
  public int deleteUpTo(long id) {
    database.d();
    // The statement is bound before e() and handed back through f() in finally, after i(), whether
    // or not s() throws.
    final q0.f_2 _stmt = deleteUpToStatement.a();
    _stmt.N(1, id);
    database.e();
    try {
      final int _result = _stmt.s();
      database.y();
      return _result;
    } finally {
      database.i();
      deleteUpToStatement.f(_stmt);
    }
  }

  @Override
  public int deleteOverflow(int count) {
    database.d();
    final q0.f_2 _stmt = deleteOverflowStatement.a();
    _stmt.N(1, count);
    database.e();
    try {
      final int _result = _stmt.s();
      database.y();
      return _result;
    } finally {
      database.i();
      deleteOverflowStatement.f(_stmt);
    }
  }

  @Override
  public List<TopicEventEntity> get(int count) {
    // There is no ORDER BY, so rows come in scan order. In SQLite a negative count means no limit.
    final String _sql = "SELECT * FROM topic_events LIMIT ?";
    final q0_2 _statement = q0_2.i(_sql, 1);
    int _argIndex = 1;
    _statement.N(_argIndex, count);
    database.d();
    final Cursor _cursor = p0.c_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = p0.b_2.e(_cursor, "_id");
      final int _cursorIndexOfTopic = p0.b_2.e(_cursor, "topic");
      final int _cursorIndexOfPayload = p0.b_2.e(_cursor, "payload");
      final List<TopicEventEntity> _result = new ArrayList<TopicEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TopicEventEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTopic;
        // The columns are NOT NULL, so these null branches only guard the mapping.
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
    final String _sql = "SELECT COUNT(_id) FROM topic_events";
    final q0_2 _statement = q0_2.i(_sql, 0);
    database.d();
    final Cursor _cursor = p0.c_2.b(database, _statement, false, null);
    try {
      final int _result;
      // If the cursor has no row, the result falls back to 0.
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
