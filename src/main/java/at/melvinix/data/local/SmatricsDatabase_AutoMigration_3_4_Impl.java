/*
 * Adds a nullable partnerNameFilter text column to operator for version 4; rows already present
 * get NULL as their value.
 */
package at.melvinix.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_3_4_Impl extends Migration {
  public SmatricsDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `operator` ADD COLUMN `partnerNameFilter` TEXT DEFAULT NULL");
  }
}
