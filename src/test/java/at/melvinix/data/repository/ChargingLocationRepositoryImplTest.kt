/*
 * Checks the location repository against a Room database that holds two stations, A and B. Each
 * station has the single default connector from location(), so their EVSE ids are AT*EVSE*A*0 and
 * AT*EVSE*B*0. setUp builds the fixtures and a repository over them, then stores both stations
 * before every test. tearDown cancels the fixtures' scope and closes the database. The favourite
 * ids flow is filled asynchronously, so the tests poll it with awaitValue instead of reading it
 * once.
 */
package at.melvinix.data.repository

import at.melvinix.data.network.poi.model.evse.EvseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Favourites and stored EVSE states, written and read back through the real Room database. Like
 * the screens, the tests call the repository off the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class ChargingLocationRepositoryImplTest {

    private lateinit var fx: RepositoryFixtures
    private lateinit var repository: ChargingLocationRepositoryImpl

    @Before
    fun setUp() {
        fx = RepositoryFixtures()
        repository = fx.chargingLocationRepository()
        fx.storeLocations(location("A", "AT*OTH"), location("B", "AT*OTH"))
    }

    @After
    fun tearDown() = fx.close()

    @Test
    fun favouritesAreStoredAndFollowedByTheIdsFlow() = runBlocking(Dispatchers.IO) {
        repository.setFavorite("B", true)
        // setFavorite can return before the flow catches up, so the value is polled until it is
        // exactly [B], within awaitValue's five-second default timeout.
        awaitValue(read = { repository.favoriteChargingLocationsIdsFlow.value }, accept = { it == listOf("B") })

        assertTrue(repository.isFavorite("B"))
        assertFalse(repository.isFavorite("A"))
        assertFalse(repository.isFavorite(null))
        val favourites = repository.getFavoriteChargingLocations()
        assertEquals(listOf("B"), favourites.map { it.id })
        // The favourite comes back with its EVSEs; B was built with one connector, so it has a
        // single EVSE with index 0.
        assertEquals(listOf("AT*EVSE*B*0"), favourites.single().evses.map { it.evseId })

        // A full reload drops favourites whose station is gone.
        fx.storeLocations(location("A", "AT*OTH"))
        awaitValue(read = { repository.favoriteChargingLocationsIdsFlow.value }, accept = { it.isEmpty() })
        repository.setFavorite("A", true)
        repository.setFavorite("A", false)
        // Favouring A and then clearing it must leave no favourite row at all in the DAO.
        assertTrue(fx.db.b2cDao().getFavorites().isEmpty())
    }

    @Test
    fun evseStatusIsStoredAndTheStationFoundByItsEvse() = runBlocking(Dispatchers.IO) {
        repository.setEvseStatus("AT*EVSE*A*0", EvseStatus.CHARGING)

        assertEquals(EvseStatus.CHARGING, repository.getEvseById("AT*EVSE*A*0")?.status)
        val station = repository.findChargingLocationContainingEvseId("AT*EVSE*A*0")
        assertEquals("A", station?.id)
        assertEquals(EvseStatus.CHARGING, station?.evses?.single()?.status)
        // The ids are sorted before comparing, so the test does not depend on the order
        // getDisplayLocationsById returns.
        assertEquals(listOf("A", "B"), repository.getDisplayLocationsById(listOf("A", "B")).map { it.id }.sorted())
        assertEquals("B", repository.getChargingLocationById("B")?.id)
    }
}
