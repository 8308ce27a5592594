/*
 * Stores and reads colour strings in the whitelabeling_config table through Room. The constructor
 * prepares two reusable statement holders on the shared RoomDatabase: an insertion adapter that
 * turns an entity into an INSERT OR REPLACE with thirteen bound parameters, and a DELETE that
 * clears the table. Each of the three suspend methods hands a Callable to CoroutinesRoom.execute;
 * the two writers wrap their SQL in an explicit transaction, while the reader maps at most one row
 * back into an entity. Dates cross the database boundary only through the DateConverters instance,
 * as nullable Long values.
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

import at.melvinix.data.local.DateConverters;
import at.melvinix.data.local.entities.WhitelabelingConfigEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WhitelabelingConfigDao_Impl implements WhitelabelingConfigDao {
  // Database that all three operations run against; it is also given to both statement holders so
  // they prepare their SQL on the same database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; its bind step must fill parameters
  // in the same order as the column list in createQuery.
  private final EntityInsertionAdapter<WhitelabelingConfigEntity> __insertionAdapterOfWhitelabelingConfigEntity;

  // Converts Date to a nullable Long when binding last_update and back when reading it; it is
  // owned by this instance rather than supplied from outside, which is why getRequiredConverters
  // returns an empty list.
  private final DateConverters __dateConverters = new DateConverters();

  // Holds the DELETE so repeated clears reuse one statement; every acquire must be paired with a
  // release, as deleteAllWhitelabelingConfigs does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWhitelabelingConfigs;

  public WhitelabelingConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWhitelabelingConfigEntity = new EntityInsertionAdapter<WhitelabelingConfigEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes a row whose key collides with an existing one replace it rather
        // than fail. nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is
        // written with a NULL id, while an id of 7 is written as 7 and replaces any existing row
        // 7.
        return "INSERT OR REPLACE INTO `whitelabeling_config` (`id`,`last_update`,`homePrimaryColor`,`homeSecondaryColor`,`homeLightningColor`,`partnerPrimaryColor`,`partnerSecondaryColor`,`partnerLightningColor`,`otherPrimaryColor`,`otherSecondaryColor`,`otherLightningColor`,`clusterPrimaryColor`,`clusterTextColor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final WhitelabelingConfigEntity entity) {
        // Parameter 1 always gets the raw id, including 0, which nullif in the SQL then maps to
        // NULL.
        stmt.bindLong(1, entity.getId());
        // The converter may yield null, for example when lastUpdate is null, and then parameter 2
        // is bound as SQL NULL instead of unboxing a null Long.
        final Long _tmp = __dateConverters.dateToTimestamp(entity.getLastUpdate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // Every colour column from parameter 3 to 13 follows this pattern: a null string binds SQL
        // NULL and any other value binds the text unchanged.
        if (entity.getHomePrimaryColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getHomePrimaryColor());
        }
        if (entity.getHomeSecondaryColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getHomeSecondaryColor());
        }
        if (entity.getHomeLightningColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getHomeLightningColor());
        }
        if (entity.getPartnerPrimaryColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getPartnerPrimaryColor());
        }
        if (entity.getPartnerSecondaryColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getPartnerSecondaryColor());
        }
        if (entity.getPartnerLightningColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPartnerLightningColor());
        }
        if (entity.getOtherPrimaryColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getOtherPrimaryColor());
        }
        if (entity.getOtherSecondaryColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getOtherSecondaryColor());
        }
        if (entity.getOtherLightningColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getOtherLightningColor());
        }
        if (entity.getClusterPrimaryColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getClusterPrimaryColor());
        }
        if (entity.getClusterTextColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getClusterTextColor());
        }
      }
    };
    // No parameters and no WHERE clause, so running it removes every row in the table.
    this.__preparedStmtOfDeleteAllWhitelabelingConfigs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM whitelabeling_config";
        return _query;
      }
    };
  }

  @Override
  public Object insertWhitelabelingConfig(final WhitelabelingConfigEntity config,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as transactional work, so Room runs the Callable on its transaction
    // executor and the suspending caller resumes with Unit when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWhitelabelingConfigEntity.insert(config);
          // If insert throws, this line is skipped and endTransaction rolls the insert back; the
          // exception then reaches the suspending caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllWhitelabelingConfigs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released in the outer finally, so the shared
        // statement returns to its holder even when the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWhitelabelingConfigs.acquire();
        try {
          __db.beginTransaction();
          try {
            // The returned count of deleted rows is ignored; on an empty table nothing is deleted
            // and the transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllWhitelabelingConfigs.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object selectLatestWhitelabelingConfig(
      final Continuation<? super WhitelabelingConfigEntity> $completion) {
    // Sorting on last_update descending with LIMIT 1 picks the newest row; SQLite puts NULLs last
    // in descending order, so with stored values 100, 200 and NULL the row holding 200 is
    // returned, and a NULL row wins only when no row has a value.
    final String _sql = "SELECT * FROM whitelabeling_config ORDER BY last_update DESC LIMIT 1";
    // Zero arguments because the query has no placeholders; the pooled query object is handed back
    // in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WhitelabelingConfigEntity>() {
      @Override
      @Nullable
      public WhitelabelingConfigEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once before reading; a missing column makes
          // getColumnIndexOrThrow throw instead of reading the wrong position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfHomePrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "homePrimaryColor");
          final int _cursorIndexOfHomeSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "homeSecondaryColor");
          final int _cursorIndexOfHomeLightningColor = CursorUtil.getColumnIndexOrThrow(_cursor, "homeLightningColor");
          final int _cursorIndexOfPartnerPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerPrimaryColor");
          final int _cursorIndexOfPartnerSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerSecondaryColor");
          final int _cursorIndexOfPartnerLightningColor = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerLightningColor");
          final int _cursorIndexOfOtherPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "otherPrimaryColor");
          final int _cursorIndexOfOtherSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "otherSecondaryColor");
          final int _cursorIndexOfOtherLightningColor = CursorUtil.getColumnIndexOrThrow(_cursor, "otherLightningColor");
          final int _cursorIndexOfClusterPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterPrimaryColor");
          final int _cursorIndexOfClusterTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterTextColor");
          final WhitelabelingConfigEntity _result;
          // An empty table leaves moveToFirst false, so the method resolves to null rather than
          // throwing.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Date _tmpLastUpdate;
            final Long _tmp;
            // Checking isNull first keeps a NULL timestamp as a null Long for the converter
            // instead of reading a primitive long.
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = __dateConverters.fromTimestamp(_tmp);
            final String _tmpHomePrimaryColor;
            // All eleven colour columns are checked with isNull before getString, so a NULL column
            // stays null in the entity.
            if (_cursor.isNull(_cursorIndexOfHomePrimaryColor)) {
              _tmpHomePrimaryColor = null;
            } else {
              _tmpHomePrimaryColor = _cursor.getString(_cursorIndexOfHomePrimaryColor);
            }
            final String _tmpHomeSecondaryColor;
            if (_cursor.isNull(_cursorIndexOfHomeSecondaryColor)) {
              _tmpHomeSecondaryColor = null;
            } else {
              _tmpHomeSecondaryColor = _cursor.getString(_cursorIndexOfHomeSecondaryColor);
            }
            final String _tmpHomeLightningColor;
            if (_cursor.isNull(_cursorIndexOfHomeLightningColor)) {
              _tmpHomeLightningColor = null;
            } else {
              _tmpHomeLightningColor = _cursor.getString(_cursorIndexOfHomeLightningColor);
            }
            final String _tmpPartnerPrimaryColor;
            if (_cursor.isNull(_cursorIndexOfPartnerPrimaryColor)) {
              _tmpPartnerPrimaryColor = null;
            } else {
              _tmpPartnerPrimaryColor = _cursor.getString(_cursorIndexOfPartnerPrimaryColor);
            }
            final String _tmpPartnerSecondaryColor;
            if (_cursor.isNull(_cursorIndexOfPartnerSecondaryColor)) {
              _tmpPartnerSecondaryColor = null;
            } else {
              _tmpPartnerSecondaryColor = _cursor.getString(_cursorIndexOfPartnerSecondaryColor);
            }
            final String _tmpPartnerLightningColor;
            if (_cursor.isNull(_cursorIndexOfPartnerLightningColor)) {
              _tmpPartnerLightningColor = null;
            } else {
              _tmpPartnerLightningColor = _cursor.getString(_cursorIndexOfPartnerLightningColor);
            }
            final String _tmpOtherPrimaryColor;
            if (_cursor.isNull(_cursorIndexOfOtherPrimaryColor)) {
              _tmpOtherPrimaryColor = null;
            } else {
              _tmpOtherPrimaryColor = _cursor.getString(_cursorIndexOfOtherPrimaryColor);
            }
            final String _tmpOtherSecondaryColor;
            if (_cursor.isNull(_cursorIndexOfOtherSecondaryColor)) {
              _tmpOtherSecondaryColor = null;
            } else {
              _tmpOtherSecondaryColor = _cursor.getString(_cursorIndexOfOtherSecondaryColor);
            }
            final String _tmpOtherLightningColor;
            if (_cursor.isNull(_cursorIndexOfOtherLightningColor)) {
              _tmpOtherLightningColor = null;
            } else {
              _tmpOtherLightningColor = _cursor.getString(_cursorIndexOfOtherLightningColor);
            }
            final String _tmpClusterPrimaryColor;
            if (_cursor.isNull(_cursorIndexOfClusterPrimaryColor)) {
              _tmpClusterPrimaryColor = null;
            } else {
              _tmpClusterPrimaryColor = _cursor.getString(_cursorIndexOfClusterPrimaryColor);
            }
            final String _tmpClusterTextColor;
            if (_cursor.isNull(_cursorIndexOfClusterTextColor)) {
              _tmpClusterTextColor = null;
            } else {
              _tmpClusterTextColor = _cursor.getString(_cursorIndexOfClusterTextColor);
            }
            // Arguments follow the column order of the insert, so adding a column means changing
            // the INSERT list, the bind positions, the index lookups and this call together.
            _result = new WhitelabelingConfigEntity(_tmpId,_tmpLastUpdate,_tmpHomePrimaryColor,_tmpHomeSecondaryColor,_tmpHomeLightningColor,_tmpPartnerPrimaryColor,_tmpPartnerSecondaryColor,_tmpPartnerLightningColor,_tmpOtherPrimaryColor,_tmpOtherSecondaryColor,_tmpOtherLightningColor,_tmpClusterPrimaryColor,_tmpClusterTextColor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query run even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the only converter used is created directly in a field of this class.
    return Collections.emptyList();
  }
}
