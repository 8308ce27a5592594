/*
 * Adds eight nullable color text columns to whitelabeling_config for version 6, covering partner,
 * other and cluster colors next to the home colors created earlier. SQLite's ALTER TABLE adds one
 * column per statement, hence the eight separate calls.
 */
package at.melvinix.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_5_6_Impl extends Migration {
  public SmatricsDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `partnerPrimaryColor` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `partnerSecondaryColor` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `partnerLightningColor` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `otherPrimaryColor` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `otherSecondaryColor` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `otherLightningColor` TEXT DEFAULT NULL");
    // The cluster group gets a text color instead of the lightning color the other three groups
    // carry. Every existing row gets NULL in each new column.
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `clusterPrimaryColor` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `whitelabeling_config` ADD COLUMN `clusterTextColor` TEXT DEFAULT NULL");
  }
}
