/*
 * Loads charge point operators either from the local database or from the whitelabeling endpoint,
 * then rebuilds the operator hierarchy that the rest of the app reads.
 * getAllOperatorsWithChildOperators picks the source from a stored call timestamp and whether the
 * operator table is empty. The network path also replaces the cached operators and the colour
 * config, sets WhitelabelingManager globals and emits a new initial map viewport. After loading,
 * home status is passed from operators to their direct children, sub-operators are nested under
 * their parents, and the charging location filter is reset or refreshed. Single-operator and
 * tariff lookups read straight from the database.
 */
package at.melvinix.data.repository

import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.local.entities.WhitelabelingConfigEntity
import at.melvinix.data.network.whitelabeling.WhitelabelingApi
import at.melvinix.data.network.whitelabeling.response.MapViewport
import at.melvinix.di.ApplicationCoroutineScope
import at.melvinix.domain.ChargingLocationFilter
import at.melvinix.domain.models.ChargeRange
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.Operator
import at.melvinix.domain.models.Tariff
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.io.rest.events.NoConnectionEvent
import at.melvinix.io.rest.events.OperatorsChangeEvent
import at.melvinix.util.SPUtils
import at.melvinix.whitelabeling.WhitelabelingManager
import de.greenrobot.event.EventBus
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class OperatorRepositoryImpl @Inject constructor(
    private val whitelabelingApi: WhitelabelingApi,
    private val smatricsDatabase: SmatricsDatabase,
    private val chargingLocationRepository: ChargingLocationRepository,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope
): OperatorRepository {

    /**
     * Seeded lazily from the stored viewport on first access; getAllOperatorsFromNetwork emits
     * into it whenever a response carries a viewport.
     */
    private val _initialViewport: MutableStateFlow<MapViewport?> by lazy {
        MutableStateFlow(SPUtils.getInitialMapViewport())
    }

    override val initialViewportFlow: StateFlow<MapViewport?>
        get() = _initialViewport.asStateFlow()

    /**
     * The work runs in the application scope and is joined, so the caller waits for it, but the
     * loading keeps running if the caller is cancelled while waiting. If the network call fails,
     * the result is an empty list.
     */
    override suspend fun getAllOperatorsWithChildOperators(forceNetwork: Boolean): List<Operator> {
        var operatorList: MutableList<Operator> = mutableListOf()
        applicationScope.launch {
            val operators: MutableList<Operator>

            // Update the whitelabeling configuration at most every 24 hours
            val currentTimestamp = Date()
            // Without a stored timestamp this is 0, so diff is the whole epoch time and the
            // network is used. TimeUnit truncates: 23h59m gives 23 and uses the cache, while 24h
            // gives 24 and refetches.
            val whitelabelingConfigurationLastCall = SPUtils.getLastWhitelabelingConfigurationCallTimestamp()?.time ?: 0L
            val diff = currentTimestamp.time - whitelabelingConfigurationLastCall
            val hoursBetweenLastCall = TimeUnit.MILLISECONDS.toHours(diff)

            // An empty operator table forces the network even inside the 24-hour window.
            val cacheIsEmpty = smatricsDatabase.operatorDao().countOperators() == 0
            operators = if (!forceNetwork && !cacheIsEmpty && hoursBetweenLastCall < WHITELABELING_CONFIGURATION_UPDATE_INTERVAL_IN_HOURS) {
                getAllOperatorsFromCache().toMutableList()
            } else {
                try {
                    getAllOperatorsFromNetwork().toMutableList()
                } catch (exception: Exception) {
                    Timber.d(exception)
                    // No response: notify about the missing connection
                    EventBus.getDefault().postSticky(NoConnectionEvent())
                    return@launch
                }
            }
            // This is the same list that removeAll shrinks later, so the caller receives only
            // top-level operators with their children attached.
            operatorList = operators

            // Remember the cpo ids of the operators shown as partner
            WhitelabelingManager.shownAsPartnerCpoIds = operators.filter { it.isShownAsPartner }.map { it.cpoId }

            // Sub-operators are the operators that have a parentCpoId. They are collected first so
            // each parent can take its own subset below and so they can be dropped from the top
            // level afterwards.
            val subOperators = operators.filter { it.parentCpoId != null }.toMutableList()
            val homeOperatorIds = mutableSetOf<String>()

            operators.forEach { operator ->
                val subOperatorsOfCurrentOperator = subOperators.filter { subOperator ->
                    subOperator.parentCpoId == operator.cpoId
                }

                // any operator THAT IS ALREADY home and has suboperators
                // also has home property and all of its suboperators must also have home property
                // additionally all of the suboperators and the top level operator are home operators
                if (operator.isHomeOperator) {
                    // homeOperatorIds is a set, so a cpoId reached both as a home operator and as
                    // a child is stored only once.
                    homeOperatorIds.add(operator.cpoId)
                    subOperatorsOfCurrentOperator.forEach { subOp ->
                        subOp.isHomeOperator = true
                        homeOperatorIds.add(subOp.cpoId)
                    }
                }

                // Every operator, including sub-operators, gets its childOperators set, possibly
                // to an empty list.
                operator.childOperators = subOperatorsOfCurrentOperator
            }
            // Leaves only operators without a parentCpoId at the top level.
            operators.removeAll(subOperators)

            // Holds the home operators plus the direct children they marked as home.
            WhitelabelingManager.homenetCpoIds = homeOperatorIds.toList()

            // The default filter offers only top-level operators as options.
            val emptyFilter = ChargingLocationFilter.emptyFilter.copy(
                operatorFilterOptions = ChargingLocationFilter.getOperatorOptions(operators.toList())
            )
            chargingLocationRepository.setDefaultChargingLocationFilter(emptyFilter)

            // If no filter has been saved yet, the default is applied. Otherwise the user's filter
            // is kept, and only its operator list is refreshed.
            val filter = SPUtils.getChargingLocationFilter()
            if (filter == null) {
                chargingLocationRepository.setChargingLocationFilter(emptyFilter)
            } else {
                chargingLocationRepository.updateOperatorsInFilter(operators)
            }
        }.join()
        return operatorList
    }

    override suspend fun getMostRecentEvseListUpdateOfOperators(operators: List<Operator>?): Date? {
        return try {
            // Returns the latest EVSE list update among the given operators. It is null when
            // operators is null or empty, or when any operator has no stored date, because
            // requireNoNulls throws and the catch turns that into null.
            operators?.map { smatricsDatabase.operatorDao().selectLastEvseListUpdateFromOperator(it.cpoId) }?.requireNoNulls()?.maxBy { it }
        } catch (exception: Exception) {
            null
        }
    }

    override suspend fun findOperator(cpoId: String): Operator? {
        return smatricsDatabase.operatorDao().selectOperatorWithCpoId(cpoId)?.toDomainModel()
    }

    /**
     * Returns null without a customer or power. The tariff is matched by name against the
     * customer's offerId, then AC or DC ranges are chosen. The bounds are inclusive and the first
     * match wins: with ranges 0–11 and 11–22, power 11 picks 0–11.
     */
    override suspend fun getMatchedTariffChargeRange(customer: Customer?, cpoId: String, isAcEvse: Boolean, power: Double?): ChargeRange? {
        return if (customer == null) {
            null
        } else {
            val operator = findOperator(cpoId)
            val tariff = operator?.tariffs?.firstOrNull { it.tariffName == customer.offerId }
            val chargeRanges = if (isAcEvse) tariff?.ac else tariff?.dc
            chargeRanges?.firstOrNull {
                power != null && it.fromKw <= power && it.toKw >= power
            }
        }
    }

    private suspend fun getAllOperatorsFromNetwork(): List<Operator> {
        val operators: MutableList<Operator>

        // Any exception here propagates to the caller, which reports no connection.
        val response = whitelabelingApi.getWhitelabelingConfiguration(WhitelabelingManager.EMP_ID, "1")
        // A non-null hardcoded list takes precedence over what the response reports.
        val allOperatorsWhereBillingPerKwhIsPossible = WhitelabelingManager.HARDCODED_CPOS_WITH_KWH_SUPPORT ?: response.getAllOperatorsWhereBillingPerKwhIsPossible()

        // Outbound operators take the charge ranges keyed by their own cpoId from each tariff.
        // lastEvseListUpdate is read from the existing row before the table is wiped, so the date
        // survives a refresh.
        operators = response.anonymousAvailableOutboundCpos.map { entry ->
            val lastEvseUpdateDate = smatricsDatabase.operatorDao().selectLastEvseListUpdateFromOperator(entry.key)
            val tariffsOfOperator = response.tariffs?.map { tariff ->
                val chargeRanges = tariff.value.chargeRangesOutbound?.get(entry.key)
                Tariff(
                    tariffName = tariff.key,
                    ac = chargeRanges?.ac?.map { it.toDomainModel() } ?: listOf(),
                    dc = chargeRanges?.dc?.map { it.toDomainModel() } ?: listOf(),
                )
            } ?: listOf()

            Operator(
                cpoId = entry.key,
                displayName = entry.value.partnerName,
                isShownAsPartner = entry.value.isShownAsPartner,
                isPreselected = entry.value.isPreSelected,
                index = entry.value.index,
                supportsBillingPerKwh = allOperatorsWhereBillingPerKwhIsPossible.contains(entry.key),
                countries = entry.value.countries,
                lastEvseListUpdate = lastEvseUpdateDate,
                childOperators = null,
                parentCpoId = entry.value.parentCpo,
                isHomeOperator = false,
                tariffs = tariffsOfOperator,
                partnerNameFilter = entry.value.partnerNameFilterOutbound,
                remoteStartAllowed = entry.value.remoteStartAllowed
            )
        }.toMutableList()

        // Home network operators all share the tariffs' home charge ranges, are always flagged
        // home, and never have a parent.
        response.homeNetwork?.let {
            val homeOperators = it.map { op ->
                val lastEvseUpdateDate = smatricsDatabase.operatorDao().selectLastEvseListUpdateFromOperator(op.cpoId)
                val tariffsOfOperator = response.tariffs?.map { tariff ->
                    val chargeRanges = tariff.value.chargeRangesHome
                    Tariff(
                        tariffName = tariff.key,
                        ac = chargeRanges?.ac?.map { it.toDomainModel() } ?: listOf(),
                        dc = chargeRanges?.dc?.map { it.toDomainModel() } ?: listOf(),
                    )
                } ?: listOf()

                Operator(
                    cpoId = op.cpoId,
                    displayName = op.name,
                    isShownAsPartner = false,
                    isPreselected = op.preSelected,
                    index = op.position,
                    supportsBillingPerKwh = allOperatorsWhereBillingPerKwhIsPossible.contains(op.cpoId),
                    countries = op.countries,
                    lastEvseListUpdate = lastEvseUpdateDate,
                    childOperators = null,
                    parentCpoId = null,
                    isHomeOperator = true,
                    tariffs = tariffsOfOperator,
                    partnerNameFilter = op.partnerNameFilter,
                    remoteStartAllowed = op.remoteStartAllowed
                )
            }

            operators.addAll(homeOperators)
        }

        val allUniqueShownOperatorIds = operators.map { it.cpoId }

        // suboperators whose superoperator doesn't exist are not shown
        val operatorsFiltered = operators.filter { it.parentCpoId == null || allUniqueShownOperatorIds.contains(it.parentCpoId) }.toMutableList()
        operators.clear()
        operators.addAll(operatorsFiltered)

        // The id sets must be compared before the table is wiped below. Any added or removed
        // operator posts a sticky OperatorsChangeEvent.
        val allCachedSuperAndSubOperatorIds = smatricsDatabase.operatorDao().selectAllOperators().map { it.toDomainModel().cpoId }.toSet()
        if (allCachedSuperAndSubOperatorIds != operators.map { it.cpoId }.toSet()) {
            EventBus.getDefault().postSticky(OperatorsChangeEvent())
        }

        // The operator table is fully replaced rather than merged.
        smatricsDatabase.operatorDao().nukeOperators()
        smatricsDatabase.operatorDao().insertOperators(operators.map {
            it.toEntity()
        })

        // Only one config row, with id 0, is kept. Its colours are applied to WhitelabelingManager
        // right after the insert.
        smatricsDatabase.whitelabelingConfigDao().deleteAllWhitelabelingConfigs()
        val config = WhitelabelingConfigEntity(
            id = 0,
            lastUpdate = Date(),
            homePrimaryColor = response.dynamicPinColors?.homePrimaryColor,
            homeSecondaryColor = response.dynamicPinColors?.homeSecondaryColor,
            homeLightningColor = response.dynamicPinColors?.homeLightningColor,
            partnerPrimaryColor = response.dynamicPinColors?.partnerPrimaryColor,
            partnerSecondaryColor = response.dynamicPinColors?.partnerSecondaryColor,
            partnerLightningColor = response.dynamicPinColors?.partnerLightningColor,
            otherPrimaryColor = response.dynamicPinColors?.otherPrimaryColor,
            otherSecondaryColor = response.dynamicPinColors?.otherSecondaryColor,
            otherLightningColor = response.dynamicPinColors?.otherLightningColor,
            clusterPrimaryColor = response.dynamicPinColors?.clusterPrimaryColor,
            clusterTextColor = response.dynamicPinColors?.clusterTextColor
        )
        smatricsDatabase.whitelabelingConfigDao().insertWhitelabelingConfig(config)
        WhitelabelingManager.setWhitelabelingColorSchemeFromEntity(config)

        // When the response omits this field, the previously saved value stays in effect.
        response.operatorsWithSuboperatorDifferentiation?.let {
            WhitelabelingManager.operatorsWithSuboperatorDifferentiation = it
            SPUtils.saveOperatorsWithSuboperatorDifferentiation(it)
        }

        // The viewport is persisted for the lazy seed on the next start and emitted to current
        // collectors.
        response.initialMapViewport?.let {
            SPUtils.setInitialMapViewport(it)
            _initialViewport.emit(it)
        }

        SPUtils.setWLPartnerName(response.partnerName)
        // Saved last, so an exception in any earlier step leaves the old timestamp and the next
        // call tries the network again.
        SPUtils.saveLastWhitelabelingConfigurationCallTimestamp(Date())
        return operators
    }

    /**
     * Cached rows are returned as stored; the parent filtering done on the network path is not
     * repeated here.
     */
    private suspend fun getAllOperatorsFromCache(): List<Operator> {
        val operators = smatricsDatabase.operatorDao().selectAllOperators().map {
            it.toDomainModel()
        }

        return operators
    }

    companion object {
        /**
         * Compared against whole hours since the last successful network call.
         */
        const val WHITELABELING_CONFIGURATION_UPDATE_INTERVAL_IN_HOURS = 24
    }
}
