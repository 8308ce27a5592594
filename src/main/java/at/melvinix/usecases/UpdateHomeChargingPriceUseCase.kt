/*
 * Sends changed data for an existing home charging refund price period to the B2C API. The date
 * and price are converted the same way as for a new period.
 */
package at.melvinix.usecases

import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.b2c.request.UpdateHomeChargingPricePeriodRequestBody
import org.threeten.bp.LocalDate
import java.math.BigDecimal

class UpdateHomeChargingPriceUseCase(
    private val b2CApi: B2CApi
) {

    suspend operator fun invoke(id: Int, startDate: LocalDate, priceInCents: BigDecimal, uploadFileBase64: String) {
        // The id is passed twice, once as its own argument and once inside the body. A price of
        // 990 cents is sent as 9.9.
        b2CApi.updateHomeChargingPricePeriod(
            id,
            UpdateHomeChargingPricePeriodRequestBody(
                id = id,
                begin = startDate.toString(),
                refundPrice = priceInCents.divide(BigDecimal.valueOf(100)).toDouble(),
                uploadFile = uploadFileBase64
            )
        )
    }
}
