/*
 * Room database definition with seven tables, two views and five DAO accessors. Its listed
 * converter classes let entities store dates, instants, URIs, lists and JSON. The schema reaches
 * version 13 step by step through auto-migrations plus the hand-written DB_MIGRATION values.
 */
package at.melvinix.data.local

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import at.melvinix.data.local.dao.B2CLocationDao
import at.melvinix.data.local.dao.ChargingProcessDao
import at.melvinix.data.local.dao.CustomerDao
import at.melvinix.data.local.dao.OperatorDao
import at.melvinix.data.local.dao.WhitelabelingConfigDao
import at.melvinix.data.local.entities.B2CEvseEntity
import at.melvinix.data.local.entities.B2CLocationEntity
import at.melvinix.data.local.entities.ChargingProcessEntity
import at.melvinix.data.local.entities.CustomerEntity
import at.melvinix.data.local.entities.Favorites
import at.melvinix.data.local.entities.OperatorEntity
import at.melvinix.data.local.entities.WhitelabelingConfigEntity
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses

/**
 * The auto-migrations leave out 6→9 and 11→12. Those steps match the manual Migration objects,
 * which have to be passed to the database builder. exportSchema keeps the schema JSON files that
 * auto-migrations compare against.
 */
@Database(
    entities = [
        OperatorEntity::class,
        CustomerEntity::class,
        ChargingProcessEntity::class,
        WhitelabelingConfigEntity::class,
        Favorites::class,
        B2CLocationEntity::class,
        B2CEvseEntity::class,
    ],
    views = [DisplayLocationWithEvses::class, DisplayEvse::class],
    version = 13,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 9, to = 10, spec = PoiServiceMigrationSpec::class),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 12, to = 13),
    ],
    exportSchema = true
)
/**
 * Converters declared at database level are available to every entity, view and DAO of this
 * database.
 */
@TypeConverters(value = [
    DateConverters::class,
    InstantConverters::class,
    UriConverters::class,
    ArrayListConverters::class,
    JsonConverters::class])
abstract class SmatricsDatabase : RoomDatabase() {
    abstract fun chargingProcessDao(): ChargingProcessDao
    abstract fun customerDao(): CustomerDao
    abstract fun whitelabelingConfigDao(): WhitelabelingConfigDao
    abstract fun operatorDao(): OperatorDao

    abstract fun b2cDao(): B2CLocationDao
}
