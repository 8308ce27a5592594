/*
 * Declares Retrofit suspend endpoints that fetch charging locations in reduced or full form and
 * EVSE statuses, using relative paths resolved against the client's base URL. Most calls return
 * the parsed body directly, so HTTP errors surface as exceptions; the delta call instead returns
 * Response so callers can inspect status and headers.
 */
package at.melvinix.data.network.poi

import at.melvinix.data.network.poi.model.BoundingBoxRequest
import at.melvinix.data.network.poi.model.CpoFilterRequest
import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.data.network.poi.model.LocationIdsRequest
import at.melvinix.data.network.poi.model.evse.EvseStatusResponse
import at.melvinix.data.network.poi.model.location.B2CLocationFromNetwork
import at.melvinix.data.network.poi.model.location.ReducedB2CLocation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PoiApi {
    @GET("locations/reduced")
    suspend fun getLocationsReduced(): List<ReducedB2CLocation>

    /**
     * lastCall is sent as given in the query string; its format is up to the caller.
     */
    @GET("locations/reduced/delta")
    suspend fun getLocationsDelta(
        @Query("lastCall") lastCall: String
    ): Response<List<ReducedB2CLocation>>

    @POST("locations/reduced/bounding-box")
    suspend fun getLocationsReducedBoundingBox(
        @Body requestBody: BoundingBoxRequest
    ): List<ReducedB2CLocation>

    @POST("locations/evse-ids")
    suspend fun getLocationsForEvseIds(
        @Body requestBody: EvseIdsRequest
    ): List<B2CLocationFromNetwork>

    @POST("locations/location-ids")
    suspend fun getLocationsForLocationIds(
        @Body requestBody: LocationIdsRequest
    ): List<B2CLocationFromNetwork>

    @POST("evses/status")
    suspend fun getStatusForEvseIds(
        @Body requestBody: EvseIdsRequest
    ): List<EvseStatusResponse>

    /**
     * The trailing slash is part of the path, so Retrofit requests locations/ rather than
     * locations.
     */
    @POST("locations/")
    suspend fun getLocations(
        @Body requestBody: CpoFilterRequest
    ): List<B2CLocationFromNetwork>
}
