/*
 * Builds an AppAuth AuthState without any network sign-in. It creates an authorization-code token
 * request and feeds a matching token response into a fresh state.
 */
package at.melvinix.data.network.b2c

import android.net.Uri
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/** An AuthState as a finished sign-in leaves it, with [accessToken] valid for [validForMillis] (no refresh token). */
fun signedIn(accessToken: String, validForMillis: Long): AuthState {
    // The endpoints are never called; they only satisfy the configuration that the request and the
    // state need.
    val config = AuthorizationServiceConfiguration(Uri.parse("https://sign-in.test/auth"), Uri.parse("https://sign-in.test/token"))
    val request = TokenRequest.Builder(config, "client").setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
        .setAuthorizationCode("code").setRedirectUri(Uri.parse("at.melvinix://login")).build()
    return AuthState(config).apply {
        // The expiration time is absolute, so a negative validForMillis yields a token that is
        // already expired. The null argument means the update carries no error.
        update(TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + validForMillis).build(), null)
    }
}
