package at.melvinix.ui

import android.os.Looper
import at.melvinix.data.network.b2c.signedIn
import at.melvinix.idleUntil
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.smatricsApp
import com.google.gson.JsonParser
import de.greenrobot.event.EventBus
import java.net.URL
import java.time.Duration
import java.net.URLEncoder
import java.nio.file.Path
import javax.net.ssl.HttpsURLConnection
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/**
 * The stand-in backends with [email] signed in to the app: its AuthorizationManager holds an access token that
 * the stand-in's sign-in server issued, and the customer is fetched as the app does after a sign-in.
 */
class StandInB2C(email: String = "driver@example.com") {
    val standIn: BackendStandIn = BackendStandIn.start(8089, 8443, Path.of("stubs/standin"))

    init {
        standIn.user = email
        smatricsApp.authorizationManager.authState = signedIn(accessToken(), validForMillis = 300_000)
        EventBus.getDefault().post(GetCustomerEvent())
        idleUntil { smatricsApp.customerRepository.loggedInCustomerFlow.value != null }
    }

    fun stop() = standIn.stop()

    /** The authorization-code flow against the stand-in's sign-in server. */
    private fun accessToken(): String {
        val realm = "https://127.0.0.1:8443" + BackendStandIn.REALM + "/protocol/openid-connect"
        val redirect = URLEncoder.encode("at.melvinix://login", "UTF-8")
        val auth = open("$realm/auth?response_type=code&client_id=app&state=s&redirect_uri=$redirect")
        val code = auth.getHeaderField("Location").substringAfter("code=").substringBefore('&')
        val token = open("$realm/token").apply {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("grant_type=authorization_code&client_id=app&code=$code&redirect_uri=$redirect".toByteArray()) }
        }
        return JsonParser.parseString(token.inputStream.reader().readText()).asJsonObject["access_token"].asString
    }

    private fun open(url: String) = (URL(url).openConnection() as HttpsURLConnection).apply {
        sslSocketFactory = BackendStandIn.sslContext(Path.of("stubs/standin")).socketFactory
        instanceFollowRedirects = false
    }
}

/** Runs the main looper (and its frames) until [read] gives a value, for at most 10 s. */
fun <T> awaitMain(what: String, read: () -> T?): T {
    val until = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        read()?.let { return it }
        check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
