/*
 * Retrofit declaration of account, customer, charging-session and home-charging pricing endpoints,
 * all suspend functions with paths relative to the Retrofit base URL. Calls that return Unit
 * signal success only by not throwing, since Retrofit raises HttpException for responses outside
 * the 2xx range. Bodies are converted by whatever converter the Retrofit instance is built with.
 */
package at.melvinix.data.network.b2c

import at.melvinix.data.network.b2c.request.AddHomeChargingPricePeriodRequestBody
import at.melvinix.data.network.b2c.request.CreateAccountRequestBody
import at.melvinix.data.network.b2c.request.DeleteAccountRequestBody
import at.melvinix.data.network.b2c.request.UpdateHomeChargingPricePeriodRequestBody
import at.melvinix.data.network.b2c.response.HomeChargingPayoutsHistoryResponse
import at.melvinix.data.network.b2c.response.HomeChargingPriceHistoryResponse
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.data.network.esb.request.StartStopChargingSessionRequestBody
import at.melvinix.data.network.esb.response.ChargingSessionStartStopResponse
import at.melvinix.data.network.esb.response.CustomerDataResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface B2CApi {
    @HTTP(method = "DELETE", path = "account", hasBody = true)
    suspend fun deleteAccount(
        @Body deleteAccountRequestBody: DeleteAccountRequestBody
    )

    @POST("account")
    suspend fun createAccount(
        @Body createAccountRequestBody: CreateAccountRequestBody
    )

    @GET("customers/customer")
    suspend fun getCustomerData(): CustomerDataResponse

    @GET("customers/customer/sessions")
    suspend fun getChargingHistory(
        @Header("periodId") periodId: String? = null,
        @Header("periodsInPast") months: Int
    ): List<ChargingHistoryItemFromNetwork>

    @GET("customers/customer/at-home/pricing")
    suspend fun getHomeChargingPriceHistory(): HomeChargingPriceHistoryResponse

    @GET("customers/customer/at-home/sessions")
    suspend fun getHomeChargingPayoutsHistory(): HomeChargingPayoutsHistoryResponse

    @POST("evses/evse/remote-start")
    suspend fun startChargingSession(
        @Body startChargingSessionRequestBody: StartStopChargingSessionRequestBody
    ): ChargingSessionStartStopResponse

    /**
     * The path is the top-level constant B2C_REMOTE_STOP_PATH, which has to be a compile-time
     * const to be allowed in the annotation.
     */
    @POST(B2C_REMOTE_STOP_PATH)
    suspend fun stopChargingSession(
        @Body stopChargingSessionRequestBody: StartStopChargingSessionRequestBody
    ): ChargingSessionStartStopResponse

    /**
     * The id argument fills {id}: id 7 gives customers/customer/at-home/pricing/period/7.
     */
    @PUT("customers/customer/at-home/pricing/period/{id}")
    suspend fun updateHomeChargingPricePeriod(
        @Path("id") id: Int,
        @Body updateHomeChargingPricePeriodRequestBody: UpdateHomeChargingPricePeriodRequestBody
    )

    /**
     * New periods are POSTed to the collection path, whereas updates PUT to a path that includes
     * the id.
     */
    @POST("customers/customer/at-home/pricing/period")
    suspend fun addHomeChargingPricePeriod(
        @Body addHomeChargingPricePeriodRequestBody: AddHomeChargingPricePeriodRequestBody
    )
}
