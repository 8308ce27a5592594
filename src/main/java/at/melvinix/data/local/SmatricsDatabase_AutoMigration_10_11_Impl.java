/*
 * Moves the Room database schema from version 10 to 11. It adds a b2cLocations table and a
 * b2cEvses table tied to it by a foreign key. It rebuilds the operator table so that
 * remote_start_allowed becomes NOT NULL, and creates two views over the new tables. The views come
 * last because they select from the tables created first.
 */
package at.melvinix.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_10_11_Impl extends Migration {
  public SmatricsDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `b2cLocations` (`isPartnerCs` INTEGER NOT NULL, `partnerName` TEXT, `id` TEXT NOT NULL, `type` TEXT, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `operatorId` TEXT NOT NULL, `operatorName` TEXT NOT NULL, `subOperatorId` TEXT, `subOperatorName` TEXT, `facilities` TEXT NOT NULL, `timeZone` TEXT, `openingHours` TEXT, `chargingWhenClosed` INTEGER NOT NULL, `energyMix` TEXT, `lastUpdated` TEXT NOT NULL, `directions` TEXT NOT NULL, `hotline` TEXT, `address` TEXT, `city` TEXT, `postalCode` TEXT, `country` TEXT, `images` TEXT, `lastStatusUpdate` INTEGER, PRIMARY KEY(`id`))");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_b2cLocations_operatorId` ON `b2cLocations` (`operatorId`)");
    // ON DELETE CASCADE removes every evse row whose locationId matches a deleted location. The
    // index that follows on locationId lets those lookups avoid a full table scan.
    db.execSQL("CREATE TABLE IF NOT EXISTS `b2cEvses` (`locationId` TEXT NOT NULL, `uid` TEXT, `evseId` TEXT NOT NULL, `status` TEXT NOT NULL, `capabilities` TEXT NOT NULL, `connector` TEXT NOT NULL, `parkingRestrictions` TEXT, `lastUpdated` TEXT NOT NULL, PRIMARY KEY(`evseId`), FOREIGN KEY(`locationId`) REFERENCES `b2cLocations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_b2cEvses_locationId` ON `b2cEvses` (`locationId`)");
    // SQLite's ALTER TABLE cannot add NOT NULL to an existing column, so the table is rebuilt:
    // create a copy, copy all rows, drop the old table, rename the copy. Every existing
    // remote_start_allowed value must be non-null for the INSERT to succeed.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_operator` (`cpo_id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `isShownAsPartner` INTEGER NOT NULL, `isPreselected` INTEGER NOT NULL, `index` INTEGER NOT NULL, `supportsBillingPerKwh` INTEGER NOT NULL, `countries` TEXT NOT NULL, `last_evse_list_update` INTEGER, `parentCpoId` TEXT, `isHomeOperator` INTEGER NOT NULL, `tariffs` TEXT NOT NULL, `partnerNameFilter` TEXT, `remote_start_allowed` INTEGER NOT NULL, PRIMARY KEY(`cpo_id`))");
    db.execSQL("INSERT INTO `_new_operator` (`cpo_id`,`displayName`,`isShownAsPartner`,`isPreselected`,`index`,`supportsBillingPerKwh`,`countries`,`last_evse_list_update`,`parentCpoId`,`isHomeOperator`,`tariffs`,`partnerNameFilter`,`remote_start_allowed`) SELECT `cpo_id`,`displayName`,`isShownAsPartner`,`isPreselected`,`index`,`supportsBillingPerKwh`,`countries`,`last_evse_list_update`,`parentCpoId`,`isHomeOperator`,`tariffs`,`partnerNameFilter`,`remote_start_allowed` FROM `operator`");
    db.execSQL("DROP TABLE `operator`");
    db.execSQL("ALTER TABLE `_new_operator` RENAME TO `operator`");
    // Created without IF NOT EXISTS, so the view must not exist yet. It exposes a subset of the
    // location columns.
    db.execSQL("CREATE VIEW `DisplayLocationWithEvses` AS SELECT id, isPartnerCs, partnerName, name, latitude, longitude, operatorId, subOperatorId, openingHours, address, city, postalCode, country, lastStatusUpdate FROM b2cLocations");
    db.execSQL("CREATE VIEW `displayEvses` AS SELECT locationId, evseId, status, connector FROM b2cEvses");
  }
}
