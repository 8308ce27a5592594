/*
 * Builds the real objects that the repository tests share, and the data those tests store.
 * RepositoryFixtures owns an in-memory Room database and a coroutine scope on the IO dispatcher. A
 * test creates one in setUp and calls close in tearDown, which cancels the scope before it closes
 * the database. Repositories built from one fixture share its database, so they see each other's
 * writes. awaitValue polls a read until it yields an accepted non-null value, and location,
 * operator and connector build test data with fixed defaults.
 */
package at.melvinix.data.repository

import android.app.Application
import androidx.room.Room
import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.local.entities.mapToChargingLocationEntityNotNull
import at.melvinix.data.network.poi.PoiApi
import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.ConnectorFormat
import at.melvinix.data.network.poi.model.evse.ConnectorStandard
import at.melvinix.data.network.poi.model.evse.ConnectorType
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.evse.ReducedB2CEvse
import at.melvinix.data.network.poi.model.location.B2CBusinessDetails
import at.melvinix.data.network.poi.model.location.OpeningHours
import at.melvinix.data.network.poi.model.location.ReducedB2CLocation
import at.melvinix.data.network.whitelabeling.WhitelabelingApi
import at.melvinix.domain.models.ChargeRange
import at.melvinix.domain.models.Coordinates
import at.melvinix.domain.models.Operator
import at.melvinix.domain.models.Price
import at.melvinix.domain.models.Tariff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The real pieces the repositories are built from: an in-memory Room database, an application
 * scope, and the Retrofit APIs (pointed at a closed local port; the tests here take DB paths only).
 */
class RepositoryFixtures {
    /**
     * Robolectric's application is the context Room needs to build the database.
     */
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * An in-memory database starts empty for each fixture and is gone once closed.
     */
    val db: SmatricsDatabase = Room.inMemoryDatabaseBuilder(app, SmatricsDatabase::class.java).build()
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
        .addConverterFactory(GsonConverterFactory.create()).build()
    val poiApi: PoiApi = retrofit.create(PoiApi::class.java)
    val whitelabelingApi: WhitelabelingApi = retrofit.create(WhitelabelingApi::class.java)

    /** The location repository over these pieces, with its charging-process repository. */
    fun chargingLocationRepository() =
        ChargingLocationRepositoryImpl(poiApi, db, scope, ChargingProcessRepositoryImpl(db, scope, poiApi))

    fun close() {
        // The scope is cancelled first, so coroutines that repositories started stop before their
        // database is closed.
        scope.cancel()
        db.close()
    }

    /** Stores locations the way the reduced-list load does. */
    fun storeLocations(vararg locations: ReducedB2CLocation) = runBlocking {
        // runBlocking makes the insert finish before the test goes on.
        db.b2cDao().insertAll(locations.toList().mapToChargingLocationEntityNotNull(), true)
    }

    fun storeOperators(vararg operators: Operator) = runBlocking {
        // Operators are converted with toEntity for the DAO, and runBlocking waits until the
        // insert is done.
        db.operatorDao().insertOperators(operators.map { it.toEntity() })
    }
}

/**
 * Reads every 20 ms until read returns a non-null value that accept allows, then returns that
 * value as non-null T. withTimeout throws after timeoutMs, 5000 by default, which fails the
 * calling test. For example, read = { flow.value } with accept = { it.isEmpty() } waits until the
 * list is empty.
 */
fun <T> awaitValue(timeoutMs: Long = 5000, read: suspend () -> T?, accept: (T) -> Boolean = { true }): T =
    runBlocking {
        withTimeout(timeoutMs) {
            var value = read()
            while (value == null || !accept(value)) {
                delay(20)
                value = read()
            }
            value
        }
    }

/**
 * The power type follows the standard: IEC_62196_T2 gets AC_3_PHASE and every other standard gets
 * DC. Every connector has id "1".
 */
fun connector(standard: ConnectorStandard, format: ConnectorFormat, powerKw: Double?) = B2CConnector(
    id = "1", standard = standard, format = format,
    powerType = if (standard == ConnectorStandard.IEC_62196_T2) ConnectorType.AC_3_PHASE else ConnectorType.DC,
    powerKw = powerKw
)

/**
 * This is the default connector of location(): one Type 2 socket at 22 kW.
 */
val TYPE2_SOCKET_22 = connector(ConnectorStandard.IEC_62196_T2, ConnectorFormat.SOCKET, 22.0)

/**
 * Each connector becomes one EVSE, indexed from 0. location("X", op, c1, c2) has EVSEs AT*EVSE*X*0
 * and AT*EVSE*X*1 with uids X-0 and X-1, all AVAILABLE. Every location gets the same coordinates
 * and the name "Station" plus its id.
 */
fun location(
    id: String,
    operatorId: String,
    vararg connectors: B2CConnector = arrayOf(TYPE2_SOCKET_22),
    openingTimes: OpeningHours? = null,
    partnerName: String? = null,
) = ReducedB2CLocation(
    isPartnerCs = false,
    partnerName = partnerName,
    id = id,
    type = null,
    name = listOf(DisplayText("en", "Station $id")),
    coordinates = Coordinates(48.2, 16.37),
    evses = connectors.mapIndexed { i, c ->
        ReducedB2CEvse(
            uid = "$id-$i", evseId = "AT*EVSE*$id*$i", status = EvseStatus.AVAILABLE, capabilities = emptyList(),
            connectors = listOf(c), parkingRestrictions = null, lastUpdated = "2024-01-01T00:00:00Z"
        )
    },
    operator = B2CBusinessDetails(operatorId, "Operator $operatorId"),
    suboperator = null,
    facilities = emptyList(),
    timeZone = "Europe/Vienna",
    openingTimes = openingTimes,
    chargingWhenClosed = false,
    energyMix = null,
    lastUpdated = "2024-01-01T00:00:00Z",
)

/**
 * supportsBillingPerKwh is true only for a positive price, so the default 0.0 gives an operator
 * without per-kWh billing. Each operator has one BASIC tariff with a single AC range from 0 to
 * 350, whose first price carries pricePerKwh.
 */
fun operator(
    cpoId: String,
    isHome: Boolean = false,
    isPartner: Boolean = false,
    parentCpoId: String? = null,
    pricePerKwh: Double = 0.0,
) = Operator(
    cpoId = cpoId,
    displayName = "Operator $cpoId",
    isShownAsPartner = isPartner,
    isPreselected = false,
    index = 0,
    supportsBillingPerKwh = pricePerKwh > 0,
    countries = listOf("AT"),
    lastEvseListUpdate = null,
    childOperators = null,
    parentCpoId = parentCpoId,
    isHomeOperator = isHome,
    tariffs = listOf(
        Tariff(
            "BASIC",
            ac = listOf(ChargeRange(0.0, 350.0, null, null, Price(pricePerKwh, 0.2, "EUR"), Price(0.1, 0.2, "EUR")))
        )
    ),
    partnerNameFilter = null,
    remoteStartAllowed = true,
)
