/*
 * Fills a Room database through RepositoryFixtures with four operators and per-test stations, then
 * gives ChargingLocationFilter values to ChargingLocationRepositoryImpl and compares the ids it
 * returns. setUp sets WhitelabelingManager's static operator lists before building the repository.
 * It then waits until the repository can resolve AT*OTH, because the operator rules depend on the
 * stored operators. shown applies a filter and reads the stations of all four operators; tearDown
 * closes the fixtures.
 */
package at.melvinix.data.repository

import at.melvinix.data.network.poi.model.evse.ConnectorFormat
import at.melvinix.data.network.poi.model.evse.ConnectorStandard
import at.melvinix.data.network.poi.model.location.OpeningHours
import at.melvinix.data.network.poi.model.location.RegularHours
import at.melvinix.domain.ChargingLocationFilter
import at.melvinix.domain.ChargingPowerRange
import at.melvinix.domain.OpeningTimesFilterType
import at.melvinix.domain.OperatorFilterOption
import at.melvinix.domain.Result
import at.melvinix.domain.models.ConnectorPlugType
import at.melvinix.util.SPUtils
import at.melvinix.whitelabeling.WhitelabelingManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/** The filter rules the map and the list rest on, applied by the repository to stations read from Room. */
@RunWith(RobolectricTestRunner::class)
class ChargingLocationFilterRulesTest {

    private lateinit var fx: RepositoryFixtures
    private lateinit var repository: ChargingLocationRepositoryImpl
    /**
     * All four operators are requested, so the operator query itself excludes none of them.
     */
    private val operatorIds = listOf("AT*HOM", "AT*SUB", "AT*PAR", "AT*OTH")

    @Before
    fun setUp() {
        fx = RepositoryFixtures()
        // These are static lists: AT*HOM and AT*SUB form the home network, AT*PAR is the partner,
        // and AT*OTH is neither.
        WhitelabelingManager.homenetCpoIds = listOf("AT*HOM", "AT*SUB")
        WhitelabelingManager.shownAsPartnerCpoIds = listOf("AT*PAR")
        WhitelabelingManager.operatorsWithSuboperatorDifferentiation = emptyList()
        repository = fx.chargingLocationRepository()
        fx.storeOperators(
            operator("AT*HOM", isHome = true, pricePerKwh = 0.45),
            operator("AT*SUB", isHome = true, parentCpoId = "AT*HOM"),
            operator("AT*PAR", isPartner = true),
            operator("AT*OTH", pricePerKwh = 0.59),
        )
        // The repository learns the operators from Room's operator flow.
        awaitValue(read = { repository.getOperatorOfChargingLocation("AT*OTH") })
    }

    @After
    fun tearDown() = fx.close()

    private fun filter(configure: ChargingLocationFilter.() -> Unit = {}) =
        ChargingLocationFilter.emptyFilter.apply {
            // Every operator group selected, so only the rule under test narrows the result.
            operatorFilterOptions = listOf(
                OperatorFilterOption.HomenetOperator("AT*HOM", "Operator AT*HOM"),
                OperatorFilterOption.PartnerOperators(),
                OperatorFilterOption.OtherOperators(isChecked = true),
            )
            // configure runs after the operator options are set, so a test can also replace those
            // options.
            configure()
        }

    private fun shown(filter: ChargingLocationFilter): Set<String> {
        repository.setChargingLocationFilter(filter)
        // runBlocking is needed because the read suspends. The ids go into a set, so order does
        // not matter.
        return runBlocking { repository.getChargingLocationsOfOperators(operatorIds) }.map { it.id }.toSet()
    }

    @Test
    fun plugTypesAndPowerRangeKeepLocationsWithAMatchingEvse() {
        fx.storeLocations(
            location("T2", "AT*OTH", TYPE2_SOCKET_22),
            location("CCS150", "AT*OTH", connector(ConnectorStandard.IEC_62196_T2_COMBO, ConnectorFormat.CABLE, 150.0)),
            location("CCS350", "AT*OTH", connector(ConnectorStandard.IEC_62196_T2_COMBO, ConnectorFormat.CABLE, 350.0)),
            location("CHA", "AT*OTH", connector(ConnectorStandard.CHADEMO, ConnectorFormat.CABLE, 50.0)),
            location("NOPOWER", "AT*OTH", connector(ConnectorStandard.IEC_62196_T2, ConnectorFormat.CABLE, null)),
            location("MIXED", "AT*OTH", TYPE2_SOCKET_22, connector(ConnectorStandard.CHADEMO, ConnectorFormat.CABLE, 50.0)),
        )

        // The unconfigured filter keeps every station, including the one without any power value.
        assertEquals(setOf("T2", "CCS150", "CCS350", "CHA", "NOPOWER", "MIXED"), shown(filter()))
        assertEquals(
            setOf("CCS150", "CCS350", "CHA", "MIXED"),
            shown(filter { selectedPlugTypes = mutableSetOf(ConnectorPlugType.Combo, ConnectorPlugType.Chademo) })
        )
        // 50 to 150 kW: 350 kW counts as 200 and drops out; unknown power stays while it is selected.
        val midRange = Pair(ChargingPowerRange.DC50KW.ordinal, ChargingPowerRange.DC150KW.ordinal)
        assertEquals(setOf("CCS150", "CHA", "NOPOWER", "MIXED"), shown(filter { selectedChargingPowerRange = midRange }))
        assertEquals(
            setOf("CCS150", "CHA", "MIXED"),
            shown(filter { selectedChargingPowerRange = midRange; selectedNoPowerInfo = false })
        )
        // Plug and power must hold for the same EVSE: MIXED has Type 2 at 22 kW and CHAdeMO at 50 kW.
        val type2 = mutableSetOf<ConnectorPlugType>(ConnectorPlugType.Type2Outlet)
        assertEquals(emptySet<String>(), shown(filter { selectedPlugTypes = type2; selectedChargingPowerRange = midRange }))
        // With 22 kW alone, T2 and MIXED's type 2 EVSE at 22 kW match, while the DC stations do
        // not.
        assertEquals(
            setOf("T2", "MIXED"),
            shown(filter { selectedPlugTypes = type2; selectedChargingPowerRange = Pair(ChargingPowerRange.DC22KW.ordinal, ChargingPowerRange.DC22KW.ordinal) })
        )
    }

    @Test
    fun billingPerKwhKeepsOnlyOperatorsWithAnEnergyPrice() {
        fx.storeLocations(location("H", "AT*HOM"), location("S", "AT*SUB"), location("P", "AT*PAR"), location("O", "AT*OTH"))

        assertEquals(setOf("H", "S", "P", "O"), shown(filter()))
        // Prices were set only for AT*HOM and AT*OTH in setUp. AT*SUB drops out even though its
        // parent has a price, and so does AT*PAR.
        assertEquals(setOf("H", "O"), shown(filter { selectedBillingPerKwhIsPossible = true }))
    }

    @Test
    fun openingTimesFilterTellsAroundTheClockAndOpenNowApart() {
        val now = LocalDateTime.now()
        // The test is skipped within five minutes of midnight. The hours below start at 00:01 or
        // later, and the weekday used could change during the test.
        assumeTrue(now.toLocalTime().isAfter(LocalTime.of(0, 5)) && now.toLocalTime().isBefore(LocalTime.of(23, 55)))
        // An ISO weekday, 1 for Monday to 7 for Sunday. today % 7 + 1 gives tomorrow; for example,
        // 7 becomes 1.
        val today = now.dayOfWeek.value
        fun hours(weekday: Int, begin: String, end: String) =
            OpeningHours(listOf(RegularHours(weekday, begin, end)), false, null, null)
        fx.storeLocations(
            location("ALWAYS", "AT*OTH", openingTimes = OpeningHours(null, true, null, null)),
            location("TODAY", "AT*OTH", openingTimes = hours(today, "00:01", "23:59")),
            location("OVERNIGHT", "AT*OTH", openingTimes = hours(today, "00:02", "00:00")),
            location("OTHERDAY", "AT*OTH", openingTimes = hours(today % 7 + 1, "00:01", "23:59")),
            location("OTHERNIGHT", "AT*OTH", openingTimes = hours(today % 7 + 1, "00:02", "00:00")),
            location("LASTNIGHT", "AT*OTH", openingTimes = hours(now.minusDays(1).dayOfWeek.value, "23:58", "23:57")),
            location("UNKNOWN", "AT*OTH"),
        )

        assertEquals(setOf("ALWAYS", "TODAY", "OVERNIGHT", "OTHERDAY", "OTHERNIGHT", "LASTNIGHT", "UNKNOWN"), shown(filter()))
        assertEquals(setOf("ALWAYS"), shown(filter { selectedOpeningTimesType = OpeningTimesFilterType.AVAILABLE_24_HOURS }))
        // OVERNIGHT runs from 00:02 to midnight today. LASTNIGHT starts yesterday at 23:58 and
        // ends today at 23:57, so both count as open now. Tomorrow's entries and unknown hours do
        // not.
        assertEquals(
            setOf("ALWAYS", "TODAY", "OVERNIGHT", "LASTNIGHT"),
            shown(filter { selectedOpeningTimesType = OpeningTimesFilterType.AVAILABLE_NOW })
        )
    }

    @Test
    fun operatorOptionsSelectHomeNetworkPartnersAndOthers() {
        fx.storeLocations(location("H", "AT*HOM"), location("S", "AT*SUB"), location("P", "AT*PAR"), location("O", "AT*OTH"))
        // Only operators without a parent are passed in, so AT*SUB gets no option of its own.
        val options = ChargingLocationFilter.getOperatorOptions(runBlocking { fx.db.operatorDao().selectAllOperators() }
            .map { it.toDomainModel() }.filter { it.parentCpoId == null })

        // Home operators first, the partner group, then "other", which starts unchecked.
        assertEquals(
            listOf(
                OperatorFilterOption.HomenetOperator("AT*HOM", "Operator AT*HOM"),
                OperatorFilterOption.PartnerOperators(),
                OperatorFilterOption.OtherOperators(isChecked = false),
            ),
            options
        )
        // With the other group unchecked, AT*OTH drops out, while the home option also keeps its
        // sub-operator AT*SUB.
        assertEquals(setOf("H", "S", "P"), shown(filter { operatorFilterOptions = options }))
        assertEquals(
            setOf("O"),
            shown(filter { operatorFilterOptions = options.map { it.copyChecked(it is OperatorFilterOption.OtherOperators) } })
        )
        // An empty option list selects no operator at all, so nothing is shown.
        assertEquals(emptySet<String>(), shown(filter { operatorFilterOptions = emptyList() }))
    }

    @Test
    fun appliedFilterReachesTheFilteredFlowAndIsSavedForTheNextStart() {
        fx.storeLocations(
            location("T2", "AT*OTH"),
            location("CCS", "AT*OTH", connector(ConnectorStandard.IEC_62196_T2_COMBO, ConnectorFormat.CABLE, 150.0)),
        )
        SPUtils.setReducedLocationsLoadDone()
        val comboOnly = filter { selectedPlugTypes = mutableSetOf(ConnectorPlugType.Combo) }

        // The default filter is the baseline for isAnyFilterCurrentlyApplied; the last assertion
        // shows the unconfigured filter counts as no filter.
        repository.setDefaultChargingLocationFilter(filter())
        repository.setChargingLocationFilter(comboOnly)

        // This waits for a Success whose ids are exactly CCS, because earlier emissions may still
        // hold both stations.
        val shownOnMap = awaitValue(read = { repository.filteredChargingLocationsFlow.value.takeIf { it is Result.Success } },
            accept = { result -> result.data?.map { it.id } == listOf("CCS") })
        assertEquals(listOf("CCS"), shownOnMap.data?.map { it.id })
        assertTrue(repository.isAnyFilterCurrentlyApplied())
        // isSame compares against the filter SPUtils stored when comboOnly was applied.
        assertTrue(comboOnly.isSame(SPUtils.getChargingLocationFilter()))

        repository.setChargingLocationFilter(filter())
        assertEquals(false, repository.isAnyFilterCurrentlyApplied())
    }
}
