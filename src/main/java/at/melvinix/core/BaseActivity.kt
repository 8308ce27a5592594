/*
 * Ties this base activity's sign-in state to the rest of the app: it watches the authorization
 * manager's auth-state flow and reacts to EventBus events that ask for a logout or report a
 * cancelled charge. onCreate builds the end-session and change-password requesters and starts the
 * flow collection. onStart and onResume register with the EventBus, and onPause unregisters.
 * Logout events start an end session. The flow then sees an unauthorized state, clears the stored
 * customer and may show a logged-out dialog.
 */
package at.melvinix.core

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.ChangePasswordRequester
import at.melvinix.data.network.b2c.EndSessionRequester
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.io.rest.events.ChargeCancelledEvent
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.io.rest.events.LogoutUserEvent
import at.melvinix.io.rest.events.UnauthorizedLogoutUserEvent
import at.melvinix.util.SPUtils
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
open class BaseActivity(val layoutId: Int) : Hilt_BaseActivity(layoutId) {

    /**
     * Holds the logged-out dialog so that a repeat can dismiss the earlier one before showing a
     * new one.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Set only by UnauthorizedLogoutUserEvent. The auth-state collector reads it once, shows the
     * dialog and clears it, so later unauthorized states stay silent.
     */
    private var unauthorizedLogout = false

    @Inject
    lateinit var chargingProcessRepository: ChargingProcessRepository

    @Inject
    lateinit var chargingLocationRepository: ChargingLocationRepository

    @Inject
    lateinit var customerRepository: CustomerRepository

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    private lateinit var endSessionRequester: EndSessionRequester

    private lateinit var changePasswordRequester: ChangePasswordRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both requesters are built here, before onStart registers the EventBus, so the logout
        // handlers always find them set.
        endSessionRequester = object : EndSessionRequester {
            override val startEndSessionIntentForResult: ActivityResultLauncher<Intent> =
                authorizationManager.getEndSessionIntentForResultLauncher(this@BaseActivity)
        }
        changePasswordRequester = object : ChangePasswordRequester {
            override val startChangePasswordIntentForResult: ActivityResultLauncher<Intent> =
                authorizationManager.getChangePasswordIntentForResultLauncher(this@BaseActivity)
        }
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // return to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                authorizationManager.currentAuthState.onEach { result ->
                    if (!result.isSuccess) return@onEach

                    val authState = result.getOrNull()

                    // An authorized state asks for the customer through the bus. A null or
                    // unauthorized state clears the stored customer and the payment-check marker.
                    if (authState != null && authState.isAuthorized()) {
                        if (authState.isAuthorized()) {
                            EventBus.getDefault().post(GetCustomerEvent())
                        }
                    } else {
                        Timber.d("EndSession - authState is null or unauthorized")
                        customerRepository.removeLoggedInCustomer()
                        // Dialog and menu updates must run on the main thread, while
                        // removeLoggedInCustomer runs in the collector's context.
                        withContext(Dispatchers.Main) {
                            if (this@BaseActivity is MainActivity) {
                                updateSlidingMenu()
                            }
                            if (unauthorizedLogout) {
                                // Dismisses any dialog still showing, so at most one logged-out
                                // dialog is visible.
                                alertDialog?.dismiss()
                                alertDialog = AlertDialog.Builder(this@BaseActivity)
                                    .setNeutralButton(R.string.ok) { dialog, _ ->
                                        dialog.dismiss()
                                        alertDialog = null
                                    }
                                    .setTitle(getString(R.string.dialog_title_error))
                                    .setCancelable(false)
                                    .setMessage(getString(R.string.dialog_error_logged_out_please_login))
                                    .show()
                                unauthorizedLogout = false
                            }
                        }
                        SPUtils.resetLastPaymentInformationCheck()
                    }
                }.launchIn(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Guards against a second registration of the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Registers again after a pause that did not pass through onStop/onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()

        // After this, no onEventMainThread handler of this activity receives events until the next
        // onResume or onStart.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Open so that subclasses can replace the cancelled-charge dialog. MainActivity also refreshes
     * its sliding menu.
     */
    open fun onEventMainThread(chargeCancelledEvent: ChargeCancelledEvent) {
        AlertDialog.Builder(this)
            .setNeutralButton("OK", null)
            .setTitle(R.string.charge_cancelled_title)
            .setMessage(getString(R.string.charge_cancelled))
            .show()
        if (this is MainActivity) {
            updateSlidingMenu()
        }
    }

    fun onEventMainThread(event: LogoutUserEvent) {
        // Clears the stored customer on the IO dispatcher at once, without waiting for the
        // auth-state flow to report the end of the session.
        authorizationManager.endSession(endSessionRequester)
        lifecycleScope.launch(Dispatchers.IO) {
            customerRepository.removeLoggedInCustomer()
        }
    }

    fun onEventMainThread(event: UnauthorizedLogoutUserEvent) {
        // Set before the session ends, so the collector sees the flag when the unauthorized state
        // arrives.
        unauthorizedLogout = true
        authorizationManager.endSession(endSessionRequester)
        if (this is MainActivity) {
            hideProgressBar()
        }
    }

    /**
     * Starts the password change process.
     */
    fun changePassword() {
        authorizationManager.changePassword(changePasswordRequester)
    }

}
