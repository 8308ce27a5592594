/*
 * Adds an HTTP Basic Authorization header to each request in an OkHttp chain, building the header
 * value once from the given credentials and reusing it for every call.
 */
package at.melvinix.io.rest.smatrics

import java.io.IOException

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * http basic authentication interceptor.
 */
class BasicAuthInterceptor
/**
 * create a new instance.
 * @param user the username.
 * @param password the password.
 */
(user: String, password: String) : Interceptor {

    private val credentials: String = Credentials.basic(user, password)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val authenticatedRequest = request.newBuilder().header("Authorization", credentials).build()
            return chain.proceed(authenticatedRequest)
        } catch (e: Exception) {
            // Any failure, including exceptions that are not IOExceptions, is rethrown as an
            // IOException, with the original attached as suppressed rather than as the cause.
            val ioEx = IOException("Error due to $e");
            ioEx.addSuppressed(e);
            throw ioEx
        }

    }

}
