/*
 * Drops and recreates the DisplayLocationWithEvses and displayEvses views with the same SELECT
 * statements used when the 10 to 11 migration first created them.
 */
package at.melvinix.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_12_13_Impl extends Migration {
  public SmatricsDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // DROP VIEW has no IF EXISTS here, so both views must already exist.
    db.execSQL("DROP VIEW DisplayLocationWithEvses");
    db.execSQL("DROP VIEW displayEvses");
    db.execSQL("CREATE VIEW `DisplayLocationWithEvses` AS SELECT id, isPartnerCs, partnerName, name, latitude, longitude, operatorId, subOperatorId, openingHours, address, city, postalCode, country, lastStatusUpdate FROM b2cLocations");
    db.execSQL("CREATE VIEW `displayEvses` AS SELECT locationId, evseId, status, connector FROM b2cEvses");
  }
}
