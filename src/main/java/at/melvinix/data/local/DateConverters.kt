/*
 * Room converters that map a Date to epoch milliseconds and back; null passes through unchanged in
 * both directions.
 */
package at.melvinix.data.local

import androidx.room.TypeConverter
import java.util.Date

class DateConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
