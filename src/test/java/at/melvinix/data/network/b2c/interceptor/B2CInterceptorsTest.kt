/*
 * Runs each interceptor inside a real OkHttpClient whose last interceptor records the request and
 * answers with a chosen code, without any network. The test therefore sees exactly what the
 * interceptor under test passed on. The refresh interceptor is checked for the Authorization
 * header it sets. The logout interceptor is checked for the UnauthorizedLogoutUserEvent it posts
 * on the default EventBus.
 */
package at.melvinix.data.network.b2c.interceptor

import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.signedIn
import at.melvinix.io.rest.events.UnauthorizedLogoutUserEvent
import de.greenrobot.event.EventBus
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The interceptors of the B2C client: the token refresh and the forced logout on a 401. */
@RunWith(RobolectricTestRunner::class)
class B2CInterceptorsTest {

    /**
     * A real AuthorizationManager over the Robolectric application; the tests replace its
     * authState directly.
     */
    private val authorizationManager = AuthorizationManager(RuntimeEnvironment.getApplication())
    /**
     * Each send overwrites this field, so the assertions always read the latest request.
     */
    private var sent: Request? = null

    /** Runs a request through the interceptor and answers it with [code] instead of a server. */
    private fun send(interceptor: Interceptor, path: String, code: Int = 200) {
        // The answering interceptor never calls proceed, so no connection is ever opened, and
        // close() releases the empty body.
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body("".toResponseBody()).build()
        }.build().newCall(Request.Builder().url("https://b2c.test/$path").build()).execute().close()
    }

    @Test
    fun freshTokenGoesAlongExceptOnRemoteStopOrWhenExpired() {
        authorizationManager.authState = signedIn("token-1", validForMillis = 600_000)
        val interceptor = AppAuthTokenRefreshInterceptor(authorizationManager)

        send(interceptor, "customers/customer")
        assertEquals("Bearer token-1", sent!!.header("Authorization"))

        // The remote-stop path goes out without a token even while a valid token exists.
        send(interceptor, "evses/evse/remote-stop")
        assertNull(sent!!.header("Authorization"))

        // expired, and no refresh token to renew it with: the request goes out without a token
        authorizationManager.authState = signedIn("token-1", validForMillis = -1_000)
        send(interceptor, "customers/customer")
        assertNull(sent!!.header("Authorization"))
    }

    /**
     * This EventBus finds handlers by the public method name onEvent and the parameter type, so
     * renaming the method stops delivery.
     */
    class Subscriber {
        val events = mutableListOf<UnauthorizedLogoutUserEvent>()
        fun onEvent(event: UnauthorizedLogoutUserEvent) {
            events += event
        }
    }

    @Test
    fun unauthorizedAnswerPostsTheLogoutEvent() {
        val subscriber = Subscriber()
        EventBus.getDefault().register(subscriber)
        try {
            // A 200 answer must not post anything.
            send(UnauthorizedLogoutInterceptor(), "customers/customer", code = 200)
            assertEquals(0, subscriber.events.size)
            send(UnauthorizedLogoutInterceptor(), "customers/customer", code = 401)
            assertEquals(1, subscriber.events.size)
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this subscriber on
            // the shared bus.
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
