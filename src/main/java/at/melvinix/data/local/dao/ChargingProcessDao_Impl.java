/*
 * Persists charging-process rows through Room. insertChargingProcess writes one entity with INSERT
 * OR REPLACE, and deleteAllChargingProcesses empties the table. Two readers return the first row:
 * one once, as a suspend call, and one as a Flow that re-runs its query when the table is
 * invalidated. Both readers hand their cursor to __firstChargingProcess. startTime passes through
 * the single InstantConverters instance on both write and read.
 */
package at.melvinix.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.melvinix.data.local.InstantConverters;
import at.melvinix.data.local.entities.ChargingProcessEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.Instant;

/**
 * Room DAO for the charging_process table. The start time is stored as epoch milliseconds through
 * InstantConverters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargingProcessDao_Impl implements ChargingProcessDao {
  private final RoomDatabase __db;

  // Holds the INSERT text and binds an entity's four fields to it in column order on each insert.
  private final EntityInsertionAdapter<ChargingProcessEntity> __insertionAdapterOfChargingProcessEntity;

  // One converter instance serves both bind and read, so startTime uses the same mapping in both
  // directions.
  private final InstantConverters __instantConverters = new InstantConverters();

  // Compiled DELETE that is reused across calls; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChargingProcesses;

  public ChargingProcessDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChargingProcessEntity = new EntityInsertionAdapter<ChargingProcessEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that collides on a primary or unique key overwrite the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `charging_process` (`uuId`,`evseId`,`startTime`,`cardNumber`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChargingProcessEntity entity) {
        // Bind positions follow the column list in createQuery: 1 uuId, 2 evseId, 3 startTime, 4
        // cardNumber.
        statement.bindString(1, entity.getUuId());
        statement.bindString(2, entity.getEvseId());
        // If the converter yields null, column 3 is written as NULL, and __firstChargingProcess
        // later rejects such a row.
        final Long _tmp = __instantConverters.instantToTimestamp(entity.getStartTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getCardNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCardNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteAllChargingProcesses = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM charging_process";
        return _query;
      }
    };
  }

  @Override
  public Object insertChargingProcess(final ChargingProcessEntity chargingProcess,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable in a transaction context; the Object result follows the
    // Kotlin suspend convention of either the value or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChargingProcessEntity.insert(chargingProcess);
          // If insert throws, this mark is skipped and endTransaction rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllChargingProcesses(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is returned even when the delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChargingProcesses.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllChargingProcesses.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object selectFirstChargingProcess(
      final Continuation<? super ChargingProcessEntity> $completion) {
    final String _sql = "SELECT * FROM charging_process LIMIT 1";
    // Pooled query with zero bind arguments, released after this one read, so each call acquires
    // its own.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to Room so that cancelling the calling coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChargingProcessEntity>() {
      @Override
      @Nullable
      public ChargingProcessEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __firstChargingProcess(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits again whenever charging_process changes, null while no process is stored.
  @Override
  public Flow<ChargingProcessEntity> selectFirstChargingProcessFlow() {
    final String _sql = "SELECT * FROM charging_process LIMIT 1";
    // Acquired once for the Flow's whole life, because the callable below re-runs on every change
    // to the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array names the table whose invalidation triggers a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"charging_process"}, new Callable<ChargingProcessEntity>() {
      @Override
      @Nullable
      public ChargingProcessEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __firstChargingProcess(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable object is finalized, since the query must stay usable
        // for every re-run.
        _statement.release();
      }
    });
  }

  // Reads the first row of a SELECT * over charging_process, or null for an empty result.
  @Nullable
  private ChargingProcessEntity __firstChargingProcess(@NonNull final Cursor _cursor) {
    // Columns are found by name, so column order does not matter, but a missing column throws
    // before any row is read.
    final int _cursorIndexOfUuId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuId");
    final int _cursorIndexOfEvseId = CursorUtil.getColumnIndexOrThrow(_cursor, "evseId");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
    final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
    final ChargingProcessEntity _result;
    // An empty table makes moveToFirst return false, and the method returns null.
    if (_cursor.moveToFirst()) {
      final String _tmpUuId;
      _tmpUuId = _cursor.getString(_cursorIndexOfUuId);
      final String _tmpEvseId;
      _tmpEvseId = _cursor.getString(_cursorIndexOfEvseId);
      final Instant _tmpStartTime;
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfStartTime)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfStartTime);
      }
      final Instant _tmp_1 = __instantConverters.fromTimestamp(_tmp);
      // A NULL startTime, or one the converter maps to null, aborts the read with
      // IllegalStateException instead of returning an entity.
      if (_tmp_1 == null) {
        throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.");
      } else {
        _tmpStartTime = _tmp_1;
      }
      final String _tmpCardNumber;
      if (_cursor.isNull(_cursorIndexOfCardNumber)) {
        _tmpCardNumber = null;
      } else {
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
      }
      _result = new ChargingProcessEntity(_tmpUuId,_tmpEvseId,_tmpStartTime,_tmpCardNumber);
    } else {
      _result = null;
    }
    return _result;
  }

  // Empty because the converter this DAO uses is created in its own field, so none has to be
  // supplied to the database builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
