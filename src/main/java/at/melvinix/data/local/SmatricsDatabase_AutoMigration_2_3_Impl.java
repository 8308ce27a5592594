/*
 * Adds a nullable parentCpoId text column to operator, and existing rows get NULL. SQLite rejects
 * this ALTER if the column already exists.
 */
package at.melvinix.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_2_3_Impl extends Migration {
  public SmatricsDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `operator` ADD COLUMN `parentCpoId` TEXT DEFAULT NULL");
  }
}
