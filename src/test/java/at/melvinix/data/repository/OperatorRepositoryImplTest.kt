/*
 * Checks that OperatorRepositoryImpl, reading operators from the Room cache, nests sub-operators
 * under their parent and fills WhitelabelingManager's home-network and partner lists. It also
 * checks that the location repository builds its default operator filter from them. The location
 * repository is built first because the operator repository takes it as a constructor argument. A
 * fresh last-call timestamp is saved before the read, so the cached operators are used.
 */
package at.melvinix.data.repository

import at.melvinix.domain.OperatorFilterOption
import at.melvinix.util.SPUtils
import at.melvinix.whitelabeling.WhitelabelingManager
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Operators from the Room cache build the operator tree, the home network and the default filter. */
@RunWith(RobolectricTestRunner::class)
class OperatorRepositoryImplTest {

    private lateinit var fx: RepositoryFixtures
    private lateinit var locations: ChargingLocationRepositoryImpl
    private lateinit var repository: OperatorRepositoryImpl

    @Before
    fun setUp() {
        fx = RepositoryFixtures()
        locations = fx.chargingLocationRepository()
        repository = OperatorRepositoryImpl(fx.whitelabelingApi, fx.db, locations, fx.scope)
    }

    @After
    fun tearDown() = fx.close()

    @Test
    fun cachedOperatorsBuildTheTreeHomeNetworkAndDefaultFilter() = runBlocking {
        // Four operators are stored: a home operator, a sub-operator whose parent is the home one,
        // a partner, and a plain operator with a positive per-kWh price.
        fx.storeOperators(
            operator("AT*HOM", isHome = true),
            operator("AT*SUB", parentCpoId = "AT*HOM"),
            operator("AT*PAR", isPartner = true),
            operator("AT*OTH", pricePerKwh = 0.59),
        )
        // A call less than a day ago: the cache is used and the network is not asked.
        SPUtils.saveLastWhitelabelingConfigurationCallTimestamp(Date())

        val operators = repository.getAllOperatorsWithChildOperators()

        // AT*SUB is missing from the top level because it has a parent; it appears only in
        // AT*HOM's childOperators.
        assertEquals(setOf("AT*HOM", "AT*PAR", "AT*OTH"), operators.map { it.cpoId }.toSet())
        assertEquals(listOf("AT*SUB"), operators.first { it.cpoId == "AT*HOM" }.childOperators?.map { it.cpoId })
        // The home network counts both the home operator and its child.
        assertEquals(setOf("AT*HOM", "AT*SUB"), WhitelabelingManager.homenetCpoIds.toSet())
        assertEquals(listOf("AT*PAR"), WhitelabelingManager.shownAsPartnerCpoIds)
        // The expected options are the home operator by id and display name, then one entry for
        // partners and one for all other operators.
        val options = listOf(
            OperatorFilterOption.HomenetOperator("AT*HOM", "Operator AT*HOM"),
            OperatorFilterOption.PartnerOperators(),
            OperatorFilterOption.OtherOperators(),
        )
        assertEquals(options, locations.getDefaultChargingLocationFilter().operatorFilterOptions)
        // Without a saved filter the default one becomes the applied one.
        assertEquals(options, locations.getChargingLocationFilter().operatorFilterOptions)
        assertFalse(locations.isAnyFilterCurrentlyApplied())

        // findOperator also finds child operators, together with the parent link stored for them.
        assertEquals("AT*HOM", repository.findOperator("AT*SUB")?.parentCpoId)
    }
}
