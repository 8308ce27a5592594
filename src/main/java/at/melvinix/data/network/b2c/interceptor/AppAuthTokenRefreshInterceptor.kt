/*
 * Attaches a Bearer access token from the AppAuth state held by AuthorizationManager to outgoing
 * requests. While up to five callback-based token requests run one after another as suspensions,
 * the OkHttp thread is blocked with runBlocking. A token obtained this way is written back to the
 * manager and added as the header. If no token is obtained, a failure analytics event is logged
 * and the request still proceeds without authorization.
 */
package at.melvinix.data.network.b2c.interceptor

import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.util.getTokenExpirationDate

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.runBlocking

import net.openid.appauth.AuthState

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

/**
 * Interceptor that refreshes the AppAuth access token and
 * inserts Bearer Authorization header into each outgoing request.
 */
class AppAuthTokenRefreshInterceptor(
        private val authorizationManager: AuthorizationManager
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()

        // Do not add the Authorization header, if this is a request to remote stop an EVSE
        if (request.url.encodedPath.contains("evses/evse/remote-stop")) {
            return chain.proceed(request)
        }

        val requestBuilder: Request.Builder = request.newBuilder()

        // intercept must return synchronously, hence runBlocking. With no auth state the block
        // exits at once, and the request goes out unauthenticated with nothing logged.
        runBlocking {
            val authState = authorizationManager.authState ?: return@runBlocking

            var freshAccessTokenRetrieved = false
            var retryCount = 0

            var errorCode: String? = null
            var errorDescription: String? = null

            // An attempt that yields neither an error nor a token still counts, so a null token is
            // retried until five attempts are used.
            while (!freshAccessTokenRetrieved && retryCount < ACCESS_TOKEN_REFRESH_MAX_RETRY_COUNT) {
                Timber.d("Refreshing access token: try #${retryCount + 1}")
                // Suspends until the AppAuth callback resumes it, so attempts never overlap and
                // the shared vars are read only after each callback finished.
                suspendCoroutine<Unit> { continuation ->
                    authState.performActionWithFreshTokens(authorizationManager.authService) { accessToken, idToken, ex ->
                        if (ex != null) {
                            // Each failure overwrites these, so only the last attempt's error
                            // reaches the analytics event.
                            errorCode = ex.error
                            errorDescription = ex.errorDescription
                            Timber.e(ex, "Error refreshing B2C access token.")
                        } else {
                            // update authState with new Tokens
                            authorizationManager.authState = authState
                            accessToken?.let { token ->
                                Timber.d("B2C Access Token refreshed.")
                                // Added at most once, since the loop stops as soon as the flag
                                // below is set.
                                requestBuilder.addHeader(AUTHORIZATION_HEADER_KEY, "$AUTHORIZATION_HEADER_PREFIX$token")
                                freshAccessTokenRetrieved = true
                            }
                        }
                        retryCount++
                        continuation.resume(Unit)
                    }
                }
            }

            if (!freshAccessTokenRetrieved) {
                // Error case, Token was NOT refreshed. Log analytics event.
                val hasRefreshTokenString = (authState.refreshToken != null).toString()
                val refreshTokenExpirationDateString = authState.refreshToken?.let { getTokenExpirationDate(it) }
                FirebaseEventLogger.logEvent(
                    FirebaseEvent.TokenRefreshFailure(
                        hasRefreshTokenString,
                        refreshTokenExpirationDateString,
                        errorCode,
                        errorDescription))
            }
        }

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        const val AUTHORIZATION_HEADER_KEY: String = "Authorization"
        const val AUTHORIZATION_HEADER_PREFIX: String = "Bearer "
        private const val ACCESS_TOKEN_REFRESH_MAX_RETRY_COUNT: Int = 5
    }
}
