/*
 * Each from/to pair encodes with kotlinx's default Json and must stay symmetric with its partner,
 * since decoding throws on text it can't map back, and the default settings reject JSON keys the
 * model doesn't declare. Nullable pairs pass null straight through, so a missing value is stored
 * as SQL NULL rather than as JSON text. Non-null pairs expect the column to hold text whenever a
 * row is read.
 */
package at.melvinix.data.local

import androidx.room.TypeConverter
import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.Image
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.EvseCapability
import at.melvinix.data.network.poi.model.evse.ParkingRestriction
import at.melvinix.data.network.poi.model.location.EnergyMix
import at.melvinix.data.network.poi.model.location.Facility
import at.melvinix.data.network.poi.model.location.OpeningHours
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Room column converters for the location and EVSE fields, stored as kotlinx JSON text. A list of
 * strings bound as a query parameter becomes its JSON text, so an empty list reads "[]".
 */
class JsonConverters {

    /**
     * Has no decoder here: it only turns a list into text, e.g. listOf("A", "B") becomes
     * ["A","B"]; a null list stays null.
     */
    @TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.let { Json.encodeToString(it) }

    /**
     * Non-null both ways, so the column must hold text when read back; an empty list round-trips
     * as an empty list.
     */
    @TypeConverter
    fun fromDisplayTexts(value: List<DisplayText>): String = Json.encodeToString(value)

    @TypeConverter
    fun toDisplayTexts(value: String): List<DisplayText> = Json.decodeFromString(value)

    @TypeConverter
    fun fromFacilities(value: List<Facility>): String = Json.encodeToString(value)

    @TypeConverter
    fun toFacilities(value: String): List<Facility> = Json.decodeFromString(value)

    /**
     * A null value gives null text, which the DAO binds as SQL NULL, and a NULL column decodes
     * back to null instead of throwing.
     */
    @TypeConverter
    fun fromOpeningHours(value: OpeningHours?): String? = value?.let { Json.encodeToString(it) }

    @TypeConverter
    fun toOpeningHours(value: String?): OpeningHours? = value?.let { Json.decodeFromString(it) }

    @TypeConverter
    fun fromEnergyMix(value: EnergyMix?): String? = value?.let { Json.encodeToString(it) }

    @TypeConverter
    fun toEnergyMix(value: String?): EnergyMix? = value?.let { Json.decodeFromString(it) }

    @TypeConverter
    fun fromImages(value: List<Image>?): String? = value?.let { Json.encodeToString(it) }

    @TypeConverter
    fun toImages(value: String?): List<Image>? = value?.let { Json.decodeFromString(it) }

    @TypeConverter
    fun fromCapabilities(value: List<EvseCapability>): String = Json.encodeToString(value)

    @TypeConverter
    fun toCapabilities(value: String): List<EvseCapability> = Json.decodeFromString(value)

    /**
     * The connector is required on both sides: decoding needs text that fromConnector wrote, and
     * no null connector is accepted.
     */
    @TypeConverter
    fun fromConnector(value: B2CConnector): String = Json.encodeToString(value)

    @TypeConverter
    fun toConnector(value: String): B2CConnector = Json.decodeFromString(value)

    @TypeConverter
    fun fromParkingRestrictions(value: List<ParkingRestriction>?): String? = value?.let { Json.encodeToString(it) }

    @TypeConverter
    fun toParkingRestrictions(value: String?): List<ParkingRestriction>? = value?.let { Json.decodeFromString(it) }
}
