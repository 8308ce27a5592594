/*
 * Stores and reads rows of the operator table through a RoomDatabase, turning each row into an
 * OperatorEntity and each entity back into 13 bound columns. Writes (batch insert, timestamp
 * update, delete-all) run as suspend calls inside a write transaction. One-shot reads run as
 * suspend calls with a cancellation signal and return null or an empty list when nothing matches.
 * Three readers repeat the same column-by-column mapping, where list and date columns pass through
 * the two converter fields and booleans are stored as 0 or 1. getOperatorsFlow instead returns a
 * Flow that reruns its query whenever the operator table changes. The update and delete statements
 * are compiled once in the constructor and borrowed per call through acquire and release.
 */
package at.melvinix.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.melvinix.data.local.ArrayListConverters;
import at.melvinix.data.local.DateConverters;
import at.melvinix.data.local.entities.OperatorEntity;
import at.melvinix.data.local.entities.Tariff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds the database handle, the insertion adapter, one instance of each converter and two
 * reusable statements. Every method below goes through __db, and all mappers share the same
 * converter instances, so the string format written by bind is the one the readers parse back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OperatorDao_Impl implements OperatorDao {
  // Database that all statements, cursors and transactions use; set once in the constructor and
  // never replaced.
  private final RoomDatabase __db;

  // Binds one OperatorEntity into the 13-placeholder INSERT OR REPLACE built below; insert(list)
  // runs that statement once per element.
  private final EntityInsertionAdapter<OperatorEntity> __insertionAdapterOfOperatorEntity;

  // Turns the countries and tariffs lists into a single string column and back; used in bind and
  // in each reader, so both directions must agree.
  private final ArrayListConverters __arrayListConverters = new ArrayListConverters();

  // Converts a Date to a Long timestamp for storage and back when reading; a null Long from it is
  // written as SQL NULL.
  private final DateConverters __dateConverters = new DateConverters();

  // Reusable compiled UPDATE for one operator's timestamp; each acquire must be matched by a
  // release so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastEvseListUpdateOfOperator;

  // Reusable compiled DELETE that empties the whole operator table.
  private final SharedSQLiteStatement __preparedStmtOfNukeOperators;

  // Builds the adapter and both shared statements up front; none of them run SQL until a method
  // below uses them.
  public OperatorDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOperatorEntity = new EntityInsertionAdapter<OperatorEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind indexes 1 to 13 used in bind and must match it exactly.
        // With OR REPLACE, a row that clashes on a primary key or unique constraint is replaced
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `operator` (`cpo_id`,`displayName`,`isShownAsPartner`,`isPreselected`,`index`,`supportsBillingPerKwh`,`countries`,`last_evse_list_update`,`parentCpoId`,`isHomeOperator`,`tariffs`,`partnerNameFilter`,`remote_start_allowed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final OperatorEntity entity) {
        // Nullable text columns bind NULL explicitly, since bindString is never handed a null
        // value here.
        if (entity.getCpoId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCpoId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDisplayName());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0, so isShownAsPartner
        // = true binds 1 at index 3.
        final int _tmp = entity.isShownAsPartner() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isPreselected() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // The index column is stored as a plain integer, with no conversion.
        statement.bindLong(5, entity.getIndex());
        final int _tmp_2 = entity.getSupportsBillingPerKwh() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // Countries are flattened to one string by the converter; if it returns null the column is
        // set to NULL.
        final String _tmp_3 = __arrayListConverters.fromStringArrayList(entity.getCountries());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        // The last EVSE list update date becomes a Long timestamp; a null result is stored as
        // NULL, and the readers turn NULL back through fromTimestamp(null).
        final Long _tmp_4 = __dateConverters.dateToTimestamp(entity.getLastEvseListUpdate());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_4);
        }
        if (entity.getParentCpoId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getParentCpoId());
        }
        final int _tmp_5 = entity.isHomeOperator() ? 1 : 0;
        statement.bindLong(10, _tmp_5);
        // Tariffs go through the same converter class as countries, but with its Tariff-specific
        // method.
        final String _tmp_6 = __arrayListConverters.fromTariffArrayList(entity.getTariffs());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_6);
        }
        if (entity.getPartnerNameFilter() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPartnerNameFilter());
        }
        // Index 13 is the last placeholder; adding a column means extending the SQL, this binding
        // chain and every reader together.
        final int _tmp_7 = entity.getRemoteStartAllowed() ? 1 : 0;
        statement.bindLong(13, _tmp_7);
      }
    };
    // Placeholder 1 is the new timestamp and placeholder 2 is the cpo_id filter; the method below
    // binds them in that order.
    this.__preparedStmtOfUpdateLastEvseListUpdateOfOperator = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE operator SET last_evse_list_update = ? WHERE cpo_id = ?";
        return _query;
      }
    };
    // Takes no arguments, so the same compiled statement can be reused on every call without
    // rebinding.
    this.__preparedStmtOfNukeOperators = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM operator";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any row fails, setTransactionSuccessful is never
  // reached and endTransaction rolls back the rows already written. An empty list commits a
  // transaction that changed nothing.
  @Override
  public Object insertOperators(final List<OperatorEntity> operators,
      final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable for a write, in a transaction context, off the
    // caller's coroutine; the suspend result is Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOperatorEntity.insert(operators);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets last_evse_list_update for rows whose cpo_id equals the argument. When no row matches,
  // nothing changes and no error is raised. A null cpoId binds NULL, and cpo_id = NULL is never
  // true, so that call updates nothing.
  @Override
  public Object updateLastEvseListUpdateOfOperator(final String cpoId,
      final Date lastEvseListUpdate, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastEvseListUpdateOfOperator.acquire();
        int _argIndex = 1;
        // A null date is stored as NULL rather than as a timestamp, so readers later get whatever
        // fromTimestamp(null) returns.
        final Long _tmp = __dateConverters.dateToTimestamp(lastEvseListUpdate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (cpoId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cpoId);
        }
        // The outer finally releases the shared statement even if the transaction throws; without
        // it, later calls could not reuse the compiled statement.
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
          __preparedStmtOfUpdateLastEvseListUpdateOfOperator.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every operator row inside one transaction and releases the shared statement afterward,
  // whether the delete succeeded or not.
  @Override
  public Object nukeOperators(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeOperators.acquire();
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
          __preparedStmtOfNukeOperators.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every row as an OperatorEntity; the query has no arguments, so the statement is acquired
  // with zero bind slots.
  @Override
  public Object selectAllOperators(final Continuation<? super List<OperatorEntity>> $completion) {
    final String _sql = "SELECT * FROM operator";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets cancelling the calling coroutine abort a query that is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OperatorEntity>>() {
      @Override
      public List<OperatorEntity> call() throws Exception {
        // The query runs without a transaction (false above), and the cursor it returns is used
        // directly.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; if a column is missing,
          // getColumnIndexOrThrow throws instead of reading the wrong index.
          final int _cursorIndexOfCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpo_id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsShownAsPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "isShownAsPartner");
          final int _cursorIndexOfIsPreselected = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreselected");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfSupportsBillingPerKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsBillingPerKwh");
          final int _cursorIndexOfCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "countries");
          final int _cursorIndexOfLastEvseListUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_evse_list_update");
          final int _cursorIndexOfParentCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCpoId");
          final int _cursorIndexOfIsHomeOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "isHomeOperator");
          final int _cursorIndexOfTariffs = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs");
          final int _cursorIndexOfPartnerNameFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerNameFilter");
          final int _cursorIndexOfRemoteStartAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_start_allowed");
          // Sized from the row count, so the list does not have to grow while rows are added.
          final List<OperatorEntity> _result = new ArrayList<OperatorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OperatorEntity _item;
            final String _tmpCpoId;
            if (_cursor.isNull(_cursorIndexOfCpoId)) {
              _tmpCpoId = null;
            } else {
              _tmpCpoId = _cursor.getString(_cursorIndexOfCpoId);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            // Any nonzero integer reads as true, so a stored 2 also becomes true; only 0 gives
            // false.
            final boolean _tmpIsShownAsPartner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShownAsPartner);
            _tmpIsShownAsPartner = _tmp != 0;
            final boolean _tmpIsPreselected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPreselected);
            _tmpIsPreselected = _tmp_1 != 0;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpSupportsBillingPerKwh;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSupportsBillingPerKwh);
            _tmpSupportsBillingPerKwh = _tmp_2 != 0;
            final ArrayList<String> _tmpCountries;
            final String _tmp_3;
            // A NULL countries column passes null to the converter, and whatever it returns for
            // null becomes the entity's list.
            if (_cursor.isNull(_cursorIndexOfCountries)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCountries);
            }
            _tmpCountries = __arrayListConverters.toStringArrayList(_tmp_3);
            final Date _tmpLastEvseListUpdate;
            final Long _tmp_4;
            // A NULL timestamp stays a null Long and goes to fromTimestamp as null.
            if (_cursor.isNull(_cursorIndexOfLastEvseListUpdate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLastEvseListUpdate);
            }
            _tmpLastEvseListUpdate = __dateConverters.fromTimestamp(_tmp_4);
            final String _tmpParentCpoId;
            if (_cursor.isNull(_cursorIndexOfParentCpoId)) {
              _tmpParentCpoId = null;
            } else {
              _tmpParentCpoId = _cursor.getString(_cursorIndexOfParentCpoId);
            }
            final boolean _tmpIsHomeOperator;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsHomeOperator);
            _tmpIsHomeOperator = _tmp_5 != 0;
            final ArrayList<Tariff> _tmpTariffs;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTariffs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTariffs);
            }
            // Tariffs are parsed from their stored string by the same converter instance used when
            // writing them.
            _tmpTariffs = __arrayListConverters.toTariffArrayList(_tmp_6);
            final String _tmpPartnerNameFilter;
            if (_cursor.isNull(_cursorIndexOfPartnerNameFilter)) {
              _tmpPartnerNameFilter = null;
            } else {
              _tmpPartnerNameFilter = _cursor.getString(_cursorIndexOfPartnerNameFilter);
            }
            final boolean _tmpRemoteStartAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfRemoteStartAllowed);
            _tmpRemoteStartAllowed = _tmp_7 != 0;
            // Arguments follow the same 13-column order as the insert, so OperatorEntity's
            // constructor must keep this order.
            _item = new OperatorEntity(_tmpCpoId,_tmpDisplayName,_tmpIsShownAsPartner,_tmpIsPreselected,_tmpIndex,_tmpSupportsBillingPerKwh,_tmpCountries,_tmpLastEvseListUpdate,_tmpParentCpoId,_tmpIsHomeOperator,_tmpTariffs,_tmpPartnerNameFilter,_tmpRemoteStartAllowed);
            _result.add(_item);
          }
          // An empty table gives an empty list, not null.
          return _result;
        } finally {
          // The cursor is closed and the query statement returned to Room's pool on every path,
          // including exceptions thrown by a converter.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the row count. COUNT(*) always yields one row, so an empty table gives 0; the null
  // branches cover a cursor with no row or a NULL cell.
  @Override
  public Object countOperators(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM operator";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectLastEvseListUpdateFromOperator(final String cpoId,
      final Continuation<? super Date> $completion) {
    // LIKE, unlike the = used in selectOperatorWithCpoId, ignores ASCII case in SQLite and treats
    // % and _ as wildcards. So "ab_" matches "abc" and "ABC". If several rows match, moveToFirst
    // reads only the first one returned.
    final String _sql = "SELECT last_evse_list_update FROM operator WHERE cpo_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cpoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cpoId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Date>() {
      @Override
      public Date call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          // No matching row gives null; a matching row with a NULL timestamp goes through
          // fromTimestamp(null).
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = __dateConverters.fromTimestamp(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the row whose cpo_id equals the argument exactly (case-sensitive) or null if none
  // does. A null cpoId binds NULL, which = never matches, so it also yields null. Only the first
  // row is mapped if several exist.
  @Override
  public Object selectOperatorWithCpoId(final String cpoId,
      final Continuation<? super OperatorEntity> $completion) {
    final String _sql = "SELECT * FROM operator WHERE cpo_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cpoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cpoId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OperatorEntity>() {
      @Override
      public OperatorEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpo_id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsShownAsPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "isShownAsPartner");
          final int _cursorIndexOfIsPreselected = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreselected");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfSupportsBillingPerKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsBillingPerKwh");
          final int _cursorIndexOfCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "countries");
          final int _cursorIndexOfLastEvseListUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_evse_list_update");
          final int _cursorIndexOfParentCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCpoId");
          final int _cursorIndexOfIsHomeOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "isHomeOperator");
          final int _cursorIndexOfTariffs = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs");
          final int _cursorIndexOfPartnerNameFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerNameFilter");
          final int _cursorIndexOfRemoteStartAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_start_allowed");
          final OperatorEntity _result;
          // Uses moveToFirst instead of a loop because at most one entity is returned; further
          // rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpCpoId;
            if (_cursor.isNull(_cursorIndexOfCpoId)) {
              _tmpCpoId = null;
            } else {
              _tmpCpoId = _cursor.getString(_cursorIndexOfCpoId);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final boolean _tmpIsShownAsPartner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShownAsPartner);
            _tmpIsShownAsPartner = _tmp != 0;
            final boolean _tmpIsPreselected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPreselected);
            _tmpIsPreselected = _tmp_1 != 0;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpSupportsBillingPerKwh;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSupportsBillingPerKwh);
            _tmpSupportsBillingPerKwh = _tmp_2 != 0;
            final ArrayList<String> _tmpCountries;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCountries)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCountries);
            }
            _tmpCountries = __arrayListConverters.toStringArrayList(_tmp_3);
            final Date _tmpLastEvseListUpdate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLastEvseListUpdate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLastEvseListUpdate);
            }
            _tmpLastEvseListUpdate = __dateConverters.fromTimestamp(_tmp_4);
            final String _tmpParentCpoId;
            if (_cursor.isNull(_cursorIndexOfParentCpoId)) {
              _tmpParentCpoId = null;
            } else {
              _tmpParentCpoId = _cursor.getString(_cursorIndexOfParentCpoId);
            }
            final boolean _tmpIsHomeOperator;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsHomeOperator);
            _tmpIsHomeOperator = _tmp_5 != 0;
            final ArrayList<Tariff> _tmpTariffs;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTariffs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTariffs);
            }
            _tmpTariffs = __arrayListConverters.toTariffArrayList(_tmp_6);
            final String _tmpPartnerNameFilter;
            if (_cursor.isNull(_cursorIndexOfPartnerNameFilter)) {
              _tmpPartnerNameFilter = null;
            } else {
              _tmpPartnerNameFilter = _cursor.getString(_cursorIndexOfPartnerNameFilter);
            }
            final boolean _tmpRemoteStartAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfRemoteStartAllowed);
            _tmpRemoteStartAllowed = _tmp_7 != 0;
            _result = new OperatorEntity(_tmpCpoId,_tmpDisplayName,_tmpIsShownAsPartner,_tmpIsPreselected,_tmpIndex,_tmpSupportsBillingPerKwh,_tmpCountries,_tmpLastEvseListUpdate,_tmpParentCpoId,_tmpIsHomeOperator,_tmpTariffs,_tmpPartnerNameFilter,_tmpRemoteStartAllowed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow of all operators that reruns the query each time Room reports a change to the
  // operator table. Each run builds a new list with the same mapping as selectAllOperators.
  @Override
  public Flow<List<OperatorEntity>> getOperatorsFlow() {
    final String _sql = "SELECT * FROM operator";
    // Acquired once, outside the callable, because the Flow reruns this same statement on each
    // change; it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"operator"}, new Callable<List<OperatorEntity>>() {
      @Override
      public List<OperatorEntity> call() throws Exception {
        // Each emission opens a new cursor on the shared statement and closes it in the finally
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpo_id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsShownAsPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "isShownAsPartner");
          final int _cursorIndexOfIsPreselected = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreselected");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfSupportsBillingPerKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsBillingPerKwh");
          final int _cursorIndexOfCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "countries");
          final int _cursorIndexOfLastEvseListUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_evse_list_update");
          final int _cursorIndexOfParentCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCpoId");
          final int _cursorIndexOfIsHomeOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "isHomeOperator");
          final int _cursorIndexOfTariffs = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs");
          final int _cursorIndexOfPartnerNameFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerNameFilter");
          final int _cursorIndexOfRemoteStartAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_start_allowed");
          final List<OperatorEntity> _result = new ArrayList<OperatorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OperatorEntity _item;
            final String _tmpCpoId;
            if (_cursor.isNull(_cursorIndexOfCpoId)) {
              _tmpCpoId = null;
            } else {
              _tmpCpoId = _cursor.getString(_cursorIndexOfCpoId);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final boolean _tmpIsShownAsPartner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShownAsPartner);
            _tmpIsShownAsPartner = _tmp != 0;
            final boolean _tmpIsPreselected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPreselected);
            _tmpIsPreselected = _tmp_1 != 0;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpSupportsBillingPerKwh;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSupportsBillingPerKwh);
            _tmpSupportsBillingPerKwh = _tmp_2 != 0;
            final ArrayList<String> _tmpCountries;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCountries)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCountries);
            }
            _tmpCountries = __arrayListConverters.toStringArrayList(_tmp_3);
            final Date _tmpLastEvseListUpdate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLastEvseListUpdate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLastEvseListUpdate);
            }
            _tmpLastEvseListUpdate = __dateConverters.fromTimestamp(_tmp_4);
            final String _tmpParentCpoId;
            if (_cursor.isNull(_cursorIndexOfParentCpoId)) {
              _tmpParentCpoId = null;
            } else {
              _tmpParentCpoId = _cursor.getString(_cursorIndexOfParentCpoId);
            }
            final boolean _tmpIsHomeOperator;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsHomeOperator);
            _tmpIsHomeOperator = _tmp_5 != 0;
            final ArrayList<Tariff> _tmpTariffs;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTariffs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTariffs);
            }
            _tmpTariffs = __arrayListConverters.toTariffArrayList(_tmp_6);
            final String _tmpPartnerNameFilter;
            if (_cursor.isNull(_cursorIndexOfPartnerNameFilter)) {
              _tmpPartnerNameFilter = null;
            } else {
              _tmpPartnerNameFilter = _cursor.getString(_cursorIndexOfPartnerNameFilter);
            }
            final boolean _tmpRemoteStartAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfRemoteStartAllowed);
            _tmpRemoteStartAllowed = _tmp_7 != 0;
            _item = new OperatorEntity(_tmpCpoId,_tmpDisplayName,_tmpIsShownAsPartner,_tmpIsPreselected,_tmpIndex,_tmpSupportsBillingPerKwh,_tmpCountries,_tmpLastEvseListUpdate,_tmpParentCpoId,_tmpIsHomeOperator,_tmpTariffs,_tmpPartnerNameFilter,_tmpRemoteStartAllowed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for later emissions, so
          // its release happens in finalize.
          _cursor.close();
        }
      }

      // Returns the statement to Room's pool only when this callable is garbage-collected, since
      // every emission of the flow reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so no converter instance has to be supplied to this class from outside;
  // both converters it uses are created in its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
