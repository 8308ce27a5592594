/*
 * Adds the whitelabeling_config table for version 2, with an auto-incremented integer id, a
 * required last_update integer and three nullable home color text columns. IF NOT EXISTS leaves an
 * existing table untouched.
 */
package at.melvinix.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_1_2_Impl extends Migration {
  public SmatricsDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `whitelabeling_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_update` INTEGER NOT NULL, `homePrimaryColor` TEXT, `homeSecondaryColor` TEXT, `homeLightningColor` TEXT)");
  }
}
