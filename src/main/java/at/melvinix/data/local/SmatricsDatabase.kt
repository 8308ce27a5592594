package at.melvinix.data.local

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
import at.melvinix.data.local.entities.Customer
import at.melvinix.data.local.entities.Favorite
import at.melvinix.data.local.entities.Operator
import at.melvinix.data.local.entities.Session
import at.melvinix.data.local.entities.SmatricsConnector
import at.melvinix.data.local.entities.SmatricsEvse
import at.melvinix.data.local.entities.SmatricsLocation

/**
 * Any entity change needs a higher version and a migration path. exportSchema writes the schema
 * JSON that auto-migrations compare against.
 */
@Database(
    entities = [
        SmatricsLocation::class,
        SmatricsEvse::class,
        SmatricsConnector::class,
        Session::class,
        Customer::class,
        Favorite::class,
        Operator::class,
        B2CLocationEntity::class,
        B2CEvseEntity::class,
    ],
    version = 15,
    exportSchema = true
)
/**
 * These converters apply to every entity and DAO. Date and Instant both read from Long, and Room
 * picks the converter by target type.
 */
@TypeConverters(value = [
    DateConverters::class,
    InstantConverters::class,
    UriConverters::class,
    ArrayListConverters::class])
abstract class SmatricsDatabase : RoomDatabase() {
    abstract fun chargingProcessDao(): ChargingProcessDao
    abstract fun customerDao(): CustomerDao
    abstract fun whitelabelingConfigDao(): WhitelabelingConfigDao
    abstract fun operatorDao(): OperatorDao

    abstract fun b2cDao(): B2CLocationDao
}
