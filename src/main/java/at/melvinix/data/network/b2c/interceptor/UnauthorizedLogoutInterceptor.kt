/*
 * Passes each request on unchanged and inspects only the response status. Nothing is retried or
 * altered, so callers still receive the 401 response after the logout signal is sent.
 */
package at.melvinix.data.network.b2c.interceptor

import at.melvinix.io.rest.events.UnauthorizedLogoutUserEvent
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger

import de.greenrobot.event.EventBus

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

/**
 * If a request returns HTTP status code 401 "Unauthorized", log an auto-logout event and post an
 * [UnauthorizedLogoutUserEvent] on the [EventBus].
 */
class UnauthorizedLogoutInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()
        val response: Response = chain.proceed(request)
        val responseCode: Int = response.code

        Timber.d("B2C Response Status Code: $responseCode")

        // Only exactly 401 triggers this; 403 and other errors pass without side effects. The
        // event fires once per 401 response, so several failing calls post several events.
        if (responseCode == HTTP_STATUS_CODE_UNAUTHORIZED) {
            FirebaseEventLogger.logEvent(FirebaseEvent.LogoutAuto(request.url.toString(), responseCode.toString()))
            EventBus.getDefault().post(UnauthorizedLogoutUserEvent())
        }

        return response
    }

    companion object {
        private const val HTTP_STATUS_CODE_UNAUTHORIZED: Int = 401
    }
}
