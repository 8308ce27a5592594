/*
 * Keeps charging-location data from the POI API in the local database and publishes a filtered
 * list through a StateFlow. The init block starts two collectors on the application scope. One
 * reacts to operator changes by handing them to OperatorsToDomainCollector and then recomputing
 * the filtered list; the other passes favorite changes to FavoriteLocationsCollector. The reduced
 * load and the delta sync write to the database and then recompute the list. EVSE status methods
 * fetch remote status, return merged copies at once and leave persistence to a job launched in the
 * background. All filtering reads the mutable current filter together with the cached operator
 * list in _operatorsFlow.
 */
package at.melvinix.data.repository

import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.local.dao.EvseStatusUpdate
import at.melvinix.data.local.entities.mapToChargingLocationEntityNotNull
import at.melvinix.data.local.entities.toChargingLocationEntity
import at.melvinix.data.network.poi.PoiApi
import at.melvinix.data.network.poi.model.BoundingBoxRequest
import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.data.network.poi.model.LocationIdsRequest
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.location.LocationDelta
import at.melvinix.di.ApplicationCoroutineScope
import at.melvinix.domain.ChargingLocationFilter
import at.melvinix.domain.OpeningTimesFilterType
import at.melvinix.domain.Result
import at.melvinix.domain.models.B2CChargingLocation
import at.melvinix.domain.models.BillingType
import at.melvinix.domain.models.ConnectorPlugType
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.models.Operator
import at.melvinix.domain.models.toDomain
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.io.rest.events.DefaultFilterUpdatedEvent
import at.melvinix.util.SPUtils
import at.melvinix.whitelabeling.WhitelabelingManager
import de.greenrobot.event.EventBus
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * The background database writes are launched on the injected application scope rather than the
 * caller's coroutine, so they are not cancelled when the calling coroutine is and can finish after
 * a method has returned.
 */
class ChargingLocationRepositoryImpl @Inject constructor(
    private val poiApi: PoiApi,
    internal val smatricsDatabase: SmatricsDatabase,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    private val chargingProcessRepository: ChargingProcessRepository,
) : ChargingLocationRepository {

    /**
     * Starts as Loading and changes only when getFilteredChargingLocations emits Success or
     * setChargingLocationFilter emits Error; callers get the read-only view below.
     */
    private val _filteredChargingLocationsFlow =
        MutableStateFlow<Result<List<DisplayLocationWithEvses>>>(Result.Loading())
    override val filteredChargingLocationsFlow: StateFlow<Result<List<DisplayLocationWithEvses>>> get() = _filteredChargingLocationsFlow.asStateFlow()

    /**
     * Favorite location ids read by isFavorite and getFavoriteChargingLocations; it starts empty,
     * so both report no favorites until it is filled.
     */
    internal val _favoriteChargingLocations: MutableStateFlow<List<String>> =
        MutableStateFlow(emptyList())
    override val favoriteChargingLocationsIdsFlow: StateFlow<List<String>>
        get() = _favoriteChargingLocations.asStateFlow()

    /**
     * Operator list used for cpoId lookups in filtering and in getOperatorOfChargingLocation;
     * while it is empty, getFilteredChargingLocations returns without emitting and every lookup
     * yields null.
     */
    internal val _operatorsFlow = MutableStateFlow<List<Operator>>(emptyList())

    /**
     * Current filter: it is replaced and persisted only through setChargingLocationFilter, and
     * every list method here filters against it.
     */
    private var _chargingLocationFilter: ChargingLocationFilter = ChargingLocationFilter.emptyFilter
    /**
     * Default filter, used only as the baseline in isAnyFilterCurrentlyApplied; because both
     * fields start as emptyFilter, no filter counts as applied at first.
     */
    private var _defaultChargingLocationFilter: ChargingLocationFilter = ChargingLocationFilter.emptyFilter

    init {
        // Both flows are started with launchIn(this), so they run as children of this IO
        // coroutine, which stays active for as long as either collector does.
        applicationScope.launch(Dispatchers.IO) {
            //On change of operators, update locations
            NotEmptyFilterFlow(smatricsDatabase.operatorDao().getOperatorsFlow().distinctUntilChanged())
                .onEach { operators ->
                    OperatorsToDomainCollector(this@ChargingLocationRepositoryImpl)(operators)
                    // Runs after the collector has returned, so it sees whatever operator list is
                    // then in _operatorsFlow; with an empty list it does nothing.
                    getFilteredChargingLocations()
                }.launchIn(this)

            //On change of favorites, update favorite ids
            smatricsDatabase.b2cDao().getFavoritesFlow().distinctUntilChanged()
                .onEach(FavoriteLocationsCollector(this@ChargingLocationRepositoryImpl))
                .launchIn(this)
        }
    }

    override fun isAnyFilterCurrentlyApplied(): Boolean {
        // True whenever the current filter differs from the default by isSame, e.g. once a user
        // changes any option away from the default.
        return !_defaultChargingLocationFilter.isSame(_chargingLocationFilter)
    }

    /**
     * Has no catch, so a failed API call or insert propagates to the caller and none of the
     * SPUtils flags below are set.
     */
    override suspend fun getReducedChargingLocations() {
        Timber.i("Get reduced charging locations - start")
        val locations = poiApi.getLocationsReduced()
        Timber.i("Get reduced charging locations - done -> insert")
        smatricsDatabase.b2cDao()
            .insertAll(locations.mapToChargingLocationEntityNotNull(), true)
        Timber.i("Insert all charging locations - done")
        // This flag is the first gate in getFilteredChargingLocations, so the filtered list is
        // only computed once a reduced load has completed.
        SPUtils.setReducedLocationsLoadDone()
        SPUtils.setLastReducedLocationsLoad()
        SPUtils.saveLastReducedCallTimestamp(Date())
        getFilteredChargingLocations()
    }

    override suspend fun getChargingLocationsBoundingBox(bounds: BoundingBoxRequest): List<DisplayLocationWithEvses> {
        Timber.d("Get bounding box locations for bounds $bounds")
        // Captured once before the request, so every returned location carries the same
        // lastStatusUpdate.
        val refreshTimestamp = Date()
        return try {
            // A location is kept when a selected operator's cpoId equals its subOperatorId, or
            // equals its operatorId when it has no subOperatorId; e.g. operator "A" with
            // suboperator "B" is kept only if "B" is selected.
            val locations = poiApi.getLocationsReducedBoundingBox(bounds).map {
                it.toChargingLocationEntity().toDomain().toDisplayChargingLocation().copy(lastStatusUpdate = refreshTimestamp)
            }.filter { location ->
                _chargingLocationFilter.getFilteredOperators(_operatorsFlow.value).map { it.cpoId }
                    .any { it == location.subOperatorId || (location.subOperatorId == null && it == location.operatorId) }
            }
            // The full filter runs afterwards and checks the operator again by the location's
            // cpoId.
            locations.applyChargingLocationFilter()
        } catch (e: Exception) {
            // Any failure gives an empty list, which callers cannot tell apart from an area with
            // no locations.
            emptyList()
        }
    }

    override suspend fun getChargingLocationsOfOperators(operatorIds: List<String>): List<DisplayLocationWithEvses> {
        // Reads from the database only; no network call is made.
        return smatricsDatabase.b2cDao().getChargingLocationsOfOperators(operatorIds)
            .map { it.toDomain().toDisplayChargingLocation() }
            .applyChargingLocationFilter()
    }

    override suspend fun getChargingLocationsExtended(locationIds: List<String>): List<B2CChargingLocation> {
        Timber.d("Get extended locations $locationIds")
        return try {
            val locations = poiApi.getLocationsForLocationIds(
                LocationIdsRequest(locationIds)
            )
            // The database update runs in the background, so the returned list does not wait for
            // it and a failed write does not affect the result.
            applicationScope.launch(Dispatchers.IO) {
                smatricsDatabase.b2cDao().updateAll(locations.map { it.toChargingLocationEntity() })
            }
            locations.map {
                // Each location gets its own Date() at mapping time, not one timestamp shared by
                // the batch.
                it.toDomain().copy(lastStatusUpdate = Date())
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Returns true only when the response carries the Location header, in which case the body is
     * not read and nothing is written; every other path returns false, including failures.
     */
    override suspend fun getChargingLocationsDelta(lastCall: String): Boolean {
        Timber.d("Get charging locations delta")
        try {
            val response = poiApi.getLocationsDelta(lastCall)
            if (response.headers()[DELTA_LOCATION_HEADER] != null) {
                return true
            } else {
                // A null body ends the call with false, before the last-delta timestamp is saved.
                val locations =
                    response.body() ?: return false
                Timber.d("Got ${locations.size} delta locations")
                // Saved in ISO instant form before the database writes run, so it has already
                // advanced even if one of those writes throws.
                SPUtils.setLastDeltaLoad(DateTimeFormatter.ISO_INSTANT.format(Instant.now()))

                // Split locations into different deltas and handle the mass with DB
                locations
                    .groupBy { it.delta }
                    .forEach {
                        // Grouping by delta kind leads to one DAO call per kind rather than one
                        // per location; locations with a null delta are skipped.
                        when (it.key) {
                            LocationDelta.DELETE -> {
                                smatricsDatabase.b2cDao()
                                    .deleteAll(it.value.mapToChargingLocationEntityNotNull())
                            }

                            LocationDelta.CREATE -> {
                                smatricsDatabase.b2cDao()
                                    .insertAll(
                                        it.value.mapToChargingLocationEntityNotNull()
                                    )
                            }

                            LocationDelta.UPDATE -> {
                                smatricsDatabase.b2cDao()
                                    .updateAll(it.value.mapToChargingLocationEntityNotNull())
                            }

                            null -> {
                                // Ignore
                            }
                        }


                    }
                // The list is recomputed only when the delta contained locations, even if every
                // one of them had a null delta.
                if (locations.isNotEmpty()) {
                    getFilteredChargingLocations()
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * Null when the id is not in the database.
     */
    override suspend fun getChargingLocationById(id: String): B2CChargingLocation? =
        smatricsDatabase.b2cDao().getChargingLocationById(id)?.toDomain()

    override suspend fun getDisplayLocationsById(ids: List<String>): List<DisplayLocationWithEvses> =
        smatricsDatabase.b2cDao().getDisplayLocationsByIds(ids)

    override suspend fun setEvseStatus(evseId: String, status: EvseStatus) {
        // Writes the given status locally only, with no request to the API.
        smatricsDatabase.b2cDao().updateEvseStatus(listOf(EvseStatusUpdate(evseId, status)))
    }

    override suspend fun updateEvseStatus(evseId: String): EvseStatus? {
        val response = try {
            // Because also sits inside the try, the background sync is launched only when the
            // request succeeded; a failure returns null and nothing is synced.
            poiApi.getStatusForEvseIds(EvseIdsRequest(listOf(evseId))).also {
                applicationScope.launch(Dispatchers.IO) {
                    EvseStatusSync(this@ChargingLocationRepositoryImpl, it).sync()
                }
            }
        } catch (e: Exception) {
            null
        }

        // Takes the first entry of the response without matching it against evseId.
        return response?.firstOrNull()?.status
    }

    override suspend fun getEvseById(evseId: String): DisplayEvse? {
        return smatricsDatabase.b2cDao().getEvseById(evseId)
    }

    override suspend fun findChargingLocationContainingEvseId(evseId: String): DisplayLocationWithEvses? {
        // The local lookup comes first; the remote call is used when the EVSE is unknown, has no
        // locationId, or its location row is missing.
        val displayEvse = smatricsDatabase.b2cDao().getEvseById(evseId)

        if (displayEvse != null) {
            val displayLoc = displayEvse.locationId?.let {
                smatricsDatabase.b2cDao().getDisplayLocationById(it)
            }

            if (displayLoc != null) {
                return displayLoc
            }
        }

        // Has no catch, so network errors propagate; the remote result is returned but not stored.
        val locationRemote =
            poiApi.getLocationsForEvseIds(EvseIdsRequest(listOf(evseId))).firstOrNull()

        return locationRemote?.toDomain()?.toDisplayChargingLocation()
    }

    override suspend fun updateEvseStatusOfLocation(chargingLocation: B2CChargingLocation): B2CChargingLocation {
        val refreshTimestamp = Date()
        val response = try {
            // EVSEs for which chargingProcessRepository.shouldSkipStatusRefresh is true are not
            // requested and keep their previous status.
            val evseIds = chargingLocation.evses.map { it.evseId }.filter { evseId ->
                !chargingProcessRepository.shouldSkipStatusRefresh(evseId)
            }
            poiApi.getStatusForEvseIds(EvseIdsRequest(evseIds)).also {
                applicationScope.launch(Dispatchers.IO) {
                    EvseStatusTransaction(this@ChargingLocationRepositoryImpl, it, chargingLocation, refreshTimestamp).run()
                }
            }
        } catch (e: Exception) {
            // Merge: each EVSE takes the first status with the same id, otherwise its old one;
            // e.g. with E1 and E2 and a response holding only E1, E2 keeps its status. On failure
            // the input comes back unchanged, lastStatusUpdate included.
            null
        }?.let { statusList ->
            chargingLocation.copy(evses = chargingLocation.evses.map { evse ->
                evse.copy(status = statusList.firstOrNull { evse.evseId == it.evseId }?.status
                    ?: evse.status)
            })
        }?.copy(lastStatusUpdate = refreshTimestamp)

        return (response ?: chargingLocation)
    }

    /**
     * Unlike the overload above, this one sets lastStatusUpdate even when the request failed.
     */
    override suspend fun updateEvseStatusOfLocation(chargingLocation: DisplayLocationWithEvses): DisplayLocationWithEvses {
        val refreshTimestamp = Date()
        val response = try {
            val evseIds = chargingLocation.evses.map { it.evseId }.filter { evseId ->
                !chargingProcessRepository.shouldSkipStatusRefresh(evseId)
            }
            poiApi.getStatusForEvseIds(EvseIdsRequest(evseIds)).also {
                applicationScope.launch(Dispatchers.IO) {
                    updateEvseStatusOfLocationWork(it, chargingLocation, refreshTimestamp)
                }
            }
        } catch (e: Exception) {
            null
        }?.let { statusList ->
            chargingLocation.evses.map { evse ->
                evse.copy(
                    status = statusList.firstOrNull {
                        evse.evseId == it.evseId
                    }?.status ?: evse.status
                )
            }
        }.let {
            chargingLocation.copy(lastStatusUpdate = refreshTimestamp, evses = it ?: chargingLocation.evses)
        }
        return response
    }

    override suspend fun updateEvseStatusOfLocations(chargingLocations: List<DisplayLocationWithEvses>): List<DisplayLocationWithEvses> {
        val refreshTimestamp = Date()
        val responses = try {
            // Collects the EVSE ids of all locations into one request; duplicate ids are not
            // removed.
            val evseIds = mutableListOf<String>().apply {
                chargingLocations.forEach { addAll(it.evses.map { evse -> evse.evseId }) }
            }.filter { evseId ->
                !chargingProcessRepository.shouldSkipStatusRefresh(evseId)
            }

            poiApi.getStatusForEvseIds(EvseIdsRequest(evseIds)).also {
                applicationScope.launch(Dispatchers.IO) {
                    updateEvseStatusOfLocationsJob(it, chargingLocations, refreshTimestamp)
                }
            }
        } catch (e: Exception) {
            null
        }?.let { statusList ->
            chargingLocations.map { location ->
                location.copy(evses = location.evses.map { evse ->
                    evse.copy(status = statusList.firstOrNull {
                        evse.evseId == it.evseId
                    }?.status ?: evse.status)
                })
            }
        }.let {
            it ?: chargingLocations
        }

        // Every location gets the same timestamp, whether or not the request succeeded.
        return responses.map {
            it.copy(lastStatusUpdate = refreshTimestamp)
        }
    }

    override fun getOperatorOfChargingLocation(chargingLocation: B2CChargingLocation): Operator? {
        // For operators in the suboperator differentiation list, the suboperator id is preferred
        // and no partner check is made; for all others only the operator id counts and the partner
        // must match.
        return if (WhitelabelingManager.operatorsWithSuboperatorDifferentiation.contains(chargingLocation.operator?.id)) {
            val cpoId = chargingLocation.suboperator?.id ?: chargingLocation.operator?.id
            cpoId?.let {
                _operatorsFlow.value.firstOrNull { it.cpoId == cpoId }
            }
        } else {
            val cpoId = chargingLocation.operator?.id
            cpoId?.let {
                _operatorsFlow.value.firstOrNull { it.cpoId == cpoId }?.takeIf {
                    // A null partnerNameFilter matches any partner; otherwise it must equal the
                    // location's partnerName, or the result is null.
                    it.partnerNameFilter == null || it.partnerNameFilter == chargingLocation.partnerName
                }
            }
        }
    }

    override fun getOperatorOfChargingLocation(cpoId: String?): Operator? {
        // A null cpoId matches only an operator whose cpoId is null.
        return _operatorsFlow.value.firstOrNull { it.cpoId == cpoId }
    }

    override fun getChargingLocationFilter(): ChargingLocationFilter = _chargingLocationFilter

    override fun setChargingLocationFilter(chargingLocationFilter: ChargingLocationFilter) {
        // The field and stored preference change at once, while the recompute runs later on IO; a
        // failure there appears as Result.Error on the flow instead of being thrown to the caller.
        _chargingLocationFilter = chargingLocationFilter
        SPUtils.saveChargingLocationFilter(chargingLocationFilter)
        applicationScope.launch(Dispatchers.IO) {
            try {
                getFilteredChargingLocations()
            } catch (e: Exception) {
                _filteredChargingLocationsFlow.emit(Result.Error(exception = e))
            }
        }
    }

    private suspend fun getFilteredChargingLocations() {
        // Both conditions must hold; otherwise nothing is emitted and the flow keeps its previous
        // value, which may still be Loading.
        if (!SPUtils.getReducedLocationsLoadDone()
            || _operatorsFlow.value.isEmpty()
        )
            return

        // These ids narrow the database query, and applyChargingLocationFilter then checks the
        // operator a second time together with the partner.
        val selectedCpoIds =
            _chargingLocationFilter.getFilteredOperators(_operatorsFlow.value).map { it.cpoId }
        // The logged duration covers the query, the filtering and the emit.
        val start = System.currentTimeMillis()
        val list =
            smatricsDatabase.b2cDao().getDisplayLocations(selectedCpoIds).applyChargingLocationFilter()
        _filteredChargingLocationsFlow.emit(Result.Success(list))
        val duration = System.currentTimeMillis() - start
        Timber.d("Got filtered charging locations from db - $duration ms - for cpoids $selectedCpoIds")
    }

    /**
     * This will update the operators in the filter.
     * Only the options in the filter-applier will be touched, so if there is not filter, nothing
     * will happen here.
     *
     * If there IS already a filter set, the options are rebuilt from the given operators with
     * their latest data, keeping the checked state of a matching existing option. Operators that
     * are not yet in the filter are added.
     * */
    override fun updateOperatorsInFilter(operators: List<Operator>) {
        if (_chargingLocationFilter.operatorFilterOptions.isEmpty()) return

        // Options are built only from the given operators, so an option whose operator is not in
        // that list is dropped from the filter.
        val updatedOptions = ChargingLocationFilter.Companion.getOperatorOptions(operators).map { option ->
            _chargingLocationFilter.operatorFilterOptions.firstOrNull {
                it.isSameOption(option)
            }?.let { option.copyChecked(it.isChecked) } ?: option
        }
        // Going through the setter also persists the filter and triggers a recompute.
        setChargingLocationFilter(
            _chargingLocationFilter.copy(operatorFilterOptions = updatedOptions)
        )
    }

    override fun getDefaultChargingLocationFilter(): ChargingLocationFilter {
        return _defaultChargingLocationFilter
    }

    override fun setDefaultChargingLocationFilter(chargingLocationFilter: ChargingLocationFilter) {
        _defaultChargingLocationFilter = chargingLocationFilter
        // The event is posted on every call, even when the filter is unchanged; the filtered list
        // is not recomputed here.
        EventBus.getDefault().post(DefaultFilterUpdatedEvent())
    }

    override suspend fun getFavoriteChargingLocations(): List<DisplayLocationWithEvses> =
        smatricsDatabase.b2cDao().getDisplayLocationsByIds(favoriteChargingLocationsIdsFlow.value)

    override suspend fun setFavorite(locationId: String, isFavorite: Boolean) {
        Timber.i("ChargingLocation $locationId ${if (isFavorite) "added to" else "removed from"} Favorites")
        // Writes only to the database; the id flow is not changed here.
        smatricsDatabase.b2cDao().setFavorite(locationId, isFavorite)
    }

    override fun isFavorite(locationId: String?): Boolean {
        // A null id is never found, because the list holds only non-null ids.
        return favoriteChargingLocationsIdsFlow.value.contains(locationId)
    }

    private fun List<DisplayLocationWithEvses>.applyChargingLocationFilter(): List<DisplayLocationWithEvses> {
        // Each stage below narrows the same mutable copy with retainAll, so a location must pass
        // every stage to remain.
        val locations = this.toMutableList()
        val selectedPlugTypes = _chargingLocationFilter.selectedPlugTypes.toSet()
        val selectedPowerRange = _chargingLocationFilter.getSelectedPowerRange()
        val selectedOperators = _chargingLocationFilter.getFilteredOperators(_operatorsFlow.value)

        // A location whose cpoId matches no cached operator gets a null operator and is only kept
        // if selectedOperators contains null.
        locations.retainAll { location ->
            //This is not finding the operator with the correct partner from partnerfilter!
            val operator = _operatorsFlow.value.firstOrNull { it.cpoId == location.cpoId }

            val operatorMatchesPartner =
                if (operator?.partnerNameFilter == null) true else operator.partnerNameFilter == location.partnerName
            selectedOperators.contains(operator) && operatorMatchesPartner
        }
        // A location is kept when at least one EVSE has both a selected plug type and power within
        // the selected range; a location with no EVSEs is always dropped.
        locations.retainAll { location ->
            location.evses.any { evse ->
                evse.connector.let { connector ->
                    selectedPlugTypes.contains(ConnectorPlugType.getType(connector))
                            && _chargingLocationFilter.isPowerInSelectedPowerRange(
                        connector.powerKw,
                        selectedPowerRange
                    )
                }
            }
        }
        //If "Per kWh" is selected only locations of operators supporting it are kept
        if (_chargingLocationFilter.selectedBillingPerKwhIsPossible)
            // The list of per-kWh operator ids is rebuilt inside the lambda for each location.
            locations.retainAll { location ->
                selectedOperators.filter { it.supportedBillingTypes.contains(BillingType.PER_KWH) }
                    .map { it.cpoId }
                    .contains(location.cpoId)
            }

        if (_chargingLocationFilter.selectedOpeningTimesType == OpeningTimesFilterType.AVAILABLE_24_HOURS) {
            // Locations with null openingHours or with twentyfourseven not true are dropped.
            locations.retainAll { location ->
                location.openingHours?.twentyfourseven == true
            }
        } else if (_chargingLocationFilter.selectedOpeningTimesType == OpeningTimesFilterType.AVAILABLE_NOW) {
            // The current time is read once, so every location is checked against the same moment.
            val localDateTimeNow = LocalDateTime.now()
            val localTimeNow = localDateTimeNow.toLocalTime()
            val todayDayValue = localDateTimeNow.dayOfWeek.value
            // When regularHours is null or empty, the location is kept only if it is marked
            // twentyfourseven.
            locations.retainAll { chargingLocation ->
                chargingLocation.openingHours?.regularHours?.takeIf { it.isNotEmpty() }?.let { regularHours ->
                    regularHours.any {
                        // An unparsable period time throws a DateTimeParseException out of the
                        // filter; through setChargingLocationFilter it becomes Result.Error.
                        val periodBegin = LocalTime.parse(it.periodBegin)
                        val periodEnd = LocalTime.parse(it.periodEnd)
                        // An end before the begin means the period crosses midnight: for weekday 5
                        // from 22:00 to 06:00, Saturday at 03:00 matches because yesterday's value
                        // is 5 and 03:00 is before 06:00. Weekday values follow ISO, 1 for Monday
                        // to 7 for Sunday. The comparisons are strict, so exactly at begin or end
                        // does not count.
                        if (periodEnd.isBefore(periodBegin)) {
                            (it.weekday == todayDayValue && localTimeNow.isAfter(periodBegin)) ||
                                (it.weekday == localDateTimeNow.minusDays(1).dayOfWeek.value && localTimeNow.isBefore(periodEnd))
                        } else {
                            (it.weekday == todayDayValue && localTimeNow.isAfter(periodBegin) && localTimeNow.isBefore(
                                LocalTime.parse(it.periodEnd)
                            ))
                        }
                    }
                } ?: (chargingLocation.openingHours?.twentyfourseven == true)
            }
        }
        // Returns a new list, so the working copy is not shared with callers.
        return locations.toList()
    }

    companion object {
        /**
         * Header whose presence makes getChargingLocationsDelta return true without processing the
         * body.
         */
        private const val DELTA_LOCATION_HEADER = "Location"
    }
}
