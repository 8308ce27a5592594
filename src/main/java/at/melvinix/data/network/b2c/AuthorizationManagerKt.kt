/*
 * Reads the email claim from the AuthState's access token decoded as a JWT. The result is null
 * without a token or claim, and a malformed token makes the JWT constructor throw.
 */
@file:JvmName("AuthorizationManagerKt")

package at.melvinix.data.network.b2c

import com.auth0.android.jwt.JWT
import net.openid.appauth.AuthState

val AuthState.authorizedUserEmail: String?
    get() {
        val accessToken: String? = this.accessToken
        return if (accessToken != null) {
            val jwt = JWT(accessToken)
            val email = jwt.claims["email"]
            email?.asString()
        } else null
    }
