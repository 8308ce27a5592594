/*
 * Room converters that map a threeten Instant to epoch milliseconds and back. Null passes through,
 * and any sub-millisecond precision is dropped on write.
 */
package at.melvinix.data.local

import androidx.room.TypeConverter
import org.threeten.bp.Instant

class InstantConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Instant? {
        return value?.let { Instant.ofEpochMilli(it) }
    }

    @TypeConverter
    fun instantToTimestamp(date: Instant?): Long? {
        return date?.toEpochMilli()
    }
}
