/*
 * Moves the schema from version 9 to 10. It drops the evse table and rebuilds operator by copy,
 * drop and rename, then passes the database to PoiServiceMigrationSpec for further work.
 */
package at.melvinix.data.local;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_9_10_Impl extends Migration {
  // Created once per migration object. Its onPostMigrate runs last, after the rebuilt operator
  // table is in place.
  private final AutoMigrationSpec callback = new PoiServiceMigrationSpec();

  public SmatricsDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE `evse`");
    // remote_start_allowed stays nullable in this rebuild. The INSERT needs the old operator table
    // to have all thirteen listed columns.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_operator` (`cpo_id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `isShownAsPartner` INTEGER NOT NULL, `isPreselected` INTEGER NOT NULL, `index` INTEGER NOT NULL, `supportsBillingPerKwh` INTEGER NOT NULL, `countries` TEXT NOT NULL, `last_evse_list_update` INTEGER, `parentCpoId` TEXT, `isHomeOperator` INTEGER NOT NULL, `tariffs` TEXT NOT NULL, `partnerNameFilter` TEXT, `remote_start_allowed` INTEGER, PRIMARY KEY(`cpo_id`))");
    db.execSQL("INSERT INTO `_new_operator` (`cpo_id`,`displayName`,`isShownAsPartner`,`isPreselected`,`index`,`supportsBillingPerKwh`,`countries`,`last_evse_list_update`,`parentCpoId`,`isHomeOperator`,`tariffs`,`partnerNameFilter`,`remote_start_allowed`) SELECT `cpo_id`,`displayName`,`isShownAsPartner`,`isPreselected`,`index`,`supportsBillingPerKwh`,`countries`,`last_evse_list_update`,`parentCpoId`,`isHomeOperator`,`tariffs`,`partnerNameFilter`,`remote_start_allowed` FROM `operator`");
    db.execSQL("DROP TABLE `operator`");
    db.execSQL("ALTER TABLE `_new_operator` RENAME TO `operator`");
    callback.onPostMigrate(db);
  }
}
