package at.melvinix.domain.repository

import at.melvinix.domain.models.Customer
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository zum Verwalten der Customer-Informationen des eingeloggten Nutzers.
 */
interface CustomerRepository {
	/**
	 * Der Flow liefert Änderungen an den Daten des eingeloggten Nutzers.
	 */
	val loggedInCustomerFlow: StateFlow<Customer?>

	/**
	 * Lade Kundendaten vom Server.
	 */
	suspend fun getCustomerFromNetwork(): Customer?

	/**
	 * Speichere den Customer [customer] für weitere Verwendung.
	 */
	suspend fun setLoggedInCustomer(customer: Customer)

	/**
	 * Entfernt den gespeicherten eingeloggten Nutzer.
	 */
	suspend fun removeLoggedInCustomer()
}
