package at.melvinix.domain.repository

import at.melvinix.data.network.whitelabeling.response.MapViewport
import at.melvinix.domain.models.ChargeRange
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.Operator
import java.util.Date
import kotlinx.coroutines.flow.StateFlow

/**
 * Verwaltet die Daten der Operatoren.
 */
interface OperatorRepository {

	/**
	 * Sucht den Operator zur angegebenen CPO-ID.
	 */
	suspend fun findOperator(cpoId: String): Operator?

	/**
	 * Liefert alle Operatoren inklusive ihrer Child-Operatoren.
	 */
	suspend fun getAllOperatorsWithChildOperators(forceNetwork: Boolean = false): List<Operator>

	/**
	 * Fully qualified, though StateFlow is imported; both name the same type. The value is
	 * nullable, so collectors must handle a missing viewport.
	 */
	val initialViewportFlow: kotlinx.coroutines.flow.StateFlow<MapViewport?>

	/**
	 * Liefert das jüngste Aktualisierungsdatum der EVSE-Listen der angegebenen Operatoren.
	 */
	suspend fun getMostRecentEvseListUpdateOfOperators(operators: List<Operator>?): Date?

	/**
	 * Ermittelt den passenden Tarif-Leistungsabschnitt für den Kunden und den Operator.
	 */
	suspend fun getMatchedTariffChargeRange(
		customer: Customer?,
		cpoId: String,
		isAcEvse: Boolean,
		power: Double?,
	): ChargeRange?
}
