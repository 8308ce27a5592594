/*
 * Declares a Retrofit call that fetches a partner configuration by ID and sends the given
 * shownulls value as a query parameter; it must be called from a coroutine.
 */
package at.melvinix.data.network.whitelabeling

import at.melvinix.data.network.whitelabeling.response.WhitelabelingApiResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WhitelabelingApi {
    @GET("partner/{EMP_ID}")
    suspend fun getWhitelabelingConfiguration(
        @Path("EMP_ID") empId: String,
        @Query("shownulls") nulls: String,
    ): WhitelabelingApiResponse
}
