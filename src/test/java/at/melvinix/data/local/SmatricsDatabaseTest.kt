/*
 * Exercises the Room database directly, without the app's own startup. Two tests fill an in-memory
 * database through the b2c DAO and read it back. One test writes a version-10 SQLite file by hand
 * and lets Room migrate it when opening. The location helper builds one charging location per
 * call; each EVSE is available, has an RFID reader and one type 2 socket connector at 22 kW, and
 * points back to its location by id.
 */
package at.melvinix.data.local

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import at.melvinix.data.local.dao.EvseStatusUpdate
import at.melvinix.data.local.entities.B2CEvseEntity
import at.melvinix.data.local.entities.B2CLocationEntity
import at.melvinix.data.local.entities.ChargingLocationEntity
import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.ConnectorFormat
import at.melvinix.data.network.poi.model.evse.ConnectorStandard
import at.melvinix.data.network.poi.model.evse.ConnectorType
import at.melvinix.data.network.poi.model.evse.EvseCapability
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.location.Facility
import at.melvinix.data.network.poi.model.location.LocationType
import at.melvinix.domain.models.ConnectorPlugType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmatricsDatabaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun location(id: String, operatorId: String, vararg evseIds: String) = ChargingLocationEntity(
        B2CLocationEntity(false, null, id, LocationType.ON_STREET, listOf(DisplayText("en", "Station $id")), 48.2, 16.4,
            operatorId, "Operator", null, null, listOf(Facility.CAFE), null, null, true, null, "2024-05-01T10:00:00Z",
            emptyList(), null, "Ring 1", "Wien", "1010", "AUT", null, null),
        evseIds.map {
            // The first argument is the location id, which ties the EVSE to its location; the
            // getEvseById assertions rely on this.
            B2CEvseEntity(id, null, it, EvseStatus.AVAILABLE, listOf(EvseCapability.RFID_READER),
                B2CConnector("1", ConnectorStandard.IEC_62196_T2, ConnectorFormat.SOCKET, ConnectorType.AC_3_PHASE, 22.0),
                null, "2024-05-01T10:00:00Z")
        })

    @Test
    fun locationsComeFilteredByOperatorWithTheirEvses() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, SmatricsDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.b2cDao()
        // This favorite belongs to a location that is never inserted. The empty getFavorites
        // result below shows it is gone after the insert with nukeFirst.
        dao.setFavorite("GONE", true)
        dao.insertAll(listOf(location("L1", "AT*SMA", "AT*SMA*E1", "AT*SMA*E2"), location("L2", "DE*XYZ", "DE*XYZ*E1")), nukeFirst = true)
        // Only E2 changes status; E1 keeps AVAILABLE, as the map assertion checks.
        dao.updateEvseStatus(listOf(EvseStatusUpdate("AT*SMA*E2", EvseStatus.CHARGING)))

        // An empty operator list applies no operator restriction and returns both locations.
        assertEquals(setOf("L1", "L2"), dao.getDisplayLocationsFlow(emptyList()).first().map { it.id }.toSet())
        // Operator ids without any location are simply ignored, so only L1 comes back.
        val l1 = dao.getDisplayLocations(listOf("AT*SMA", "AT*OTHER")).single()
        assertEquals("Station L1", l1.getLocalizedName())
        assertEquals(mapOf("AT*SMA*E1" to EvseStatus.AVAILABLE, "AT*SMA*E2" to EvseStatus.CHARGING),
            l1.evses.associate { it.evseId to it.status })
        assertEquals("L2", dao.getEvseById("DE*XYZ*E1")?.locationId)
        // A type 2 socket connector maps to the Type2Outlet plug type.
        assertEquals(ConnectorPlugType.Type2Outlet, dao.getChargingLocationById("L1")!!.toDomain().evses.first().let { ConnectorPlugType.getType(it.connector) })
        assertEquals(emptyList<String>(), dao.getFavorites())

        dao.deleteAllLocations(listOf("L1"))
        // Deleting the location also removed its EVSEs, so the lookup returns null.
        assertNull(dao.getEvseById("AT*SMA*E1"))
        db.close()
    }

    @Test
    fun refillThatFailsKeepsTheStoredLocationsAndFavorites() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, SmatricsDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.b2cDao()
        dao.insertAll(listOf(location("L1", "AT*SMA", "AT*SMA*E1")), nukeFirst = true)
        dao.setFavorite("L1", true)
        // an EVSE whose location the refill lacks fails the inserts after the deletes
        val broken = ChargingLocationEntity(location("L2", "DE*XYZ").location, location("GONE", "DE*XYZ", "DE*XYZ*E1").evses)
        // The test expects the failed refill to leave L1 and its favorite in place. The delete
        // that nukeFirst implies must therefore be undone together with the failed inserts.
        assertTrue(runCatching { dao.insertAll(listOf(broken), nukeFirst = true) }.isFailure)

        assertEquals(listOf("L1"), dao.getChargingLocationsOfOperators(emptyList()).map { it.location.id })
        assertEquals(listOf("L1"), dao.getFavorites())
        db.close()
    }

    @Test
    fun version10FileMigratesToTheCurrentSchema() = runBlocking {
        // Any file from an earlier test run is removed, so the database starts out at exactly
        // version 10.
        val file = app.getDatabasePath("migration-test.db").apply { parentFile?.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `operator` (`cpo_id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `isShownAsPartner` INTEGER NOT NULL, `isPreselected` INTEGER NOT NULL, `index` INTEGER NOT NULL, `supportsBillingPerKwh` INTEGER NOT NULL, `countries` TEXT NOT NULL, `last_evse_list_update` INTEGER, `parentCpoId` TEXT, `isHomeOperator` INTEGER NOT NULL, `tariffs` TEXT NOT NULL, `partnerNameFilter` TEXT, `remote_start_allowed` INTEGER, PRIMARY KEY(`cpo_id`))")
            execSQL("CREATE TABLE `customer` (`id` INTEGER NOT NULL, `contractId` TEXT, `printedNumber` TEXT, `tokenType` TEXT, `tokenSubtype` TEXT, `issueDate` TEXT, `offerId` TEXT, `customerExpiryDate` INTEGER, `paymentMethod` TEXT, `startDate` TEXT, `iban` TEXT, `bic` TEXT, `financialInstitution` TEXT, `maskedPan` TEXT, `cardholderName` TEXT, `expiryDate` TEXT, `orderNumber` TEXT, `blocked` INTEGER, `companyName` TEXT, `companyUid` TEXT, `phoneCompany` TEXT, `emailCompany` TEXT, `emailOptOutCompany` TEXT, `companyFn` TEXT, `salutation` TEXT, `titlePrefix` TEXT, `firstName` TEXT, `lastName` TEXT, `titleSuffix` TEXT, `street` TEXT, `postalCode` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `email` TEXT, `emailOptOut` INTEGER, `phoneHome` TEXT, `phoneMobile` TEXT, `phoneWork` TEXT, `birthday` TEXT, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `charging_process` (`uuId` TEXT NOT NULL, `evseId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `cardNumber` TEXT, PRIMARY KEY(`uuId`))")
            execSQL("CREATE TABLE `whitelabeling_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_update` INTEGER NOT NULL, `homePrimaryColor` TEXT, `homeSecondaryColor` TEXT, `homeLightningColor` TEXT, `partnerPrimaryColor` TEXT, `partnerSecondaryColor` TEXT, `partnerLightningColor` TEXT, `otherPrimaryColor` TEXT, `otherSecondaryColor` TEXT, `otherLightningColor` TEXT, `clusterPrimaryColor` TEXT, `clusterTextColor` TEXT)")
            execSQL("CREATE TABLE `favorites` (`locationId` TEXT NOT NULL, PRIMARY KEY(`locationId`))")
            execSQL("INSERT INTO operator VALUES ('AT*SMA', 'Smatrics', 1, 1, 0, 1, '[\"AT\"]', NULL, NULL, 1, '[]', NULL, 1)")
            execSQL("INSERT INTO customer (id, contractId, paymentMethod, iban, blocked) VALUES (7, 'P-1', 'dd', 'AT00', 0)")
            // SQLite's user version marks the file as schema 10, and Room reads that version when
            // it opens the file.
            version = 10
            close()
        }

        // Room migrates on first use. It throws if it finds no migration path from 10 to the
        // current version, so the reads below also show the path exists.
        val db = Room.databaseBuilder(app, SmatricsDatabase::class.java, file.path).addMigrations(DB_MIGRATION_11_12).build()
        assertEquals(listOf("AT*SMA"), db.operatorDao().selectAllOperators().map { it.cpoId })
        val customer = db.customerDao().selectFirstCustomer()!!
        assertEquals("AT00", customer.paymentInfo?.iban)
        // The old row never set cardholderName, so the migrated customer has no card holder.
        assertNull(customer.cardHolder)
        // Writing b2c locations after the migration shows that their tables exist in the migrated
        // schema.
        db.b2cDao().insertAll(listOf(location("L1", "AT*SMA", "AT*SMA*E1")))
        assertEquals(1, db.b2cDao().getChargingLocationsOfOperators(listOf("AT*SMA")).single().evses.size)
        db.close()
    }
}
