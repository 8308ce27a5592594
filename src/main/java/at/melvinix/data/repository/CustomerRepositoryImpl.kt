/*
 * Keeps the logged-in customer in the local database and mirrors it in a state flow that starts as
 * null and is filled from the first stored row on an application-scoped IO coroutine. Setting or
 * removing the customer writes the database first and then emits, so the flow's value is already
 * persisted when collectors see it. The network fetch runs only when the authorization state
 * reports authorized, and it stores a fetched customer through the same setter.
 */
package at.melvinix.data.repository

import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.esb.response.CustomerDataResponse
import at.melvinix.di.ApplicationCoroutineScope
import at.melvinix.domain.models.Customer
import at.melvinix.domain.repository.CustomerRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CustomerRepositoryImpl @Inject constructor(
    private val database: SmatricsDatabase,
    @ApplicationCoroutineScope applicationScope: CoroutineScope,
    private val authorizationManager: AuthorizationManager,
    private val b2CApi: B2CApi,
) : CustomerRepository {
    private val _loggedInCustomerFlow: MutableStateFlow<Customer?> = MutableStateFlow(null)
    override val loggedInCustomerFlow: StateFlow<Customer?> =
        _loggedInCustomerFlow.asStateFlow()

    /**
     * The startup read is launched asynchronously, so collectors may first see null until the
     * stored row has been read and emitted.
     */
    init {
        applicationScope.launch(Dispatchers.IO) {
            val firstSavedCustomer = database.customerDao().selectFirstCustomer()?.toDomainModel()

            _loggedInCustomerFlow.emit(firstSavedCustomer)
        }
    }

    override suspend fun setLoggedInCustomer(customer: Customer) {
        database.customerDao().insertCustomer(customer.toEntity())

        _loggedInCustomerFlow.emit(customer)
    }

    override suspend fun removeLoggedInCustomer() {
        database.customerDao().deleteAllCustomers()

        _loggedInCustomerFlow.emit(null)
    }

    override suspend fun getCustomerFromNetwork(): Customer? {
        val customerResponse: CustomerDataResponse
        val authState = authorizationManager.authState

        // A null authState counts as not authorized and returns null without any network request.
        return if (authState?.isAuthorized == true) {
            try {
                customerResponse = b2CApi.getCustomerData()

                val customer = customerResponse.customerData.toDomainModel()
                setLoggedInCustomer(customer)

                customer
            } catch (exception: Exception) {
                // An exception from the request, the mapping or the database write is logged at
                // debug level and turns the result into null.
                Timber.d(exception, "Error receiving customer from network.")

                null
            }
        } else {
            null
        }
    }
}
