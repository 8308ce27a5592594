/*
 * Mirrors the logged-in customer flow into the activity's customer field, suspending while it
 * collects.
 */
package at.melvinix

internal suspend fun StartStopActivity.collectCustomer() {
    customerRepository.loggedInCustomerFlow.collect(StartStopActivityCustomerCollector(this))
}
