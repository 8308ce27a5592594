/*
 * A flow collector that writes every emitted customer, null included, into the activity's customer
 * field, replacing the previous value.
 */
package at.melvinix

import at.melvinix.domain.models.Customer
import kotlinx.coroutines.flow.FlowCollector

internal class StartStopActivityCustomerCollector(private val activity: StartStopActivity) :
    FlowCollector<Customer?> {

    override suspend fun emit(value: Customer?) {
        activity.customer = value
    }
}
