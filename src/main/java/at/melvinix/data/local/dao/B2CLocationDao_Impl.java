/*
 * Maps the charging-location DAO onto SQLite through Room: suspending writes run in transactions
 * on Room's executors, one-shot reads run as suspend or blocking calls, and the Flow reads re-run
 * whenever a table they name changes. Every read of b2cLocations goes through one of two row
 * readers, which walk the cursor twice: once to collect the location ids, and once to build
 * results after the EVSE rows for those ids are loaded. Shared enum, JSON and date conversions
 * keep reads and writes symmetric, so a column written by an adapter here is decoded by the
 * matching reader.
 */
package at.melvinix.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.melvinix.data.local.DateConverters;
import at.melvinix.data.local.JsonConverters;
import at.melvinix.data.local.entities.B2CEvseEntity;
import at.melvinix.data.local.entities.B2CLocationEntity;
import at.melvinix.data.local.entities.ChargingLocationEntity;
import at.melvinix.data.network.poi.model.DisplayText;
import at.melvinix.data.network.poi.model.Image;
import at.melvinix.data.network.poi.model.evse.B2CConnector;
import at.melvinix.data.network.poi.model.evse.EvseCapability;
import at.melvinix.data.network.poi.model.evse.EvseStatus;
import at.melvinix.data.network.poi.model.evse.ParkingRestriction;
import at.melvinix.data.network.poi.model.location.EnergyMix;
import at.melvinix.data.network.poi.model.location.Facility;
import at.melvinix.data.network.poi.model.location.LocationType;
import at.melvinix.data.network.poi.model.location.OpeningHours;
import at.melvinix.domain.models.DisplayEvse;
import at.melvinix.domain.models.DisplayLocationWithEvses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the b2cLocations and b2cEvses tables and the favorites list. Lists and objects of
 * the network model are stored as JSON text through JsonConverters, enums by their names. The
 * EVSEs of a location are fetched in a second query over the locationIds of the first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class B2CLocationDao_Impl implements B2CLocationDao {
  // All statements, transactions and queries here run against this database, which also supplies
  // the executors CoroutinesRoom dispatches to.
  private final RoomDatabase __db;

  // Binds all 25 columns of a location in the order of its query: booleans as 1 or 0, enums by
  // name, lists and objects as JSON text, and lastStatusUpdate as a Long from DateConverters.
  private final EntityInsertionAdapter<B2CLocationEntity> __insertionAdapterOfB2CLocationEntity;

  // JsonConverters holds no fields, so this single instance serves every adapter, query and row
  // reader in the DAO.
  private final JsonConverters __jsonConverters = new JsonConverters();

  // Converts lastStatusUpdate between Date and Long; a null Long from it is bound as SQL NULL, and
  // a NULL column reaches it as a null Long.
  private final DateConverters __dateConverters = new DateConverters();

  private final EntityInsertionAdapter<B2CEvseEntity> __insertionAdapterOfB2CEvseEntity;

  // Keyed by evseId and limited to evseId and status, so capabilities, connector, parking
  // restrictions and lastUpdated of a matched row keep their stored values.
  private final EntityDeletionOrUpdateAdapter<EvseStatusUpdate> __updateAdapterOfEvseStatusUpdateAsB2CEvseEntity;

  // Rewrites all eight b2cEvses columns of the row whose evseId matches, including its locationId.
  private final EntityDeletionOrUpdateAdapter<EvseUpdate> __updateAdapterOfEvseUpdateAsB2CEvseEntity;

  // Rewrites 17 location columns, from isPartnerCs to lastUpdated; directions, hotline, address,
  // city, postalCode, country, images and lastStatusUpdate keep their stored values.
  private final EntityDeletionOrUpdateAdapter<ChargingLocationUpdate> __updateAdapterOfChargingLocationUpdateAsB2CLocationEntity;

  // Changes only lastStatusUpdate of the matched location; id is written back to itself.
  private final EntityDeletionOrUpdateAdapter<LocationLastUpdate> __updateAdapterOfLocationLastUpdateAsB2CLocationEntity;

  // The shared statements are compiled once and reused; __execute acquires one per call and
  // releases it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfAddFavorite;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFavorite;

  // Clears b2cLocations only; b2cEvses has its own statement below, and favorites is not touched
  // by either.
  private final SharedSQLiteStatement __preparedStmtOfNukeLocations;

  private final SharedSQLiteStatement __preparedStmtOfNukeEvses;

  public B2CLocationDao_Impl(@NonNull final RoomDatabase __db) {
    // Only builds adapters and statements; Room compiles each SQL text when a statement is first
    // acquired.
    this.__db = __db;
    this.__insertionAdapterOfB2CLocationEntity = new EntityInsertionAdapter<B2CLocationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that collides on a key or unique column is deleted and the new
        // one written, so re-inserting a location overwrites every column, lastStatusUpdate
        // included.
        return "INSERT OR REPLACE INTO `b2cLocations` (`isPartnerCs`,`partnerName`,`id`,`type`,`name`,`latitude`,`longitude`,`operatorId`,`operatorName`,`subOperatorId`,`subOperatorName`,`facilities`,`timeZone`,`openingHours`,`chargingWhenClosed`,`energyMix`,`lastUpdated`,`directions`,`hotline`,`address`,`city`,`postalCode`,`country`,`images`,`lastStatusUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final B2CLocationEntity entity) {
        // Stored as 1 or 0; the readers turn any nonzero value back into true.
        final int _tmp = entity.isPartnerCs() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getPartnerName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPartnerName());
        }
        statement.bindString(3, entity.getId());
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          // Stored by name(), and read back with valueOf, which throws for a name the enum no
          // longer has, so renaming a constant makes older rows unreadable.
          statement.bindString(4, __LocationType_enumToString(entity.getType()));
        }
        // name, facilities and directions go through non-null converters and always get JSON text;
        // an empty list is stored as [].
        final String _tmp_1 = __jsonConverters.fromDisplayTexts(entity.getName());
        statement.bindString(5, _tmp_1);
        statement.bindDouble(6, entity.getLatitude());
        statement.bindDouble(7, entity.getLongitude());
        statement.bindString(8, entity.getOperatorId());
        statement.bindString(9, entity.getOperatorName());
        if (entity.getSubOperatorId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSubOperatorId());
        }
        if (entity.getSubOperatorName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSubOperatorName());
        }
        final String _tmp_2 = __jsonConverters.fromFacilities(entity.getFacilities());
        statement.bindString(12, _tmp_2);
        if (entity.getTimeZone() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTimeZone());
        }
        final String _tmp_3 = __jsonConverters.fromOpeningHours(entity.getOpeningHours());
        // The nullable converters return null for a null value, which is bound as SQL NULL rather
        // than as the text null.
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        final int _tmp_4 = entity.getChargingWhenClosed() ? 1 : 0;
        statement.bindLong(15, _tmp_4);
        final String _tmp_5 = __jsonConverters.fromEnergyMix(entity.getEnergyMix());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_5);
        }
        // lastUpdated is stored as the given string, unconverted, unlike lastStatusUpdate, which
        // becomes a Long.
        statement.bindString(17, entity.getLastUpdated());
        final String _tmp_6 = __jsonConverters.fromDisplayTexts(entity.getDirections());
        statement.bindString(18, _tmp_6);
        if (entity.getHotline() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getHotline());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAddress());
        }
        if (entity.getCity() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getCity());
        }
        if (entity.getPostalCode() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPostalCode());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCountry());
        }
        final String _tmp_7 = __jsonConverters.fromImages(entity.getImages());
        if (_tmp_7 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_7);
        }
        final Long _tmp_8 = __dateConverters.dateToTimestamp(entity.getLastStatusUpdate());
        if (_tmp_8 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_8);
        }
      }
    };
    this.__insertionAdapterOfB2CEvseEntity = new EntityInsertionAdapter<B2CEvseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same replace rule as for locations; the eight placeholders are bound in column order by
        // bind below.
        return "INSERT OR REPLACE INTO `b2cEvses` (`locationId`,`uid`,`evseId`,`status`,`capabilities`,`connector`,`parkingRestrictions`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final B2CEvseEntity entity) {
        statement.bindString(1, entity.getLocationId());
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        statement.bindString(3, entity.getEvseId());
        // status has no null branch, so every inserted EVSE must carry one; it is stored by name
        // like the location type.
        statement.bindString(4, __EvseStatus_enumToString(entity.getStatus()));
        final String _tmp = __jsonConverters.fromCapabilities(entity.getCapabilities());
        statement.bindString(5, _tmp);
        final String _tmp_1 = __jsonConverters.fromConnector(entity.getConnector());
        statement.bindString(6, _tmp_1);
        final String _tmp_2 = __jsonConverters.fromParkingRestrictions(entity.getParkingRestrictions());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindString(8, entity.getLastUpdated());
      }
    };
    // The partial entities below write only their own columns; the row is matched by its primary
    // key, so a row that does not exist yet is left out.
    this.__updateAdapterOfEvseStatusUpdateAsB2CEvseEntity = new EntityDeletionOrUpdateAdapter<EvseStatusUpdate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // evseId appears both in SET and in WHERE and gets the same value, so the key is rewritten
        // to itself.
        return "UPDATE OR REPLACE `b2cEvses` SET `evseId` = ?,`status` = ? WHERE `evseId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EvseStatusUpdate entity) {
        statement.bindString(1, entity.getEvseId());
        statement.bindString(2, __EvseStatus_enumToString(entity.getStatus()));
        // The third placeholder is the WHERE key.
        statement.bindString(3, entity.getEvseId());
      }
    };
    this.__updateAdapterOfEvseUpdateAsB2CEvseEntity = new EntityDeletionOrUpdateAdapter<EvseUpdate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // locationId is in the SET list, so this update can move an EVSE to another location.
        return "UPDATE OR REPLACE `b2cEvses` SET `locationId` = ?,`uid` = ?,`evseId` = ?,`status` = ?,`capabilities` = ?,`connector` = ?,`parkingRestrictions` = ?,`lastUpdated` = ? WHERE `evseId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EvseUpdate entity) {
        statement.bindString(1, entity.getLocationId());
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        statement.bindString(3, entity.getEvseId());
        statement.bindString(4, __EvseStatus_enumToString(entity.getStatus()));
        final String _tmp = __jsonConverters.fromCapabilities(entity.getCapabilities());
        statement.bindString(5, _tmp);
        final String _tmp_1 = __jsonConverters.fromConnector(entity.getConnector());
        statement.bindString(6, _tmp_1);
        final String _tmp_2 = __jsonConverters.fromParkingRestrictions(entity.getParkingRestrictions());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindString(8, entity.getLastUpdated());
        // The ninth placeholder is the WHERE key, bound with the same evseId as in SET.
        statement.bindString(9, entity.getEvseId());
      }
    };
    this.__updateAdapterOfChargingLocationUpdateAsB2CLocationEntity = new EntityDeletionOrUpdateAdapter<ChargingLocationUpdate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Eighteen placeholders: seventeen for SET, then the id for WHERE.
        return "UPDATE OR REPLACE `b2cLocations` SET `isPartnerCs` = ?,`partnerName` = ?,`id` = ?,`type` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`operatorId` = ?,`operatorName` = ?,`subOperatorId` = ?,`subOperatorName` = ?,`facilities` = ?,`timeZone` = ?,`openingHours` = ?,`chargingWhenClosed` = ?,`energyMix` = ?,`lastUpdated` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChargingLocationUpdate entity) {
        final int _tmp = entity.isPartnerCs() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getPartnerName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPartnerName());
        }
        statement.bindString(3, entity.getId());
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, __LocationType_enumToString(entity.getType()));
        }
        final String _tmp_1 = __jsonConverters.fromDisplayTexts(entity.getName());
        statement.bindString(5, _tmp_1);
        statement.bindDouble(6, entity.getLatitude());
        statement.bindDouble(7, entity.getLongitude());
        statement.bindString(8, entity.getOperatorId());
        statement.bindString(9, entity.getOperatorName());
        if (entity.getSubOperatorId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSubOperatorId());
        }
        if (entity.getSubOperatorName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSubOperatorName());
        }
        final String _tmp_2 = __jsonConverters.fromFacilities(entity.getFacilities());
        statement.bindString(12, _tmp_2);
        if (entity.getTimeZone() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTimeZone());
        }
        final String _tmp_3 = __jsonConverters.fromOpeningHours(entity.getOpeningHours());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        final int _tmp_4 = entity.getChargingWhenClosed() ? 1 : 0;
        statement.bindLong(15, _tmp_4);
        final String _tmp_5 = __jsonConverters.fromEnergyMix(entity.getEnergyMix());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_5);
        }
        statement.bindString(17, entity.getLastUpdated());
        // The WHERE key; the same id is also written into the SET list at position 3.
        statement.bindString(18, entity.getId());
      }
    };
    this.__updateAdapterOfLocationLastUpdateAsB2CLocationEntity = new EntityDeletionOrUpdateAdapter<LocationLastUpdate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `b2cLocations` SET `id` = ?,`lastStatusUpdate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocationLastUpdate entity) {
        statement.bindString(1, entity.getId());
        final Long _tmp = __dateConverters.dateToTimestamp(entity.getLastStatusUpdate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindString(3, entity.getId());
      }
    };
    this.__preparedStmtOfAddFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, adding a favorite that collides with a stored row replaces it instead
        // of failing, so adding the same id twice doesn't throw.
        final String _query = "INSERT OR REPLACE INTO favorites (locationId) VALUES (?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id that isn't stored deletes nothing.
        final String _query = "DELETE FROM favorites WHERE locationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeLocations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM b2cLocations";
        return _query;
      }
    };
    this.__preparedStmtOfNukeEvses = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM b2cEvses";
        return _query;
      }
    };
  }

  @Override
  public Object insertAllLocations(final List<B2CLocationEntity> locations,
      final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the callable on Room's transaction executor, where
    // the explicit transaction below is opened.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction for the whole list: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back, e.g. a list of three that fails on the
        // third commits none.
        __db.beginTransaction();
        try {
          __insertionAdapterOfB2CLocationEntity.insert(locations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAllEvses(final List<B2CEvseEntity> evses,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same all-or-nothing rule as for locations, applied to the EVSE rows.
          __insertionAdapterOfB2CEvseEntity.insert(evses);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<ChargingLocationEntity> locations, final boolean nukeFirst,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's own insertAll, with nukeFirst, inside one suspending Room transaction,
    // so everything it writes commits together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> B2CLocationDao.super.insertAll(locations, nukeFirst, __cont), $completion);
  }

  @Override
  public Object updateEvseStatus(final List<EvseStatusUpdate> evses,
      final Continuation<? super Unit> $completion) {
    // The four update methods all go through __update; only the adapter, and so the set of columns
    // written, differs.
    return __update(__updateAdapterOfEvseStatusUpdateAsB2CEvseEntity, evses, $completion);
  }

  @Override
  public Object updateEvses(final List<EvseUpdate> evses,
      final Continuation<? super Unit> $completion) {
    return __update(__updateAdapterOfEvseUpdateAsB2CEvseEntity, evses, $completion);
  }

  @Override
  public Object updateChargingLocations(final List<ChargingLocationUpdate> chargingLocations,
      final Continuation<? super Unit> $completion) {
    return __update(__updateAdapterOfChargingLocationUpdateAsB2CLocationEntity, chargingLocations, $completion);
  }

  @Override
  public Object updateChargingLocation(final List<LocationLastUpdate> lastUpdates,
      final Continuation<? super Unit> $completion) {
    // Takes LocationLastUpdate items, so it writes only lastStatusUpdate of each listed location.
    return __update(__updateAdapterOfLocationLastUpdateAsB2CLocationEntity, lastUpdates, $completion);
  }

  // Runs one update adapter over the whole list in a single transaction.
  private <T> Object __update(final EntityDeletionOrUpdateAdapter<T> adapter, final List<T> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per item with the same compiled statement; the
          // count of changed rows it returns is not used.
          adapter.handleMultiple(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addFavorite(final String locationId, final Continuation<? super Unit> $completion) {
    return __execute(__preparedStmtOfAddFavorite, locationId, $completion);
  }

  @Override
  public Object removeFavorite(final String locationId,
      final Continuation<? super Unit> $completion) {
    return __execute(__preparedStmtOfRemoveFavorite, locationId, $completion);
  }

  @Override
  public Object nukeLocations(final Continuation<? super Unit> $completion) {
    return __execute(__preparedStmtOfNukeLocations, null, $completion);
  }

  @Override
  public Object nukeEvses(final Continuation<? super Unit> $completion) {
    return __execute(__preparedStmtOfNukeEvses, null, $completion);
  }

  // Runs a shared statement in a transaction, with the location id as its only argument if given.
  private Object __execute(final SharedSQLiteStatement statement, @Nullable final String locationId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts, and the outer finally
        // returns it to its shared slot even if beginning the transaction fails.
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Null means the statement has no placeholder, as for the two delete-all statements.
        if (locationId != null) {
          _stmt.bindString(1, locationId);
        }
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
          statement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllLocations(final List<String> locationIds,
      final Continuation<? super Unit> $completion) {
    // For ["a","b"] this builds DELETE FROM b2cLocations WHERE id IN (?,?) and binds a then b.
    return __deleteIn("DELETE FROM b2cLocations WHERE id IN (", locationIds, $completion);
  }

  @Override
  public Object removeFavorites(final Collection<String> locationIds,
      final Continuation<? super Unit> $completion) {
    return __deleteIn("DELETE FROM favorites WHERE locationId IN (", locationIds, $completion);
  }

  // Expands the ids into one placeholder each; an empty collection deletes nothing.
  private Object __deleteIn(final String _sqlStart, final Collection<String> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(_sqlStart);
        final int _inputSize = ids.size();
        // One ? per id, comma-separated; the count changes with the input, which is why this SQL
        // is compiled per call rather than kept as a shared statement.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          // Binding follows the collection's iteration order, starting at index 1.
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public ChargingLocationEntity getChargingLocationById(final String locationId) {
    // Blocking read, which Room rejects on the main thread unless the builder allows it; its EVSE
    // list comes from the second query inside __chargingLocationsOf.
    final String _sql = "SELECT * FROM b2cLocations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, locationId);
    // Room throws here if the calling thread carries a suspending transaction it isn't running in,
    // since this blocking query couldn't take part in it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final List<ChargingLocationEntity> _result = __chargingLocationsOf(_cursor);
      // No matching row yields null; if several rows came back, only the first would be returned.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<ChargingLocationEntity>> getChargingLocationsOfOperatorsFlow(
      final List<String> operatorIds) {
    // The statement is built and bound once for the whole flow; every re-run reuses the same
    // operator ids.
    final RoomSQLiteQuery _statement = __acquireOperatorsQuery(operatorIds);
    // Watches both tables, so the list is emitted again when a location or any EVSE row changes;
    // the true flag runs each query in Room's transaction context.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"b2cEvses", "b2cLocations"}, new Callable<List<ChargingLocationEntity>>() {
      @Override
      @NonNull
      public List<ChargingLocationEntity> call() throws Exception {
        // The transaction keeps the location rows and the EVSE query in __chargingLocationsOf on
        // the same state of the tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<ChargingLocationEntity> _result = __chargingLocationsOf(_cursor);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable itself is collected, since every emission re-runs this
        // same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object getChargingLocationsOfOperators(final List<String> operatorIds,
      final Continuation<? super List<ChargingLocationEntity>> $completion) {
    final RoomSQLiteQuery _statement = __acquireOperatorsQuery(operatorIds);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ChargingLocationEntity>>() {
      @Override
      @NonNull
      public List<ChargingLocationEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<ChargingLocationEntity> _result = __chargingLocationsOf(_cursor);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // A one-shot statement is released right after its single run, unlike the flow's.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDisplayLocations(final List<String> operatorId,
      final Continuation<? super List<DisplayLocationWithEvses>> $completion) {
    // Same operator filter as the entity reads; only the row reader differs, giving
    // DisplayLocationWithEvses with EVSEs from displayEvses.
    final RoomSQLiteQuery _statement = __acquireOperatorsQuery(operatorId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DisplayLocationWithEvses>>() {
      @Override
      @NonNull
      public List<DisplayLocationWithEvses> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<DisplayLocationWithEvses> _result = __displayLocationsOf(_cursor);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<DisplayLocationWithEvses>> getDisplayLocationsFlow(
      final List<String> operatorId) {
    final RoomSQLiteQuery _statement = __acquireOperatorsQuery(operatorId);
    // Watches displayEvses instead of b2cEvses; Room tracks a view through the tables it reads, so
    // changes to those tables re-run this flow too.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"displayEvses", "b2cLocations"}, new Callable<List<DisplayLocationWithEvses>>() {
      @Override
      @NonNull
      public List<DisplayLocationWithEvses> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<DisplayLocationWithEvses> _result = __displayLocationsOf(_cursor);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DisplayLocationWithEvses> getDisplayLocationsByIds(final List<String> locationIds) {
    // For ["a","b"] the SQL is SELECT * FROM b2cLocations WHERE id IN (?,?); an empty list gives
    // IN (), which matches no row, so the result is an empty list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM b2cLocations WHERE id IN (");
    final int _inputSize = locationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : locationIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Blocking, like getDisplayLocationById; both share __queryDisplayLocations for the
    // transaction and for releasing the statement.
    return __queryDisplayLocations(_statement);
  }

  @Override
  public DisplayLocationWithEvses getDisplayLocationById(final String locationId) {
    final String _sql = "SELECT * FROM b2cLocations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, locationId);
    final List<DisplayLocationWithEvses> _result = __queryDisplayLocations(_statement);
    // No stored location with this id yields null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Runs a blocking query over b2cLocations in a transaction, so the locations and their EVSEs
  // come from the same state of the tables.
  @NonNull
  private List<DisplayLocationWithEvses> __queryDisplayLocations(
      @NonNull final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final List<DisplayLocationWithEvses> _result = __displayLocationsOf(_cursor);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The statement is released here, so a caller must not reuse it after this returns.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getEvseById(final String evseId,
      final Continuation<? super DisplayEvse> $completion) {
    // Reads b2cEvses but maps rows with the DisplayEvse converter, which picks only locationId,
    // evseId, status and connector out of SELECT *.
    final String _sql = "SELECT * FROM b2cEvses WHERE evseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, evseId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a single-table read with no relation query runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DisplayEvse>() {
      @Override
      @Nullable
      public DisplayEvse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DisplayEvse _result;
          // Only the first matching row is used; no match gives null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_atMelvinixDomainModelsDisplayEvse(_cursor);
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
  public Flow<List<String>> getFavoritesFlow() {
    final String _sql = "SELECT locationId FROM favorites";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only favorites is watched, so changes to locations or EVSEs don't re-emit the id list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"favorites"}, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __stringsOf(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getFavorites(final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT locationId FROM favorites";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __stringsOf(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  private List<String> __stringsOf(@NonNull final Cursor _cursor) {
    // Column 0 is locationId, the only column these queries select; the list keeps cursor order.
    final List<String> _result = new ArrayList<String>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _item;
      _item = _cursor.getString(0);
      _result.add(_item);
    }
    return _result;
  }

  // The operator filter: the list is bound twice as its JSON text, so a null or empty list ("[]")
  // selects every location, and once expanded into the IN list.
  @NonNull
  private RoomSQLiteQuery __acquireOperatorsQuery(@NonNull final List<String> operatorIds) {
    // For ["A","B"] this builds SELECT * FROM b2cLocations WHERE ? IS NULL OR ? LIKE '[]' OR
    // operatorId IN (?,?) with four arguments: ["A","B"] twice, then A and then B.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM b2cLocations WHERE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" LIKE '[]' OR operatorId IN (");
    // An empty list adds no placeholder, leaving IN (), while both JSON slots get [] and the LIKE
    // matches every row.
    final int _inputSize = operatorIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The same list is encoded once per JSON slot; both calls give the same text.
    final String _tmp = __jsonConverters.fromStringList(operatorIds);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __jsonConverters.fromStringList(operatorIds);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // Operator ids start at index 3, after the two JSON slots.
    for (String _item : operatorIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return _statement;
  }

  // Reads every row of a query over b2cLocations with its EVSEs from b2cEvses.
  @NonNull
  private List<ChargingLocationEntity> __chargingLocationsOf(@NonNull final Cursor _cursor) {
    // The index of id is looked up once and reused in both passes.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final HashMap<String, ArrayList<B2CEvseEntity>> _collectionEvses = new HashMap<String, ArrayList<B2CEvseEntity>>();
    // The first pass only collects the ids of all rows; rows with the same id share one list.
    while (_cursor.moveToNext()) {
      final String _tmpKey;
      _tmpKey = _cursor.getString(_cursorIndexOfId);
      if (!_collectionEvses.containsKey(_tmpKey)) {
        _collectionEvses.put(_tmpKey, new ArrayList<B2CEvseEntity>());
      }
    }
    // Rewinds to before the first row, so the second pass reads every row again.
    _cursor.moveToPosition(-1);
    // The EVSE rows are loaded into the lists before any location is built.
    __fetchRelationshipb2cEvsesAsatMelvinixDataLocalEntitiesB2CEvseEntity(_collectionEvses);
    // Sized from the row count: one result per cursor row, duplicates included.
    final List<ChargingLocationEntity> _result = new ArrayList<ChargingLocationEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final B2CLocationEntity _tmpLocation;
      _tmpLocation = __entityCursorConverter_atMelvinixDataLocalEntitiesB2CLocationEntity(_cursor);
      final ArrayList<B2CEvseEntity> _tmpEvsesCollection;
      final String _tmpKey_1;
      _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
      // Every id seen in the first pass has a list, so a location with no EVSEs gets an empty list
      // rather than null.
      _tmpEvsesCollection = _collectionEvses.get(_tmpKey_1);
      _result.add(new ChargingLocationEntity(_tmpLocation,_tmpEvsesCollection));
    }
    return _result;
  }

  // Reads every row of a query over b2cLocations as a DisplayLocationWithEvses, with its EVSEs
  // from the displayEvses view.
  @NonNull
  private List<DisplayLocationWithEvses> __displayLocationsOf(@NonNull final Cursor _cursor) {
    // Indexes are looked up once, outside the loop; getColumnIndexOrThrow makes a query lacking
    // any of these 14 columns fail here.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfIsPartnerCs = CursorUtil.getColumnIndexOrThrow(_cursor, "isPartnerCs");
    final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
    final int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
    final int _cursorIndexOfSubOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "subOperatorId");
    final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    final int _cursorIndexOfLastStatusUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdate");
    final HashMap<String, ArrayList<DisplayEvse>> _collectionEvses = new HashMap<String, ArrayList<DisplayEvse>>();
    while (_cursor.moveToNext()) {
      final String _tmpKey;
      _tmpKey = _cursor.getString(_cursorIndexOfId);
      if (!_collectionEvses.containsKey(_tmpKey)) {
        _collectionEvses.put(_tmpKey, new ArrayList<DisplayEvse>());
      }
    }
    _cursor.moveToPosition(-1);
    // Same order as for the entity reader: the lists are filled from displayEvses before the
    // second pass builds the results.
    __fetchRelationshipdisplayEvsesAsatMelvinixDomainModelsDisplayEvse(_collectionEvses);
    final List<DisplayLocationWithEvses> _result = new ArrayList<DisplayLocationWithEvses>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpId;
      _tmpId = _cursor.getString(_cursorIndexOfId);
      final boolean _tmpIsPartnerCs;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsPartnerCs);
      _tmpIsPartnerCs = _tmp != 0;
      final String _tmpPartnerName;
      if (_cursor.isNull(_cursorIndexOfPartnerName)) {
        _tmpPartnerName = null;
      } else {
        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
      }
      final List<DisplayText> _tmpName;
      final String _tmp_1;
      _tmp_1 = _cursor.getString(_cursorIndexOfName);
      // name is read without a null check, as inserts always store JSON text in it.
      _tmpName = __jsonConverters.toDisplayTexts(_tmp_1);
      final double _tmpLatitude;
      _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
      final double _tmpLongitude;
      _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
      final String _tmpOperatorId;
      _tmpOperatorId = _cursor.getString(_cursorIndexOfOperatorId);
      final String _tmpSubOperatorId;
      if (_cursor.isNull(_cursorIndexOfSubOperatorId)) {
        _tmpSubOperatorId = null;
      } else {
        _tmpSubOperatorId = _cursor.getString(_cursorIndexOfSubOperatorId);
      }
      final OpeningHours _tmpOpeningHours;
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfOpeningHours);
      }
      // A NULL openingHours column reaches the converter as null and stays null.
      _tmpOpeningHours = __jsonConverters.toOpeningHours(_tmp_2);
      final String _tmpAddress;
      if (_cursor.isNull(_cursorIndexOfAddress)) {
        _tmpAddress = null;
      } else {
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
      }
      final String _tmpCity;
      if (_cursor.isNull(_cursorIndexOfCity)) {
        _tmpCity = null;
      } else {
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
      }
      final String _tmpPostalCode;
      if (_cursor.isNull(_cursorIndexOfPostalCode)) {
        _tmpPostalCode = null;
      } else {
        _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
      }
      final String _tmpCountry;
      if (_cursor.isNull(_cursorIndexOfCountry)) {
        _tmpCountry = null;
      } else {
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
      }
      final Date _tmpLastStatusUpdate;
      final Long _tmp_3;
      if (_cursor.isNull(_cursorIndexOfLastStatusUpdate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getLong(_cursorIndexOfLastStatusUpdate);
      }
      _tmpLastStatusUpdate = __dateConverters.fromTimestamp(_tmp_3);
      final ArrayList<DisplayEvse> _tmpEvsesCollection;
      final String _tmpKey_1;
      _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
      _tmpEvsesCollection = _collectionEvses.get(_tmpKey_1);
      // type, operatorName, facilities and the other columns not looked up above are not read for
      // this model.
      _result.add(new DisplayLocationWithEvses(_tmpId,_tmpIsPartnerCs,_tmpPartnerName,_tmpName,_tmpLatitude,_tmpLongitude,_tmpOperatorId,_tmpSubOperatorId,_tmpOpeningHours,_tmpAddress,_tmpCity,_tmpPostalCode,_tmpCountry,_tmpLastStatusUpdate,_tmpEvsesCollection));
    }
    return _result;
  }

  // Fills each location's list with its EVSEs. Above SQLite's bind limit the keys go in chunks.
  private void __fetchRelationshipb2cEvsesAsatMelvinixDataLocalEntitiesB2CEvseEntity(
      @NonNull final HashMap<String, ArrayList<B2CEvseEntity>> _map) {
    // The keys are the location ids collected from the cursor; with none, no query is made.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Past Room's bind limit, RelationUtil splits the map into smaller maps over the same lists
    // and calls this method for each, so no single IN list exceeds the limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipb2cEvsesAsatMelvinixDataLocalEntitiesB2CEvseEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // For keys a and b this runs SELECT ... FROM b2cEvses WHERE locationId IN (?,?), bound with a
    // and b.
    final Cursor _cursor = __queryRelation("SELECT `locationId`,`uid`,`evseId`,`status`,`capabilities`,`connector`,`parkingRestrictions`,`lastUpdated` FROM `b2cEvses` WHERE `locationId` IN (", __mapKeySet);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "locationId");
      // -1 means the result has no locationId column; the lists then stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<B2CEvseEntity> _tmpRelation = _map.get(_tmpKey);
        // Rows are added in cursor order to the list of their location; a row whose id is not a
        // key is skipped.
        if (_tmpRelation != null) {
          _tmpRelation.add(__entityCursorConverter_atMelvinixDataLocalEntitiesB2CEvseEntity(_cursor));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipdisplayEvsesAsatMelvinixDomainModelsDisplayEvse(
      @NonNull final HashMap<String, ArrayList<DisplayEvse>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipdisplayEvsesAsatMelvinixDomainModelsDisplayEvse(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Reads only the four columns DisplayEvse needs, from the displayEvses view.
    final Cursor _cursor = __queryRelation("SELECT `locationId`,`evseId`,`status`,`connector` FROM `displayEvses` WHERE `locationId` IN (", __mapKeySet);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "locationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<DisplayEvse> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          _tmpRelation.add(__entityCursorConverter_atMelvinixDomainModelsDisplayEvse(_cursor));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds, binds and runs the IN query for a relation fetch; the caller closes the returned
  // cursor.
  @NonNull
  private Cursor __queryRelation(@NonNull final String _sqlStart,
      @NonNull final Set<String> __mapKeySet) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_sqlStart);
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the set's iteration order; which rows match IN doesn't depend on it.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    return DBUtil.query(__db, _stmt, false, null);
  }

  // Looks the columns up by name on every call, so it works for any query over b2cLocations that
  // selects all 25 columns, in any order.
  @NonNull
  private B2CLocationEntity __entityCursorConverter_atMelvinixDataLocalEntitiesB2CLocationEntity(
      @NonNull final Cursor _cursor) {
    final int _cursorIndexOfIsPartnerCs = CursorUtil.getColumnIndexOrThrow(_cursor, "isPartnerCs");
    final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
    final int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
    final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
    final int _cursorIndexOfSubOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "subOperatorId");
    final int _cursorIndexOfSubOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "subOperatorName");
    final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
    final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
    final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
    final int _cursorIndexOfChargingWhenClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingWhenClosed");
    final int _cursorIndexOfEnergyMix = CursorUtil.getColumnIndexOrThrow(_cursor, "energyMix");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
    final int _cursorIndexOfDirections = CursorUtil.getColumnIndexOrThrow(_cursor, "directions");
    final int _cursorIndexOfHotline = CursorUtil.getColumnIndexOrThrow(_cursor, "hotline");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
    final int _cursorIndexOfLastStatusUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdate");
    final boolean _tmpIsPartnerCs;
    final int _tmp;
    _tmp = _cursor.getInt(_cursorIndexOfIsPartnerCs);
    _tmpIsPartnerCs = _tmp != 0;
    final String _tmpPartnerName;
    if (_cursor.isNull(_cursorIndexOfPartnerName)) {
      _tmpPartnerName = null;
    } else {
      _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
    }
    final String _tmpId;
    _tmpId = _cursor.getString(_cursorIndexOfId);
    final LocationType _tmpType;
    if (_cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      // valueOf throws IllegalArgumentException for a stored name the enum no longer has.
      _tmpType = __LocationType_stringToEnum(_cursor.getString(_cursorIndexOfType));
    }
    final List<DisplayText> _tmpName;
    final String _tmp_1;
    _tmp_1 = _cursor.getString(_cursorIndexOfName);
    _tmpName = __jsonConverters.toDisplayTexts(_tmp_1);
    final double _tmpLatitude;
    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
    final double _tmpLongitude;
    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
    final String _tmpOperatorId;
    _tmpOperatorId = _cursor.getString(_cursorIndexOfOperatorId);
    final String _tmpOperatorName;
    _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
    final String _tmpSubOperatorId;
    if (_cursor.isNull(_cursorIndexOfSubOperatorId)) {
      _tmpSubOperatorId = null;
    } else {
      _tmpSubOperatorId = _cursor.getString(_cursorIndexOfSubOperatorId);
    }
    final String _tmpSubOperatorName;
    if (_cursor.isNull(_cursorIndexOfSubOperatorName)) {
      _tmpSubOperatorName = null;
    } else {
      _tmpSubOperatorName = _cursor.getString(_cursorIndexOfSubOperatorName);
    }
    final List<Facility> _tmpFacilities;
    final String _tmp_2;
    // facilities, like name and directions, is read without a null check, matching the insert,
    // which always writes text for it.
    _tmp_2 = _cursor.getString(_cursorIndexOfFacilities);
    _tmpFacilities = __jsonConverters.toFacilities(_tmp_2);
    final String _tmpTimeZone;
    if (_cursor.isNull(_cursorIndexOfTimeZone)) {
      _tmpTimeZone = null;
    } else {
      _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
    }
    final OpeningHours _tmpOpeningHours;
    final String _tmp_3;
    if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
      _tmp_3 = null;
    } else {
      _tmp_3 = _cursor.getString(_cursorIndexOfOpeningHours);
    }
    _tmpOpeningHours = __jsonConverters.toOpeningHours(_tmp_3);
    final boolean _tmpChargingWhenClosed;
    final int _tmp_4;
    _tmp_4 = _cursor.getInt(_cursorIndexOfChargingWhenClosed);
    // Any nonzero value reads as true.
    _tmpChargingWhenClosed = _tmp_4 != 0;
    final EnergyMix _tmpEnergyMix;
    final String _tmp_5;
    if (_cursor.isNull(_cursorIndexOfEnergyMix)) {
      _tmp_5 = null;
    } else {
      _tmp_5 = _cursor.getString(_cursorIndexOfEnergyMix);
    }
    _tmpEnergyMix = __jsonConverters.toEnergyMix(_tmp_5);
    final String _tmpLastUpdated;
    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
    final List<DisplayText> _tmpDirections;
    final String _tmp_6;
    _tmp_6 = _cursor.getString(_cursorIndexOfDirections);
    _tmpDirections = __jsonConverters.toDisplayTexts(_tmp_6);
    final String _tmpHotline;
    if (_cursor.isNull(_cursorIndexOfHotline)) {
      _tmpHotline = null;
    } else {
      _tmpHotline = _cursor.getString(_cursorIndexOfHotline);
    }
    final String _tmpAddress;
    if (_cursor.isNull(_cursorIndexOfAddress)) {
      _tmpAddress = null;
    } else {
      _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
    }
    final String _tmpCity;
    if (_cursor.isNull(_cursorIndexOfCity)) {
      _tmpCity = null;
    } else {
      _tmpCity = _cursor.getString(_cursorIndexOfCity);
    }
    final String _tmpPostalCode;
    if (_cursor.isNull(_cursorIndexOfPostalCode)) {
      _tmpPostalCode = null;
    } else {
      _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
    }
    final String _tmpCountry;
    if (_cursor.isNull(_cursorIndexOfCountry)) {
      _tmpCountry = null;
    } else {
      _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
    }
    final List<Image> _tmpImages;
    final String _tmp_7;
    if (_cursor.isNull(_cursorIndexOfImages)) {
      _tmp_7 = null;
    } else {
      _tmp_7 = _cursor.getString(_cursorIndexOfImages);
    }
    // NULL images give a null list, which differs from an empty list stored as [].
    _tmpImages = __jsonConverters.toImages(_tmp_7);
    final Date _tmpLastStatusUpdate;
    final Long _tmp_8;
    if (_cursor.isNull(_cursorIndexOfLastStatusUpdate)) {
      _tmp_8 = null;
    } else {
      _tmp_8 = _cursor.getLong(_cursorIndexOfLastStatusUpdate);
    }
    _tmpLastStatusUpdate = __dateConverters.fromTimestamp(_tmp_8);
    return new B2CLocationEntity(_tmpIsPartnerCs,_tmpPartnerName,_tmpId,_tmpType,_tmpName,_tmpLatitude,_tmpLongitude,_tmpOperatorId,_tmpOperatorName,_tmpSubOperatorId,_tmpSubOperatorName,_tmpFacilities,_tmpTimeZone,_tmpOpeningHours,_tmpChargingWhenClosed,_tmpEnergyMix,_tmpLastUpdated,_tmpDirections,_tmpHotline,_tmpAddress,_tmpCity,_tmpPostalCode,_tmpCountry,_tmpImages,_tmpLastStatusUpdate);
  }

  // Reads the eight b2cEvses columns that the relation query selects, each looked up by name.
  @NonNull
  private B2CEvseEntity __entityCursorConverter_atMelvinixDataLocalEntitiesB2CEvseEntity(
      @NonNull final Cursor _cursor) {
    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final int _cursorIndexOfEvseId = CursorUtil.getColumnIndexOrThrow(_cursor, "evseId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
    final int _cursorIndexOfConnector = CursorUtil.getColumnIndexOrThrow(_cursor, "connector");
    final int _cursorIndexOfParkingRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingRestrictions");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
    final String _tmpLocationId;
    _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
    final String _tmpUid;
    if (_cursor.isNull(_cursorIndexOfUid)) {
      _tmpUid = null;
    } else {
      _tmpUid = _cursor.getString(_cursorIndexOfUid);
    }
    final String _tmpEvseId;
    _tmpEvseId = _cursor.getString(_cursorIndexOfEvseId);
    final EvseStatus _tmpStatus;
    // status is read without a null check; the insert always stores a name there.
    _tmpStatus = __EvseStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
    final List<EvseCapability> _tmpCapabilities;
    final String _tmp;
    _tmp = _cursor.getString(_cursorIndexOfCapabilities);
    _tmpCapabilities = __jsonConverters.toCapabilities(_tmp);
    final B2CConnector _tmpConnector;
    final String _tmp_1;
    _tmp_1 = _cursor.getString(_cursorIndexOfConnector);
    _tmpConnector = __jsonConverters.toConnector(_tmp_1);
    final List<ParkingRestriction> _tmpParkingRestrictions;
    final String _tmp_2;
    if (_cursor.isNull(_cursorIndexOfParkingRestrictions)) {
      _tmp_2 = null;
    } else {
      _tmp_2 = _cursor.getString(_cursorIndexOfParkingRestrictions);
    }
    _tmpParkingRestrictions = __jsonConverters.toParkingRestrictions(_tmp_2);
    final String _tmpLastUpdated;
    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
    return new B2CEvseEntity(_tmpLocationId,_tmpUid,_tmpEvseId,_tmpStatus,_tmpCapabilities,_tmpConnector,_tmpParkingRestrictions,_tmpLastUpdated);
  }

  // Used both for displayEvses rows and for getEvseById's b2cEvses rows; it needs only the four
  // columns it looks up.
  @NonNull
  private DisplayEvse __entityCursorConverter_atMelvinixDomainModelsDisplayEvse(
      @NonNull final Cursor _cursor) {
    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
    final int _cursorIndexOfEvseId = CursorUtil.getColumnIndexOrThrow(_cursor, "evseId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfConnector = CursorUtil.getColumnIndexOrThrow(_cursor, "connector");
    final String _tmpLocationId;
    _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
    final String _tmpEvseId;
    _tmpEvseId = _cursor.getString(_cursorIndexOfEvseId);
    final EvseStatus _tmpStatus;
    _tmpStatus = __EvseStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
    final B2CConnector _tmpConnector;
    final String _tmp;
    _tmp = _cursor.getString(_cursorIndexOfConnector);
    _tmpConnector = __jsonConverters.toConnector(_tmp);
    return new DisplayEvse(_tmpLocationId,_tmpEvseId,_tmpStatus,_tmpConnector);
  }

  @NonNull
  private String __LocationType_enumToString(@NonNull final LocationType _value) {
    // The stored text is the constant's exact name, and valueOf below matches it case-sensitively.
    return _value.name();
  }

  @NonNull
  private LocationType __LocationType_stringToEnum(@NonNull final String _value) {
    return LocationType.valueOf(_value);
  }

  @NonNull
  private String __EvseStatus_enumToString(@NonNull final EvseStatus _value) {
    return _value.name();
  }

  @NonNull
  private EvseStatus __EvseStatus_stringToEnum(@NonNull final String _value) {
    return EvseStatus.valueOf(_value);
  }

  // Empty because JsonConverters and DateConverters are created here with new, not supplied to the
  // database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
