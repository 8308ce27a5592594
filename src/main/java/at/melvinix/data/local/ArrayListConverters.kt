/*
 * Room type converters that store ArrayList columns as JSON text. String lists go through Gson
 * both ways. Tariff lists are written by kotlinx.serialization and read back by Gson.
 */
package at.melvinix.data.local

import androidx.room.TypeConverter
import at.melvinix.data.local.entities.Tariff
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ArrayListConverters {

    @TypeConverter
    fun fromStringArrayList(value: ArrayList<String>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun toStringArrayList(value: String?): ArrayList<String>? {
        return try {
            value?.let {
                val gson = Gson()
                // This return exits the whole function: a null column gives null, and malformed
                // JSON ends in the catch with an empty list.
                return gson.fromJson(it)
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun fromTariffArrayList(value: ArrayList<Tariff>): String {
        return Json.encodeToString(value)
    }

    @TypeConverter
    fun toTariffArrayList(value: String): ArrayList<Tariff>? {
        return try {
            val gson = Gson()
            gson.fromJson<ArrayList<Tariff>>(value)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * The anonymous TypeToken keeps the reified element type, so Gson builds typed lists rather
     * than raw maps.
     */
    private inline fun <reified T> Gson.fromJson(json: String): T =
        fromJson(json, object : TypeToken<T>() {}.type)
}
