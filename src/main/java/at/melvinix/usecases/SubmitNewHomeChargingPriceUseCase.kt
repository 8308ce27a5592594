/*
 * Sends a new home charging refund price period to the B2C API, turning the start date into its
 * ISO date text and the cent amount into a unit price.
 */
package at.melvinix.usecases

import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.b2c.request.AddHomeChargingPricePeriodRequestBody
import org.threeten.bp.LocalDate
import java.math.BigDecimal

class SubmitNewHomeChargingPriceUseCase(
    private val b2CApi: B2CApi
) {

    /**
     * The division needs no rounding mode because dividing by 100 always ends. For example, 1234.5
     * cents becomes 12.345 before the Double conversion. The Base64 upload string is passed
     * through unchanged.
     */
    suspend operator fun invoke(startDate: LocalDate, priceInCents: BigDecimal, uploadFileBase64: String) {
        b2CApi.addHomeChargingPricePeriod(
            AddHomeChargingPricePeriodRequestBody(
                begin = startDate.toString(),
                refundPrice = priceInCents.divide(BigDecimal.valueOf(100)).toDouble(),
                uploadFile = uploadFileBase64
            )
        )
    }
}
