/*
 * Exposes only the evse-ids location lookup, same path and body as in PoiApi, as a separate
 * Retrofit interface.
 */
package at.melvinix.data.network.poi

import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.data.network.poi.model.location.B2CLocationFromNetwork
import retrofit2.http.Body
import retrofit2.http.POST

interface PoiChargingHistoryApi {
    @POST("locations/evse-ids")
    suspend fun getLocationsForEvseIds(
        @Body requestBody: EvseIdsRequest
    ): List<B2CLocationFromNetwork>
}
