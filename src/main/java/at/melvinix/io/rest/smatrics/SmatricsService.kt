/*
 * Answers a GetCustomerEvent by fetching the customer from the B2C API on the application
 * coroutine scope. The result is stored as the logged-in customer and GotCustomerEvent is posted
 * on the main thread; if the fetch or the mapping throws, GotCustomerErrorEvent is posted instead.
 * Authorization is checked before the request and again after it returns.
 */
package at.melvinix.io.rest.smatrics

import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.io.rest.events.GotCustomerErrorEvent
import at.melvinix.io.rest.events.GotCustomerEvent

import de.greenrobot.event.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * responder service for [GetCustomerEvent]
 */
class SmatricsService(
    private val customerRepository: CustomerRepository,
    private val b2CApi: B2CApi,
    private val applicationCoroutineScope: CoroutineScope,
    private val authorizationManager: AuthorizationManager
) {

    /**
     * Get a reference to the EventBus.
     *
     * @return a reference to the EventBus.
     */
    internal val bus: EventBus = EventBus.getDefault()

    /**
     * Nothing is posted when there is no auth state or it is not authorized, so subscribers get
     * neither success nor error in that case.
     */
    fun onEventAsync(event: GetCustomerEvent) {
        authorizationManager.authState?.let { authState ->
            if (authState.isAuthorized) {
                applicationCoroutineScope.launch {
                    try {
                        val customer  = b2CApi.getCustomerData().customerData.toDomainModel()
                        // Authorization is read again after the network call, so a customer
                        // received after authorization was lost is neither stored nor announced.
                        authorizationManager.authState?.let { authState ->
                            if (authState.isAuthorized) {
                                customerRepository.setLoggedInCustomer(customer)
                                withContext(Dispatchers.Main) {
                                    bus.post(GotCustomerEvent(customer))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.d(e,"Error GetCustomerEvent")
                        withContext(Dispatchers.Main) {
                            bus.post(GotCustomerErrorEvent)
                        }
                    }
                }
            }
        }
    }
}
