package at.melvinix.domain.repository

import at.melvinix.data.local.entities.ChargingProcessEntity
import at.melvinix.domain.models.ChargingProcess
import kotlinx.coroutines.flow.StateFlow

/**
 * Handles the lifecycle of a charging process.
 */
interface ChargingProcessRepository {

	/**
	 * Startet einen Ladevorgang.
	 */
	suspend fun startChargingProcess(
		evseId: String,
		sessionId: String,
		cardNumber: String? = null,
	): ChargingProcess?

	/**
	 * Beendet den Ladevorgang.
	 */
	suspend fun stopCurrentChargingProcess()

	/**
	 * Der aktuell laufende Ladevorgang.
	 */
	val currentChargingProcess: StateFlow<ChargingProcessEntity?>


	/**
	 * Startet das Intervall zur Aktualisierung des Ladestationsstatus für einen Ladevorgang.
	 * @param evseId Die EVSE-ID des Ladevorgangs.
	 */
	fun startEvseStatusUpdateIntervalForChargingProcess(evseId: String? = null)

	/**
	 * Gibt an, ob die Statusaktualisierung der Ladestation [evseId] übersprungen werden soll,
	 * d. h. ob der aktuelle Ladevorgang an dieser Ladestation läuft und das Überspringen verlangt.
	 */
	fun shouldSkipStatusRefresh(evseId: String): Boolean {
		// With no running process, each safe call yields null, so the method returns false instead
		// of throwing. Skipping applies only to the running process's own EVSE, and only when it
		// requests it.
		return (currentChargingProcess.value?.skipUpdateStatus == true) && (currentChargingProcess.value?.evseId == evseId)
	}

}
