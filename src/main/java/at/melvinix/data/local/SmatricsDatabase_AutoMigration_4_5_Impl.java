/*
 * Adds a nullable cardNumber text column to charging_process; each existing row receives NULL, so
 * older rows carry no card number.
 */
package at.melvinix.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class SmatricsDatabase_AutoMigration_4_5_Impl extends Migration {
  public SmatricsDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `charging_process` ADD COLUMN `cardNumber` TEXT DEFAULT NULL");
  }
}
