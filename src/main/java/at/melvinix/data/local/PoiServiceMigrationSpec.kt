/*
 * Empty auto-migration spec used by the database's 9→10 auto-migration.
 */
package at.melvinix.data.local

import androidx.room.migration.AutoMigrationSpec

class PoiServiceMigrationSpec : AutoMigrationSpec
