/*
 * Reads the "exp" claim of a JWT as epoch seconds and returns it as a zoned date-time string in
 * the device's default zone. Returns null when the claim is absent.
 */
package at.melvinix.util

import com.auth0.android.jwt.JWT
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

fun getTokenExpirationDate(token: String): String? {
    val jwt = JWT(token)

    val expiresAt = jwt.claims["exp"]?.asLong()

    return expiresAt?.let {
        Instant
            .ofEpochSecond(it)
            .atZone(ZoneId.systemDefault())
            .toString()
    }
}
