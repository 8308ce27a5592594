/*
 * Runs OpenID Connect login, logout and password change through AppAuth, keeps the AuthState as a
 * JSON string in SPUtils and reports outcomes on a SharedFlow. Each flow first fetches the
 * provider configuration from the discovery URI, then builds a request and launches its intent
 * through a launcher that a requester interface supplies. Those launchers come from the matching
 * get...IntentForResultLauncher methods, whose callbacks handle the results. A login result is
 * exchanged for tokens, folded into the stored state and emitted. A logout clears the stored
 * state. A password change is only logged.
 */
package at.melvinix.data.network.b2c

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import at.melvinix.R
import at.melvinix.util.SPUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import net.openid.appauth.ResponseTypeValues
import timber.log.Timber

class AuthorizationManager(val context: Context) {
    /**
     * Before each token exchange this service is disposed and replaced with one built from the
     * activity.
     */
    var authService: AuthorizationService = AuthorizationService(context)
        private set

    /**
     * Nothing is cached: every read deserializes a new AuthState from storage, so changes to a
     * copy that was read last only if it is assigned back, hence the authState = authState?.apply
     * { ... } pattern below.
     */
    var authState: AuthState?
        get() = SPUtils.loadString(KEY_AUTH_STATE)?.let {
            AuthState.jsonDeserialize(it)
        }
        set(i) = i?.jsonSerializeString()?.let {
            SPUtils.saveString(KEY_AUTH_STATE, it)
        } ?: SPUtils.deleteValue(KEY_AUTH_STATE)

    /**
     * With no replay and a single buffer slot that drops the oldest value, tryEmit never suspends.
     * A collector that subscribes after an emission misses it, and results emitted while nobody
     * collects are lost.
     */
    private val _currentAuthState = MutableSharedFlow<Result<AuthState?>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val currentAuthState: SharedFlow<Result<AuthState?>>
        get() = _currentAuthState.asSharedFlow()

    /**
     * Registration must happen before the activity starts. The launcher this returns fits
     * AuthorizationRequester.startAuthIntentForResult.
     */
    fun getAuthIntentForResultLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> {
        return activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                // An OK result that carries no data intent emits nothing.
                if (intent != null) {
                    val authorizationException = AuthorizationException.fromIntent(intent)
                    val authorizationResponse = AuthorizationResponse.fromIntent(intent)
                    // Writes the updated state back. If no state is stored, null is assigned and
                    // the key is deleted.
                    authState = authState?.apply {
                        update(authorizationResponse, authorizationException)
                    }

                    if (authorizationException != null) {
                        _currentAuthState.tryEmit(Result.failure(authorizationException))
                    } else if (authorizationResponse != null) {
                        authService.dispose()
                        authService = AuthorizationService(activity)
                        // Exchanges the authorization code for tokens asynchronously. The
                        // callback's authorizationException shadows the outer one, so only the
                        // token exchange's error counts here.
                        authService.performTokenRequest(authorizationResponse.createTokenExchangeRequest()) { tokenResponse, authorizationException ->
                            authState = authState?.apply {
                                update(tokenResponse, authorizationException)
                            }

                            if (authorizationException == null) {
                                // Emits the state read back from storage, which now holds the new
                                // tokens.
                                _currentAuthState.tryEmit(Result.success(authState))
                            } else {
                                _currentAuthState.tryEmit(Result.failure(authorizationException))
                            }
                        }
                    } else {
                        _currentAuthState.tryEmit(Result.failure(Throwable("Response is null")))
                    }
                }
            } else {
                // Every result code other than OK, including the user backing out, is reported as
                // a CancellationException.
                _currentAuthState.tryEmit(Result.failure(CancellationException("Login was cancelled")))
            }
        }
    }

    /**
     * Unlike the login launcher, a result code other than OK emits nothing here.
     */
    fun getEndSessionIntentForResultLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> {
        return activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    val resp = EndSessionResponse.fromIntent(intent)
                    // A parsed EndSessionResponse counts as a logout: the stored state is deleted
                    // and success(null) signals that the user is signed out.
                    if (resp != null) {
                        authState = null
                        _currentAuthState.tryEmit(Result.success(null))
                    } else {
                        val authEx = AuthorizationException.fromIntent(intent)
                        if (authEx != null) {
                            _currentAuthState.tryEmit(Result.failure(authEx))
                        } else {
                            _currentAuthState.tryEmit(Result.failure(Exception("End session failed")))
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs the outcome. No AuthState change and no emission follow a password change.
     */
    fun getChangePasswordIntentForResultLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> {
        return activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                Timber.d("Password successfully changed.")
            } else {
                Timber.d("Password change failed or aborted by user.")
            }
        }
    }

    /**
     * Starts a fresh login. The stored AuthState is replaced with one that holds only the fetched
     * configuration, which discards any earlier tokens, and then the code-flow request with the
     * openid scope is launched.
     */
    fun authorizeForB2CService(authRequester: AuthorizationRequester) {
        AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(DISCOVERY_URI)) { authorizationServiceConfiguration, authorizationException ->

            authorizationException?.let {
                // A discovery failure is emitted, and return@fetchFromUrl skips the configuration
                // branch.
                _currentAuthState.tryEmit(Result.failure(it))
                return@fetchFromUrl
            }

            authorizationServiceConfiguration?.let {
                authState = AuthState(it)

                val authorizationRequest = AuthorizationRequest.Builder(
                    it,
                    "YOUR_CLIENT_ID",
                    ResponseTypeValues.CODE,
                    Uri.parse(context.getString(R.string.app_auth_redirect_scheme) + APP_AUTH_REDIRECT_PATH_LOGIN)
                )
                    .setScope("openid")
                    .build()

                val authIntent = authService.getAuthorizationRequestIntent(authorizationRequest)
                authRequester.startAuthIntentForResult.launch(authIntent)
            } ?: _currentAuthState.tryEmit(Result.failure(Throwable("authorizationServiceConfiguration is null")))
        }
    }

    /**
     * Does not clear the stored state itself. That happens in the end-session launcher's callback
     * once the provider returns a response. A null configuration emits nothing.
     */
    fun endSession(endSessionRequester: EndSessionRequester) {
        AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(DISCOVERY_URI)) { authorizationServiceConfiguration, authorizationException ->
            authorizationException?.let {
                _currentAuthState.tryEmit(Result.failure(it))
                return@fetchFromUrl
            }

            authorizationServiceConfiguration?.let {
                val endSessionRequest = EndSessionRequest.Builder(it)
                    .setIdTokenHint(authState?.idToken)
                    .setAdditionalParameters(mapOf("client_id" to "YOUR_CLIENT_ID"))
                    .setPostLogoutRedirectUri(Uri.parse(context.getString(R.string.app_auth_redirect_scheme) + APP_AUTH_REDIRECT_PATH_LOGOUT))
                    .build()

                val endSessionIntent = authService.getEndSessionRequestIntent(endSessionRequest)
                endSessionRequester.startEndSessionIntentForResult.launch(endSessionIntent)
            }
        }
    }

    /**
     * Sends an ordinary authorization request plus kc_action=UPDATE_PASSWORD. Fetch errors and a
     * null configuration emit nothing, and the result goes to the password launcher, which leaves
     * AuthState untouched.
     */
    fun changePassword(changePasswordRequester: ChangePasswordRequester) {
        AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(DISCOVERY_URI)) { authorizationServiceConfiguration, _ ->
            authorizationServiceConfiguration?.let {
                val authorizationRequest = AuthorizationRequest.Builder(
                    it,
                    "YOUR_CLIENT_ID",
                    ResponseTypeValues.CODE,
                    Uri.parse(context.getString(R.string.app_auth_redirect_scheme) + APP_AUTH_REDIRECT_PATH_PASSWORD_CHANGED)
                )
                    .setAdditionalParameters(mapOf("kc_action" to "UPDATE_PASSWORD"))
                    .setScope("openid")
                    .build()
                val authIntent = authService.getAuthorizationRequestIntent(authorizationRequest)
                changePasswordRequester.startChangePasswordIntentForResult.launch(authIntent)
            }
        }
    }

    companion object {
        /**
         * Because this is a const, the discovery URI is fixed at build time through BuildConfig.
         */
        private const val DISCOVERY_URI = at.melvinix.BuildConfig.OIDC_DISCOVERY_URI
        /**
         * Each redirect path is appended to the app_auth_redirect_scheme string resource to form a
         * full redirect URI.
         */
        private const val APP_AUTH_REDIRECT_PATH_LOGIN = "://login"
        private const val APP_AUTH_REDIRECT_PATH_PASSWORD_CHANGED = "://passwordchanged"
        private const val APP_AUTH_REDIRECT_PATH_LOGOUT = "://logout"

        /**
         * The SPUtils key under which authState keeps its JSON.
         */
        private const val KEY_AUTH_STATE = "AUTH_STATE"
    }
}
