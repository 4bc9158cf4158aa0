/*
 * Runs each AlarmDao query against the RoomDatabase with a prepared statement that is closed in a
 * finally block whatever the outcome. Reads go through performSuspending as read-only work outside
 * a transaction, and writes as writable work inside one. observeAll builds a Flow that Room runs
 * again whenever the alarms table is invalidated.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * AlarmDao's queries as Room 2.7's code generator writes them.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AlarmDao_Impl(
  __db: RoomDatabase,
) : AlarmDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override fun observeAll(): Flow<List<String>> {
    val _sql: String = "SELECT json FROM alarms"
    // The table list tells Room which invalidations run the query again; false means each run is
    // not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("alarms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        // step() advances one row and returns false after the last, so an empty table yields an
        // empty list.
        while (_stmt.step()) {
          val _item: String
          // Column 0 is json, the only column selected.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<String> {
    val _sql: String = "SELECT json FROM alarms"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(id: String): String? {
    val _sql: String = "SELECT json FROM alarms WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bind indexes start at 1, matching the single placeholder.
        _stmt.bindText(_argIndex, id)
        val _result: String?
        if (_stmt.step()) {
          _result = _stmt.getText(0)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun save(id: String, json: String) {
    val _sql: String = "INSERT OR REPLACE INTO alarms (id, json) VALUES (?, ?)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, json)
        // One step executes the statement, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM alarms WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Room asks for the type converters this DAO needs, and there are none because every bound and
     * read value is text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
