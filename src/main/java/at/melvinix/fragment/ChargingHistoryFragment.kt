/*
 * Shows the logged-in customer's charging history as a month-by-month list, with the card number
 * or contract id above it. A flow of the logged-in customer drives it: a non-null customer fills
 * the header and, while no adapter is set, afterViews wires the list and swipe-to-refresh and
 * starts loadChargingHistory. That load fetches history on the IO dispatcher and keeps usage
 * items. It attaches a location and EVSE to each item in parallel, then on the main thread builds
 * one entry per month up to now for HistoryAdapter, whose location-name requests go to PoiApi. A
 * LogoutUserEvent sends the host activity back to the map.
 */
package at.melvinix.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.data.network.poi.PoiApi
import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.databinding.FragmentChargingHistoryBinding
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.toDomain
import at.melvinix.history.HistoryAdapter
import at.melvinix.io.rest.events.LogoutUserEvent
import at.melvinix.util.DateTimeUtil
import at.melvinix.util.viewBindingWithOnDestroy

import dagger.hilt.android.AndroidEntryPoint

import de.greenrobot.event.EventBus

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

@AndroidEntryPoint
class ChargingHistoryFragment : Hilt_ChargingHistoryFragment(R.layout.fragment_charging_history) {

    companion object {
        /**
         * Mutable and shared by every instance of the fragment; it is the months argument of every
         * history request and the cap for maxMonths.
         */
        var MAX_MONTHS = 11
    }
    /**
     * When the binding is torn down, the RecyclerView's adapter is cleared, so the next non-null
     * customer emission finds no adapter and runs afterViews again.
     */
    private val binding by viewBindingWithOnDestroy(FragmentChargingHistoryBinding::bind) { binding ->
        binding.rvChargingHistory.adapter = null
    }
    /**
     * Starts at MAX_MONTHS and is lowered to the number of months since the customer's issue or
     * start month when that span is shorter.
     */
    private var maxMonths = MAX_MONTHS.toLong()
    /**
     * Mirrors the last onHiddenChanged value so setupActionBar only hides the toolbar logo while
     * the fragment is visible.
     */
    private var isFragmentHidden = false

    @Inject
    lateinit var poiApi: PoiApi

    @Inject
    lateinit var b2cApi: B2CApi

    var loggedInCustomer: Customer? = null
    private var isAdhocCustomer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registration lets EventBus deliver LogoutUserEvent to onEventMainThread on the main
        // thread.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupActionBar()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted from the flow on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                customerRepository.loggedInCustomerFlow.collect { customer ->
                    loggedInCustomer = customer
                    
                    // Only year and month are kept from timestamps like "2023-04-15T10:30+0100"; a
                    // string that does not match this pattern makes parse throw, and nothing here
                    // catches it.
                    val fmt: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmZ")
                    val beginDate: YearMonth?
                    if (customer != null) {
                        // The issue date wins; the start date is only used when there is no issue
                        // date, and with neither, maxMonths keeps its previous value.
                        beginDate = if (customer.issueDate != null) {
                            YearMonth.parse(customer.issueDate, fmt)
                        } else if (customer.startDate != null) {
                            YearMonth.parse(customer.startDate, fmt)
                        } else null

                        if (beginDate != null) {
                            val currentDate = YearMonth.now()
                            // A begin month in March and a current month in September of the same
                            // year give 6, which is below 11, so maxMonths becomes 6.
                            val beginToCurrent: Long = ChronoUnit.MONTHS.between(beginDate, currentDate)
                            if (beginToCurrent < MAX_MONTHS) {
                                maxMonths = beginToCurrent
                            }
                            Timber.d("maxmonths: $maxMonths")
                        }

                        // A customer counts as ad hoc only when printedNumber is null; an empty
                        // printedNumber is not ad hoc but still falls to the contract-id branch
                        // below.
                        isAdhocCustomer = customer.printedNumber == null
                        if (!isAdhocCustomer && !customer.printedNumber.isNullOrEmpty()) {
                            binding.tvCardNumberTitle.setText(R.string.card_number)

                            binding.tvCardNumber.text = if (!TextUtils.isEmpty(customer.printedNumber)) customer.printedNumber else ""
                        } else {
                            binding.tvCardNumberTitle.setText(R.string.contract_id)
                            // A null or empty contract id shows an empty string rather than the
                            // text "null".
                            binding.tvCardNumber.text = if (!TextUtils.isEmpty(customer.contractId)) customer.contractId else ""
                        }
                    }
                    
                    // A logout or missing customer empties the list; a customer only starts a load
                    // when no adapter is set, so repeated emissions do not refetch.
                    if (customer == null) {
                        binding.rvChargingHistory.adapter = null
                    } else if (binding.rvChargingHistory.adapter == null) {
                        afterViews()
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Stored before setupActionBar runs, because that method reads it to decide whether to
        // hide the logo.
        isFragmentHidden = hidden

        if (!hidden) {
            setupActionBar()
        } else {
            resetActionBar()
            (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
        }

    }

    private fun setupActionBar() {
        val mainActivity = activity as MainActivity?
        mainActivity?.let {
            if (!isFragmentHidden) {
                it.hideToolbarLogo()
            }
            it.supportActionBar?.apply {
                setTitle(R.string.menu_my_charges)
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_drawer)
            }
        }
    }

    private fun resetActionBar() {
        val mainActivity = activity as MainActivity?
        mainActivity?.let {
            it.showToolbarLogo()
            it.supportActionBar?.apply {
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(false)
                setHomeAsUpIndicator(R.drawable.ic_drawer)
            }
        }
    }

    fun afterViews() {
        val mainActivity = requireActivity() as MainActivity

        mainActivity.showProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
        // A fresh LinearLayoutManager is set each time afterViews runs, replacing any earlier one.
        binding.rvChargingHistory.layoutManager = LinearLayoutManager(binding.rvChargingHistory.context)
        binding.tvNoLoadingData.visibility = View.GONE
        
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                loadChargingHistory()
            } catch (e: Exception) {
                (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
                binding.swipeRefresh.isEnabled = true
            }
        }
        
        // Pull-to-refresh reruns the same load; on failure the spinner stops and refreshing is
        // enabled again so the user can retry.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = true
            binding.tvNoLoadingData.visibility = View.GONE
            viewLifecycleOwner.lifecycleScope.launch {
                 try {
                    loadChargingHistory()
                 } catch (e: Exception) {
                     (requireActivity() as MainActivity).hideProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
                     binding.swipeRefresh.isRefreshing = false
                     binding.swipeRefresh.isEnabled = true
                 }
            }
        }
    }

    private suspend fun loadChargingHistory() {
        // Everything below runs on the IO dispatcher except the two main-thread blocks, which
        // touch views and the activity.
        withContext(Dispatchers.IO) {
             withContext(Dispatchers.Main) {
                 (requireActivity() as MainActivity).showProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
                 binding.tvNoLoadingData.visibility = View.GONE
                 // Refresh stays disabled until the load reaches one of the two main-thread
                 // endings or an exception reaches the catch blocks in afterViews.
                 binding.swipeRefresh.isEnabled = false
             }

            // Load charging history from B2C API
            val results = b2cApi.getChargingHistory(months = MAX_MONTHS)
            
            // Filter relevant items
            val chargingHistoryItems = results.filter { item ->
               item.rateResults.any { result -> result.chargeCode.contains("Usage") }
            }

            // Resolve charging location and EVSE for each item
            val hydrationJobs = chargingHistoryItems.map { item: ChargingHistoryItemFromNetwork ->
                launch {
                    // Items without an EVSE id keep no location or EVSE and skip the lookup.
                    val evseId = item.evseId ?: return@launch
                    item.chargingLocation = chargingLocationRepository.findChargingLocationContainingEvseId(evseId)
                    // The EVSE is the first one in the found location whose id equals the item's
                    // id; it stays null when no location was found.
                    item.evse = item.chargingLocation?.evses?.find { evse -> evse.evseId == evseId }
                }
            }
            // All lookups run concurrently as children of this scope, and grouping waits until
            // every one has finished so each item's location fields are filled.
            hydrationJobs.joinAll()
            
            withContext(Dispatchers.Main) {
                 // Grouping
                 val itemsGroupedByMonth = ArrayMap<YearMonth, ArrayList<ChargingHistoryItemFromNetwork>>()
                 chargingHistoryItems.forEach { item ->
                     val month = DateTimeUtil.getHistoryMonth(item.historyEvent.startTime)
                     // Each item goes into the list of its history month, creating that list on
                     // the first item of the month.
                     itemsGroupedByMonth.getOrPut(month) { arrayListOf() }.add(item)
                 }
                 
                 // Null only when no usage item was returned, which selects the empty-state
                 // branch.
                 val minMonth = itemsGroupedByMonth.keys.minOrNull()
                 val currentMonth = YearMonth.now()
                 
                 if (minMonth != null) {
                     val months = ArrayList<HistoryAdapter.Month>()
                     
                     // Create Month objects for each month between min and current
                     for (year in minMonth.year..currentMonth.year) {
                         // Months are filled in without gaps: from November of one year to
                         // February of the next gives 11 and 12, then 1 and 2, four entries, with
                         // empty lists for months that had no charges.
                         val startMonth = if (year == minMonth.year) minMonth.monthValue else 1
                         val endMonth = if (year == currentMonth.year) currentMonth.monthValue else 12
                         
                         for (monthValue in startMonth..endMonth) {
                             val yearMonth = YearMonth.of(year, monthValue)
                             // Items grouped under a month after the current one are not covered
                             // by this loop and are left out.
                             val historyItems = itemsGroupedByMonth[yearMonth] ?: arrayListOf()
                             // Sort items by date desc
                             if (historyItems.size > 1) {
                                  // Newest charge first inside each month.
                                  historyItems.sortByDescending { DateTimeUtil.toDate(it.historyEvent.startTime) }
                             }
                             months.add(HistoryAdapter.Month(yearMonth, historyItems))
                         }
                     }
                     // Final order comes from HistoryAdapter.Month's own comparison, not from the
                     // loop order.
                     months.sort()
                     
                     val existingAdapter = binding.rvChargingHistory.adapter as HistoryAdapter?
                     if (existingAdapter == null || existingAdapter.parentItemList != months) {
                         binding.rvChargingHistory.adapter = HistoryAdapter(requireActivity(), months)
                     }
                     
                     (binding.rvChargingHistory.adapter as HistoryAdapter?)?.let { historyAdapter ->
                         historyAdapter.setGetEvseName { index, evseIds ->
                             viewLifecycleOwner.lifecycleScope.launch {
                                 // Pairs keep the order of evseIds; an EVSE with no matching
                                 // location is paired with null.
                                 val remoteNames = ArrayList<Pair<String, String?>>()
                                 
                                 val locationsDto = try {
                                     poiApi.getLocationsForEvseIds(EvseIdsRequest(evseIds))
                                 } catch (e: Exception) {
                                     Timber.e(e)
                                     // On a failed request the error is logged and that month's
                                     // EVSE names are left as they were.
                                     return@launch
                                 }
                                 
                                 evseIds.forEach { evseId ->
                                     val location = locationsDto.find { it.evses.any { evse -> evse.evseId == evseId } }
                                     // The name is the first location, in response order, that
                                     // lists this EVSE id.
                                     val locationName = location?.toDomain()?.name_2
                                     remoteNames.add(Pair(evseId, locationName))
                                 }
                                 
                                 withContext(Dispatchers.Main) {
                                     historyAdapter.updateEvsesForMonth(index, remoteNames)
                                 }
                             }
                         }
                     }
                     
                     (requireActivity() as MainActivity).hideProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
                     binding.swipeRefresh.isRefreshing = false
                     binding.swipeRefresh.isEnabled = true
                     binding.tvNoLoadingData.visibility = View.GONE
                     
                     if (chargingHistoryItems.isEmpty()) {
                         binding.tvNoLoadingData.visibility = View.VISIBLE
                     }
                 } else {
                     // No history items: show the empty state
                     (requireActivity() as MainActivity).hideProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
                     binding.swipeRefresh.isRefreshing = false
                     binding.swipeRefresh.isEnabled = true
                     binding.tvNoLoadingData.visibility = View.VISIBLE
                 }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the title and logo display flags are reset; the cast expects the host to be an
        // AppCompatActivity.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayUseLogoEnabled(false)
            supportActionBar.setDisplayShowTitleEnabled(false)
        }
    }

    fun onEventMainThread(@Suppress("unused") event: LogoutUserEvent?) {
        // Logout returns to the map only when the host is MainActivity; otherwise the event is
        // ignored.
        if (activity != null && activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.showMap()
        }
    }
}
