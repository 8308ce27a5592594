/*
 * Implements the abstract database class on Room at schema version 13. createOpenHelper wraps a
 * RoomOpenHelper delegate that does three things: it creates seven tables and two views in a new
 * file, it checks an existing file against that same layout, and it turns on foreign keys each
 * time the file is opened. createInvalidationTracker registers the same seven tables and ties each
 * view to the table it reads, so that observers get change notifications. clearAllTables empties
 * every table in one transaction. The five DAO accessors each lazily build one shared instance
 * under double-checked locking on this object. getAutoMigrations and getRequiredTypeConverters
 * supply Room with the upgrade steps and with the converter classes that each DAO implementation
 * asks for.
 */
package at.melvinix.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import at.melvinix.data.local.dao.B2CLocationDao;
import at.melvinix.data.local.dao.B2CLocationDao_Impl;
import at.melvinix.data.local.dao.ChargingProcessDao;
import at.melvinix.data.local.dao.ChargingProcessDao_Impl;
import at.melvinix.data.local.dao.CustomerDao;
import at.melvinix.data.local.dao.CustomerDao_Impl;
import at.melvinix.data.local.dao.OperatorDao;
import at.melvinix.data.local.dao.OperatorDao_Impl;
import at.melvinix.data.local.dao.WhitelabelingConfigDao;
import at.melvinix.data.local.dao.WhitelabelingConfigDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The suppression covers the whole class, so unchecked or deprecated calls added anywhere below
 * will also compile silently.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SmatricsDatabase_Impl extends SmatricsDatabase {
  // Stays null until operatorDao() first runs and is never reset afterwards. It is volatile so
  // that a thread reading it outside the lock sees a fully constructed instance that another
  // thread published.
  private volatile OperatorDao _operatorDao;

  // Cached CustomerDao, filled lazily by customerDao() under the same volatile double-checked
  // scheme.
  private volatile CustomerDao _customerDao;

  // Cached ChargingProcessDao, filled lazily by chargingProcessDao().
  private volatile ChargingProcessDao _chargingProcessDao;

  // Cached WhitelabelingConfigDao, filled lazily by whitelabelingConfigDao().
  private volatile WhitelabelingConfigDao _whitelabelingConfigDao;

  // Cached B2CLocationDao, filled lazily by b2cDao().
  private volatile B2CLocationDao _b2CLocationDao;

  // Room calls this once while it initialises the database. The returned helper owns the file, and
  // its callback decides whether to create, migrate or only validate the schema.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 13 passed to the delegate is the schema version. A file stored at a lower version is
    // upgraded through migrations before onValidateSchema runs. The two strings after the delegate
    // are the identity hash and the legacy hash, and the first must equal the value that
    // createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      // Runs only when the file has no schema yet. The DDL text here must agree column by column
      // with the expectations in onValidateSchema, or the next open reports a mismatch.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column named index is wrapped in backticks because INDEX is an SQL keyword. The
        // three nullable columns (last_evse_list_update, parentCpoId, partnerNameFilter)
        // correspond to the entries with a false notNull flag in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `operator` (`cpo_id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `isShownAsPartner` INTEGER NOT NULL, `isPreselected` INTEGER NOT NULL, `index` INTEGER NOT NULL, `supportsBillingPerKwh` INTEGER NOT NULL, `countries` TEXT NOT NULL, `last_evse_list_update` INTEGER, `parentCpoId` TEXT, `isHomeOperator` INTEGER NOT NULL, `tariffs` TEXT NOT NULL, `partnerNameFilter` TEXT, `remote_start_allowed` INTEGER NOT NULL, PRIMARY KEY(`cpo_id`))");
        // Only the integer id is NOT NULL, and it is the primary key. The remaining 40 columns
        // accept null, which is why the validation map uses capacity 41 and marks every other
        // entry false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`id` INTEGER NOT NULL, `contractId` TEXT, `printedNumber` TEXT, `tokenType` TEXT, `tokenSubtype` TEXT, `issueDate` TEXT, `offerId` TEXT, `customerExpiryDate` INTEGER, `paymentMethod` TEXT, `startDate` TEXT, `roles` TEXT, `iban` TEXT, `bic` TEXT, `financialInstitution` TEXT, `maskedPan` TEXT, `cardholderName` TEXT, `expiryDate` TEXT, `orderNumber` TEXT, `blocked` INTEGER, `companyName` TEXT, `companyUid` TEXT, `phoneCompany` TEXT, `emailCompany` TEXT, `emailOptOutCompany` TEXT, `companyFn` TEXT, `salutation` TEXT, `titlePrefix` TEXT, `firstName` TEXT, `lastName` TEXT, `titleSuffix` TEXT, `street` TEXT, `postalCode` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `email` TEXT, `emailOptOut` INTEGER, `phoneHome` TEXT, `phoneMobile` TEXT, `phoneWork` TEXT, `birthday` TEXT, PRIMARY KEY(`id`))");
        // The text column uuId is the key, so inserting a second row with the same uuId conflicts
        // instead of adding a duplicate.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charging_process` (`uuId` TEXT NOT NULL, `evseId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `cardNumber` TEXT, PRIMARY KEY(`uuId`))");
        // This is the only table declared with AUTOINCREMENT, so SQLite assigns ids that grow
        // monotonically. Apart from last_update, every colour column may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `whitelabeling_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_update` INTEGER NOT NULL, `homePrimaryColor` TEXT, `homeSecondaryColor` TEXT, `homeLightningColor` TEXT, `partnerPrimaryColor` TEXT, `partnerSecondaryColor` TEXT, `partnerLightningColor` TEXT, `otherPrimaryColor` TEXT, `otherSecondaryColor` TEXT, `otherLightningColor` TEXT, `clusterPrimaryColor` TEXT, `clusterTextColor` TEXT)");
        // The table holds just one column, which is also the key, so a given locationId can be
        // stored at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`locationId` TEXT NOT NULL, PRIMARY KEY(`locationId`))");
        // The key is the text id even though it is the third column listed. latitude and longitude
        // use REAL, and the validation step expects exactly that type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `b2cLocations` (`isPartnerCs` INTEGER NOT NULL, `partnerName` TEXT, `id` TEXT NOT NULL, `type` TEXT, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `operatorId` TEXT NOT NULL, `operatorName` TEXT NOT NULL, `subOperatorId` TEXT, `subOperatorName` TEXT, `facilities` TEXT NOT NULL, `timeZone` TEXT, `openingHours` TEXT, `chargingWhenClosed` INTEGER NOT NULL, `energyMix` TEXT, `lastUpdated` TEXT NOT NULL, `directions` TEXT NOT NULL, `hotline` TEXT, `address` TEXT, `city` TEXT, `postalCode` TEXT, `country` TEXT, `images` TEXT, `lastStatusUpdate` INTEGER, PRIMARY KEY(`id`))");
        // This is a non-unique index, so many locations may share one operatorId. Validation
        // expects it under exactly this name with ascending order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_b2cLocations_operatorId` ON `b2cLocations` (`operatorId`)");
        // ON DELETE CASCADE removes a location's evses when that location is deleted, but SQLite
        // enforces this only while foreign_keys is ON, which onOpen sets on every connection. The
        // key is evseId, so one evse id cannot appear under two locations at once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `b2cEvses` (`locationId` TEXT NOT NULL, `uid` TEXT, `evseId` TEXT NOT NULL, `status` TEXT NOT NULL, `capabilities` TEXT NOT NULL, `connector` TEXT NOT NULL, `parkingRestrictions` TEXT, `lastUpdated` TEXT NOT NULL, PRIMARY KEY(`evseId`), FOREIGN KEY(`locationId`) REFERENCES `b2cLocations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing locationId lets the cascade and any per-location lookup find child rows without
        // scanning the whole b2cEvses table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_b2cEvses_locationId` ON `b2cEvses` (`locationId`)");
        // These views use a plain CREATE VIEW without IF NOT EXISTS, so the statement depends on
        // this path running only for a new file. The SQL text has to match the ViewInfo string in
        // onValidateSchema character for character, because ViewInfo compares the stored SQL.
        db.execSQL("CREATE VIEW `DisplayLocationWithEvses` AS SELECT id, isPartnerCs, partnerName, name, latitude, longitude, operatorId, subOperatorId, openingHours, address, city, postalCode, country, lastStatusUpdate FROM b2cLocations");
        db.execSQL("CREATE VIEW `displayEvses` AS SELECT locationId, evseId, status, connector FROM b2cEvses");
        // Room keeps the schema identity in this table. On later opens the helper compares the
        // stored hash with the one it expects, so it can detect a schema that changed without a
        // version change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single fixed row that Room reads back. INSERT OR REPLACE overwrites
        // that row instead of failing if it already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41d96bb92c79d2ab7f1fda0c8a8003d0')");
      }

      // Used when Room discards the schema instead of migrating it. Every table and view is
      // dropped, and then each registered callback is told so it can react to the lost data.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `operator`");
        db.execSQL("DROP TABLE IF EXISTS `customer`");
        db.execSQL("DROP TABLE IF EXISTS `charging_process`");
        db.execSQL("DROP TABLE IF EXISTS `whitelabeling_config`");
        db.execSQL("DROP TABLE IF EXISTS `favorites`");
        db.execSQL("DROP TABLE IF EXISTS `b2cLocations`");
        db.execSQL("DROP TABLE IF EXISTS `b2cEvses`");
        db.execSQL("DROP VIEW IF EXISTS `DisplayLocationWithEvses`");
        db.execSQL("DROP VIEW IF EXISTS `displayEvses`");
        // The callbacks field is copied into a local variable so that the null check and the loop
        // both work on the same list reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables for a brand-new file only. It simply forwards the event to
      // every registered callback.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished and validation has
      // passed.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The field is assigned first so that anything called afterwards, including the tracker
        // setup and user callbacks, can reach the open database through this class.
        mDatabase = db;
        // SQLite starts each connection with foreign keys off. Without this line, the cascade from
        // b2cLocations to b2cEvses would never fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection before user callbacks run, so that queries
        // those callbacks trigger are already observed.
        internalInitInvalidationTracker(db);
        // User callbacks come last, so they see a connection that already has foreign keys enabled
        // and tracking in place.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Called before migrations run. It removes FTS synchronisation triggers that could otherwise
      // get in the way of table changes; the schema shown here declares no FTS tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing has to be restored after migrations for this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each table in turn, this builds the expected TableInfo and compares it with what
      // TableInfo.read finds in the file. It returns a failing result at the first mismatch, with
      // both descriptions in the message, so later tables go unchecked in that case. Views are
      // compared afterwards through ViewInfo.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column records its name, SQL type, notNull flag, key position, default value and
        // origin. For example, cpo_id gets TEXT, true, 1 (the first key column) and a null
        // default, while a position of 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsOperator = new HashMap<String, TableInfo.Column>(13);
        _columnsOperator.put("cpo_id", new TableInfo.Column("cpo_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("isShownAsPartner", new TableInfo.Column("isShownAsPartner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("isPreselected", new TableInfo.Column("isPreselected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This entry is keyed by the bare name index; the backticks exist only in the DDL.
        _columnsOperator.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("supportsBillingPerKwh", new TableInfo.Column("supportsBillingPerKwh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("countries", new TableInfo.Column("countries", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Here notNull is false because the DDL gives this INTEGER column no NOT NULL, and a
        // mismatch in either direction fails the comparison.
        _columnsOperator.put("last_evse_list_update", new TableInfo.Column("last_evse_list_update", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("parentCpoId", new TableInfo.Column("parentCpoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("isHomeOperator", new TableInfo.Column("isHomeOperator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("tariffs", new TableInfo.Column("tariffs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("partnerNameFilter", new TableInfo.Column("partnerNameFilter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("remote_start_allowed", new TableInfo.Column("remote_start_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the operator table must have no foreign keys and no indices; adding
        // either in the DDL would also need an entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperator = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperator = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperator = new TableInfo("operator", _columnsOperator, _foreignKeysOperator, _indicesOperator);
        // Reads the live column, key and index layout of the table from the file, so that it can
        // be compared field by field with the expected layout.
        final TableInfo _existingOperator = TableInfo.read(db, "operator");
        if (!_infoOperator.equals(_existingOperator)) {
          // The message names the table and the entity class, and prints the expected layout
          // before the found one, so the differing column can be read off directly.
          return new RoomOpenHelper.ValidationResult(false, "operator(at.melvinix.data.local.entities.OperatorEntity).\n"
                  + " Expected:\n" + _infoOperator + "\n"
                  + " Found:\n" + _existingOperator);
        }
        // Capacity 41 matches the number of columns in the customer DDL, so the map holds them all
        // without resizing.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(41);
        // id is the only column with notNull true and key position 1; every other customer column
        // below is nullable.
        _columnsCustomer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("contractId", new TableInfo.Column("contractId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("printedNumber", new TableInfo.Column("printedNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("tokenSubtype", new TableInfo.Column("tokenSubtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("issueDate", new TableInfo.Column("issueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("offerId", new TableInfo.Column("offerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("customerExpiryDate", new TableInfo.Column("customerExpiryDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("roles", new TableInfo.Column("roles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("iban", new TableInfo.Column("iban", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("bic", new TableInfo.Column("bic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("financialInstitution", new TableInfo.Column("financialInstitution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("maskedPan", new TableInfo.Column("maskedPan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("cardholderName", new TableInfo.Column("cardholderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("orderNumber", new TableInfo.Column("orderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // blocked and emailOptOut are nullable INTEGER columns, whereas emailOptOutCompany is
        // TEXT, exactly as the DDL declares them.
        _columnsCustomer.put("blocked", new TableInfo.Column("blocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("companyUid", new TableInfo.Column("companyUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("phoneCompany", new TableInfo.Column("phoneCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("emailCompany", new TableInfo.Column("emailCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("emailOptOutCompany", new TableInfo.Column("emailOptOutCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("companyFn", new TableInfo.Column("companyFn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("salutation", new TableInfo.Column("salutation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("titlePrefix", new TableInfo.Column("titlePrefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("titleSuffix", new TableInfo.Column("titleSuffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("emailOptOut", new TableInfo.Column("emailOptOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("phoneHome", new TableInfo.Column("phoneHome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("phoneMobile", new TableInfo.Column("phoneMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("phoneWork", new TableInfo.Column("phoneWork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(db, "customer");
        if (!_infoCustomer.equals(_existingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "customer(at.melvinix.data.local.entities.CustomerEntity).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // Three of the four columns are required: the key uuId, evseId and startTime. Only
        // cardNumber may be null.
        final HashMap<String, TableInfo.Column> _columnsChargingProcess = new HashMap<String, TableInfo.Column>(4);
        _columnsChargingProcess.put("uuId", new TableInfo.Column("uuId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingProcess.put("evseId", new TableInfo.Column("evseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingProcess.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingProcess.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargingProcess = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargingProcess = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargingProcess = new TableInfo("charging_process", _columnsChargingProcess, _foreignKeysChargingProcess, _indicesChargingProcess);
        final TableInfo _existingChargingProcess = TableInfo.read(db, "charging_process");
        if (!_infoChargingProcess.equals(_existingChargingProcess)) {
          return new RoomOpenHelper.ValidationResult(false, "charging_process(at.melvinix.data.local.entities.ChargingProcessEntity).\n"
                  + " Expected:\n" + _infoChargingProcess + "\n"
                  + " Found:\n" + _existingChargingProcess);
        }
        final HashMap<String, TableInfo.Column> _columnsWhitelabelingConfig = new HashMap<String, TableInfo.Column>(13);
        // id is the key at position 1 and is declared INTEGER, matching the AUTOINCREMENT column
        // in the DDL.
        _columnsWhitelabelingConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("homePrimaryColor", new TableInfo.Column("homePrimaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("homeSecondaryColor", new TableInfo.Column("homeSecondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("homeLightningColor", new TableInfo.Column("homeLightningColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("partnerPrimaryColor", new TableInfo.Column("partnerPrimaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("partnerSecondaryColor", new TableInfo.Column("partnerSecondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("partnerLightningColor", new TableInfo.Column("partnerLightningColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("otherPrimaryColor", new TableInfo.Column("otherPrimaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("otherSecondaryColor", new TableInfo.Column("otherSecondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("otherLightningColor", new TableInfo.Column("otherLightningColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("clusterPrimaryColor", new TableInfo.Column("clusterPrimaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelabelingConfig.put("clusterTextColor", new TableInfo.Column("clusterTextColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhitelabelingConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWhitelabelingConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWhitelabelingConfig = new TableInfo("whitelabeling_config", _columnsWhitelabelingConfig, _foreignKeysWhitelabelingConfig, _indicesWhitelabelingConfig);
        final TableInfo _existingWhitelabelingConfig = TableInfo.read(db, "whitelabeling_config");
        if (!_infoWhitelabelingConfig.equals(_existingWhitelabelingConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "whitelabeling_config(at.melvinix.data.local.entities.WhitelabelingConfigEntity).\n"
                  + " Expected:\n" + _infoWhitelabelingConfig + "\n"
                  + " Found:\n" + _existingWhitelabelingConfig);
        }
        // A one-column table whose only column is the key, so both the notNull flag and key
        // position 1 are set.
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(1);
        _columnsFavorites.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(db, "favorites");
        if (!_infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "favorites(at.melvinix.data.local.entities.Favorites).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // Capacity 25 matches the column count of the b2cLocations DDL.
        final HashMap<String, TableInfo.Column> _columnsB2cLocations = new HashMap<String, TableInfo.Column>(25);
        _columnsB2cLocations.put("isPartnerCs", new TableInfo.Column("isPartnerCs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("partnerName", new TableInfo.Column("partnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key position is independent of column order: id is listed third but carries position
        // 1.
        _columnsB2cLocations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Coordinates are compared as REAL; changing them to another SQL type would fail
        // validation on existing files.
        _columnsB2cLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("operatorId", new TableInfo.Column("operatorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("operatorName", new TableInfo.Column("operatorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("subOperatorId", new TableInfo.Column("subOperatorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("subOperatorName", new TableInfo.Column("subOperatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("facilities", new TableInfo.Column("facilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("openingHours", new TableInfo.Column("openingHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("chargingWhenClosed", new TableInfo.Column("chargingWhenClosed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("energyMix", new TableInfo.Column("energyMix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("directions", new TableInfo.Column("directions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("hotline", new TableInfo.Column("hotline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cLocations.put("lastStatusUpdate", new TableInfo.Column("lastStatusUpdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysB2cLocations = new HashSet<TableInfo.ForeignKey>(0);
        // The table is expected to carry exactly one index.
        final HashSet<TableInfo.Index> _indicesB2cLocations = new HashSet<TableInfo.Index>(1);
        // The arguments are the index name, unique set to false, the indexed columns and their
        // sort orders. They mirror the CREATE INDEX on operatorId with its default ascending
        // order.
        _indicesB2cLocations.add(new TableInfo.Index("index_b2cLocations_operatorId", false, Arrays.asList("operatorId"), Arrays.asList("ASC")));
        final TableInfo _infoB2cLocations = new TableInfo("b2cLocations", _columnsB2cLocations, _foreignKeysB2cLocations, _indicesB2cLocations);
        final TableInfo _existingB2cLocations = TableInfo.read(db, "b2cLocations");
        if (!_infoB2cLocations.equals(_existingB2cLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "b2cLocations(at.melvinix.data.local.entities.B2CLocationEntity).\n"
                  + " Expected:\n" + _infoB2cLocations + "\n"
                  + " Found:\n" + _existingB2cLocations);
        }
        final HashMap<String, TableInfo.Column> _columnsB2cEvses = new HashMap<String, TableInfo.Column>(8);
        _columnsB2cEvses.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cEvses.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cEvses.put("evseId", new TableInfo.Column("evseId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cEvses.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cEvses.put("capabilities", new TableInfo.Column("capabilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cEvses.put("connector", new TableInfo.Column("connector", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cEvses.put("parkingRestrictions", new TableInfo.Column("parkingRestrictions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsB2cEvses.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only expected foreign key in the schema belongs to this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysB2cEvses = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action CASCADE, the on-update
        // action NO ACTION, the local columns and the referenced columns. Together they mean
        // locationId points at b2cLocations.id.
        _foreignKeysB2cEvses.add(new TableInfo.ForeignKey("b2cLocations", "CASCADE", "NO ACTION", Arrays.asList("locationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesB2cEvses = new HashSet<TableInfo.Index>(1);
        // This index on locationId must exist under this exact name, mirroring the CREATE INDEX on
        // b2cEvses.
        _indicesB2cEvses.add(new TableInfo.Index("index_b2cEvses_locationId", false, Arrays.asList("locationId"), Arrays.asList("ASC")));
        final TableInfo _infoB2cEvses = new TableInfo("b2cEvses", _columnsB2cEvses, _foreignKeysB2cEvses, _indicesB2cEvses);
        final TableInfo _existingB2cEvses = TableInfo.read(db, "b2cEvses");
        if (!_infoB2cEvses.equals(_existingB2cEvses)) {
          return new RoomOpenHelper.ValidationResult(false, "b2cEvses(at.melvinix.data.local.entities.B2CEvseEntity).\n"
                  + " Expected:\n" + _infoB2cEvses + "\n"
                  + " Found:\n" + _existingB2cEvses);
        }
        // Views are checked by name and by SQL text only, so even a whitespace change in the
        // CREATE VIEW string above makes them differ.
        final ViewInfo _infoDisplaylocationwithevses = new ViewInfo("DisplayLocationWithEvses", "CREATE VIEW `DisplayLocationWithEvses` AS SELECT id, isPartnerCs, partnerName, name, latitude, longitude, operatorId, subOperatorId, openingHours, address, city, postalCode, country, lastStatusUpdate FROM b2cLocations");
        final ViewInfo _existingDisplaylocationwithevses = ViewInfo.read(db, "DisplayLocationWithEvses");
        if (!_infoDisplaylocationwithevses.equals(_existingDisplaylocationwithevses)) {
          return new RoomOpenHelper.ValidationResult(false, "DisplayLocationWithEvses(at.melvinix.domain.models.DisplayLocationWithEvses).\n"
                  + " Expected:\n" + _infoDisplaylocationwithevses + "\n"
                  + " Found:\n" + _existingDisplaylocationwithevses);
        }
        // Same text comparison for the second view, which reads four columns from b2cEvses.
        final ViewInfo _infoDisplayevses = new ViewInfo("displayEvses", "CREATE VIEW `displayEvses` AS SELECT locationId, evseId, status, connector FROM b2cEvses");
        final ViewInfo _existingDisplayevses = ViewInfo.read(db, "displayEvses");
        if (!_infoDisplayevses.equals(_existingDisplayevses)) {
          return new RoomOpenHelper.ValidationResult(false, "displayEvses(at.melvinix.domain.models.DisplayEvse).\n"
                  + " Expected:\n" + _infoDisplayevses + "\n"
                  + " Found:\n" + _existingDisplayevses);
        }
        // Reached only when all seven tables and both views match their expectations, so the open
        // can proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "41d96bb92c79d2ab7f1fda0c8a8003d0", "5e36c42c1a3b9ce53cc3659f80999756");
    // Combines the app context, the database name from the Room configuration and the callback
    // built above into the helper's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Delegates creation to whichever factory the configuration carries, so the SQLite
    // implementation is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker learns the seven table names and, for each view, the tables it reads from. An
  // observer registered on a view is therefore notified when one of those tables changes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // An empty shadow map means no table here is backed by FTS shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Map keys are the lower-cased view names. For example, an observer on
    // DisplayLocationWithEvses resolves to displaylocationwithevses and therefore to b2cLocations.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(2);
    HashSet<String> _tables = new HashSet<String>(1);
    _tables.add("b2cLocations");
    _viewTables.put("displaylocationwithevses", _tables);
    // A fresh set is created instead of clearing the old one, because the map still holds the
    // previous set for the first view.
    _tables = new HashSet<String>(1);
    _tables.add("b2cEvses");
    _viewTables.put("displayevses", _tables);
    // These names must match the created tables exactly; a table missing from this list would
    // produce no change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "operator","customer","charging_process","whitelabeling_config","favorites","b2cLocations","b2cEvses");
  }

  // Deletes every row in every table but leaves the schema and the views in place, then tries to
  // shrink the file.
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless that is allowed, because the deletes and the
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks until commit, so the order of the deletes cannot break a
      // constraint partway through the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `operator`");
      _db.execSQL("DELETE FROM `customer`");
      _db.execSQL("DELETE FROM `charging_process`");
      _db.execSQL("DELETE FROM `whitelabeling_config`");
      _db.execSQL("DELETE FROM `favorites`");
      // With foreign keys on, deleting locations already cascades to their evses, and the next
      // statement then removes any rows that remain.
      _db.execSQL("DELETE FROM `b2cLocations`");
      _db.execSQL("DELETE FROM `b2cEvses`");
      // Reached only if every delete succeeded. An exception skips this line, and endTransaction
      // then rolls back all the deletes together.
      super.setTransactionSuccessful();
    } finally {
      // Always closes the transaction, committing or rolling back depending on whether it was
      // marked successful.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file, so the following VACUUM
      // can reclaim the freed pages. The cursor is closed right away because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so that Room can
  // check those converters were supplied when the database was built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OperatorDao.class, OperatorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao.class, CustomerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChargingProcessDao.class, ChargingProcessDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WhitelabelingConfigDao.class, WhitelabelingConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(B2CLocationDao.class, B2CLocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: none of the migrations listed below needs an AutoMigrationSpec instance.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Each entry upgrades the schema by exactly one version, as named in its class, such as from 1
  // to 2. Room chains these together with any other registered migrations to move an old file up
  // to version 13.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new SmatricsDatabase_AutoMigration_12_13_Impl());
    return _autoMigrations;
  }

  // Uses double-checked locking. The first read skips the lock once the instance exists. Otherwise
  // the method locks on this object and checks again, so that two threads racing on the first call
  // still share a single OperatorDao_Impl.
  @Override
  public OperatorDao operatorDao() {
    if (_operatorDao != null) {
      return _operatorDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops a thread that waited on the lock from replacing
        // an instance that another thread has just created.
        if(_operatorDao == null) {
          _operatorDao = new OperatorDao_Impl(this);
        }
        return _operatorDao;
      }
    }
  }

  // Same lazy, double-checked pattern, producing a single CustomerDao_Impl bound to this database.
  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }

  // Same lazy, double-checked pattern, producing a single ChargingProcessDao_Impl.
  @Override
  public ChargingProcessDao chargingProcessDao() {
    if (_chargingProcessDao != null) {
      return _chargingProcessDao;
    } else {
      synchronized(this) {
        if(_chargingProcessDao == null) {
          _chargingProcessDao = new ChargingProcessDao_Impl(this);
        }
        return _chargingProcessDao;
      }
    }
  }

  // Same lazy, double-checked pattern, producing a single WhitelabelingConfigDao_Impl.
  @Override
  public WhitelabelingConfigDao whitelabelingConfigDao() {
    if (_whitelabelingConfigDao != null) {
      return _whitelabelingConfigDao;
    } else {
      synchronized(this) {
        if(_whitelabelingConfigDao == null) {
          _whitelabelingConfigDao = new WhitelabelingConfigDao_Impl(this);
        }
        return _whitelabelingConfigDao;
      }
    }
  }

  // Returns the one B2CLocationDao_Impl for this database, created on first call under the same
  // lock on this object as the other accessors.
  @Override
  public B2CLocationDao b2cDao() {
    if (_b2CLocationDao != null) {
      return _b2CLocationDao;
    } else {
      synchronized(this) {
        if(_b2CLocationDao == null) {
          _b2CLocationDao = new B2CLocationDao_Impl(this);
        }
        return _b2CLocationDao;
      }
    }
  }
}
