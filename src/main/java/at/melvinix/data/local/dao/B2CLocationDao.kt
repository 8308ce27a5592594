/*
 * Room DAO for charging locations, their EVSEs and a favorites table keyed by location id. Reads
 * come as suspend calls, as blocking calls, or as Flows that re-emit when the queried tables
 * change. insertAll replaces whole rows and can wipe both tables first, pruning favorites of
 * locations that vanished. The update helpers send partial DTOs that Room matches to existing rows
 * by primary key.
 */
package at.melvinix.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import at.melvinix.data.local.entities.B2CEvseEntity
import at.melvinix.data.local.entities.B2CLocationEntity
import at.melvinix.data.local.entities.ChargingLocationEntity
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
interface B2CLocationDao {
    /**
     * This call is not suspending, so it runs on the calling thread, and Room rejects main-thread
     * queries by default. It returns null when no row has the id.
     */
    @Query("SELECT * FROM b2cLocations WHERE id = :locationId")
    fun getChargingLocationById(locationId: String): ChargingLocationEntity?

    @Transaction
    @Query("SELECT * FROM b2cLocations WHERE :operatorIds IS NULL OR :operatorIds LIKE '[]' OR operatorId IN (:operatorIds)")
    fun getChargingLocationsOfOperatorsFlow(operatorIds: List<String>): Flow<List<ChargingLocationEntity>>

    @Transaction
    @Query("SELECT * FROM b2cLocations WHERE :operatorIds IS NULL OR :operatorIds LIKE '[]' OR operatorId IN (:operatorIds)")
    suspend fun getChargingLocationsOfOperators(operatorIds: List<String>): List<ChargingLocationEntity>

    /**
     * Same operator filter as above, with results mapped to DisplayLocationWithEvses, which the
     * database also declares as a view.
     */
    @Transaction
    @Query("SELECT * FROM b2cLocations WHERE :operatorId IS NULL OR :operatorId LIKE '[]' OR operatorId IN (:operatorId)")
    suspend fun getDisplayLocations(operatorId: List<String>): List<DisplayLocationWithEvses>

    @Transaction
    @Query("SELECT * FROM b2cLocations WHERE :operatorId IS NULL OR :operatorId LIKE '[]' OR operatorId IN (:operatorId)")
    fun getDisplayLocationsFlow(operatorId: List<String>): Flow<List<DisplayLocationWithEvses>>

    /**
     * Blocking call; an empty id list matches no rows.
     */
    @Transaction
    @Query("SELECT * FROM b2cLocations WHERE id IN (:locationIds)")
    fun getDisplayLocationsByIds(locationIds: List<String>): List<DisplayLocationWithEvses>

    @Transaction
    @Query("SELECT * FROM b2cLocations WHERE id = :locationId")
    fun getDisplayLocationById(locationId: String): DisplayLocationWithEvses?

    @Query("SELECT * FROM b2cEvses WHERE evseId = :evseId")
    suspend fun getEvseById(evseId: String): DisplayEvse?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllLocations(locations: List<B2CLocationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllEvses(evses: List<B2CEvseEntity>)

    @Transaction
    suspend fun insertAll(locations: List<ChargingLocationEntity>, nukeFirst: Boolean = false) {
        if (nukeFirst) {
            nukeLocations()
            nukeEvses()
            val favorites = getFavorites()
            val locationIds = locations.map { it.location.id }
            // Drops favorites whose location is missing from the new data. For example, favorites
            // {A, B} with new locations {B, C} removes A and keeps B.
            removeFavorites(favorites.subtract(locationIds.toSet()))
        }
        // REPLACE overwrites rows with an existing key. With nukeFirst false, rows not in the list
        // stay as they are.
        insertAllLocations(locations.map { it.location })
        insertAllEvses(locations.flatMap { it.evses })
    }

    @Query("DELETE FROM b2cLocations WHERE id IN (:locationIds)")
    suspend fun deleteAllLocations(locationIds: List<String>)
    /**
     * Deletes by location id only; this query does not touch EVSE rows or favorites.
     */
    suspend fun deleteAll(locations: List<ChargingLocationEntity>) {
        deleteAllLocations(locations.map { it.location.id })
    }

    /**
     * Pairs every id with the same date. Ids without a matching row are simply not updated.
     */
    suspend fun updateChargingLocationLastStatusUpdate(locationId: List<String>, lastStatusUpdate: Date) {
        updateChargingLocation(locationId.map { LocationLastUpdate(it, lastStatusUpdate) })
    }

    /**
     * Because entity is set, Room updates only the columns the DTO carries and matches rows by the
     * entity's primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE, entity = B2CEvseEntity::class)
    suspend fun updateEvseStatus(evses: List<EvseStatusUpdate>)

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = B2CEvseEntity::class)
    suspend fun updateEvses(evses: List<EvseUpdate>)

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = B2CLocationEntity::class)
    suspend fun updateChargingLocations(chargingLocations: List<ChargingLocationUpdate>)

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = B2CLocationEntity::class)
    suspend fun updateChargingLocation(lastUpdates: List<LocationLastUpdate>)

    @Query("SELECT locationId FROM favorites")
    fun getFavoritesFlow(): Flow<List<String>>
    @Query("SELECT locationId FROM favorites")
    suspend fun getFavorites(): List<String>

    /**
     * OR REPLACE makes re-adding an existing favorite harmless instead of a constraint error.
     */
    @Query("INSERT OR REPLACE INTO favorites (locationId) VALUES (:locationId)")
    suspend fun addFavorite(locationId: String)

    suspend fun setFavorite(locationId: String, isFavorite: Boolean) {
        if (isFavorite) {
            addFavorite(locationId)
        } else {
            removeFavorite(locationId)
        }
    }

    @Query("DELETE FROM favorites WHERE locationId = :locationId")
    suspend fun removeFavorite(locationId: String)

    @Query("DELETE FROM favorites WHERE locationId IN (:locationIds)")
    suspend fun removeFavorites(locationIds: Collection<String>)

    /**
     * Wipes all locations but leaves favorites, which is why insertAll prunes them itself.
     */
    @Query("DELETE FROM b2cLocations")
    suspend fun nukeLocations()

    @Query("DELETE FROM b2cEvses")
    suspend fun nukeEvses()

    suspend fun updateAll(locations: List<ChargingLocationEntity>) {
        // Constructor arguments are positional, so their order must follow
        // ChargingLocationUpdate's parameters. Swapping two fields of the same type would still
        // compile.
        updateChargingLocations(locations.map { entity ->
            val location = entity.location
            ChargingLocationUpdate(
                location.isPartnerCs,
                location.partnerName,
                location.id,
                location.type,
                location.name,
                location.latitude,
                location.longitude,
                location.operatorId,
                location.operatorName,
                location.subOperatorId,
                location.subOperatorName,
                location.facilities,
                location.timeZone,
                location.openingHours,
                location.chargingWhenClosed,
                location.energyMix,
                location.lastUpdated
            )
        })
        // The EVSEs of all locations are flattened into one list. Updates only reach existing
        // rows, so new EVSEs need insertAll.
        updateEvses(locations.flatMap { entity ->
            entity.evses.map { evse ->
                EvseUpdate(
                    evse.locationId,
                    evse.uid,
                    evse.evseId,
                    evse.status,
                    evse.capabilities,
                    evse.connector,
                    evse.parkingRestrictions,
                    evse.lastUpdated
                )
            }
        })
    }
}
