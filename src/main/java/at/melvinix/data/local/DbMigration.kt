/*
 * Hand-written Room migrations for the schema steps 6→7, 7→8, 8→9 and 11→12. Most statements sit
 * in try blocks that log the failure through Timber and carry on, so a step still completes when
 * its change is already present.
 */
package at.melvinix.data.local

import androidx.room.migration.Migration
import timber.log.Timber

val DB_MIGRATION_6_7 = Migration(6, 7) {
    it.execSQL("ALTER TABLE evse ADD COLUMN remote_start_allowed INTEGER DEFAULT 0 NOT NULL")
}

val DB_MIGRATION_7_8 = Migration(7, 8) {
    try {
        // The rename is tried first and then an add. Whichever one finds the column already
        // present fails, and that failure is only logged.
        it.execSQL("ALTER TABLE operator RENAME COLUMN remoteStartAllowed TO remote_start_allowed")
    } catch (t: Throwable) {
        Timber.d(t, "Column with name remote_start_allowed already exists.")
    }
    try {
        it.execSQL("ALTER TABLE operator ADD COLUMN remote_start_allowed INTEGER DEFAULT 0 NOT NULL")
    } catch (t: Throwable) {
        Timber.d(t, "Column remote_start_allowed already exists.")
    }
}

val DB_MIGRATION_8_9 = Migration(8, 9) {
    it.execSQL("CREATE TABLE favorites (locationId TEXT NOT NULL, PRIMARY KEY(locationId));")
    // migrate favorites from "evse" table
    try {
        // GROUP BY keeps one row per csId, so duplicate favorite flags cannot violate the
        // favorites primary key.
        it.execSQL("INSERT INTO favorites SELECT csId FROM evse WHERE is_favorite = 1 AND csId IS NOT NULL GROUP BY csId;")
    } catch (t: Throwable) {
        Timber.d(t, "Could not migrate favorites")
    }
}

val DB_MIGRATION_11_12 = Migration(11, 12) {
    try {
        it.execSQL("ALTER TABLE customer ADD COLUMN roles TEXT")
    } catch (t: Throwable) {
        Timber.d(t, "Could not migrate customer")
    }
}
