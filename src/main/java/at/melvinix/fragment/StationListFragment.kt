/*
 * Shows a list of charging locations, either the repository's filtered set or the user's
 * favorites, chosen by a boolean argument, and keeps their live EVSE status current. Repository
 * flows collected in onViewCreated feed setChargingLocations, which sorts by distance, caps the
 * list, stores it in chargingLocations and submits it to the adapter. The adapter then calls back
 * onCurrentListChanged. Scroll idle, pull-to-refresh and list size changes call updateStatus,
 * which fetches status or addresses for the visible rows on IO and merges the results back through
 * setChargingLocations. Each updateStatus call cancels the job started by the previous call.
 */
package at.melvinix.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.content.res.Resources

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.melvinix.MainActivity
import at.melvinix.OnCurrentListChangedListener
import at.melvinix.R
import at.melvinix.StationListAdapter
import at.melvinix.databinding.FragmentStationListBinding
import at.melvinix.domain.Result
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.util.LastKnownLocationProvider
import at.melvinix.util.viewBindingWithOnDestroy

import dagger.hilt.android.AndroidEntryPoint

import de.greenrobot.event.EventBus

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold

import timber.log.Timber

@AndroidEntryPoint
class StationListFragment : Hilt_StationListFragment(R.layout.fragment_station_list), OnCurrentListChangedListener{

    /**
     * When the view binding is torn down, the adapter and scroll listeners are detached from the
     * RecyclerView, so the old view is no longer referenced through them.
     */
    private val binding by viewBindingWithOnDestroy(FragmentStationListBinding::bind) { binding ->
        binding.stationList.adapter = null
        binding.stationList.clearOnScrollListeners()
    }
    private var actionFilterItem: MenuItem? = null
    private var _disposable: Disposable? = null

    /**
     * Holds the running status job from updateStatus, so the next call can cancel it before
     * starting a new one.
     */
    private var evseStatusUpdateJob: Job? = null

    /**
     * The scroll listener and the refresh handler write the first visible position and visible row
     * count here. A later idle scroll state reads them back.
     */
    private var currentFirst = 0
    private var currentCount = 0
    private var isFavorites = false

    private var bus: EventBus? = null

    @Inject
    lateinit var operatorRepository: OperatorRepository

    /**
     * Set by scrollToTop and read in onCurrentListChanged, which performs the scroll once the next
     * list has been committed.
     */
    private var scrollToTopDueToNewFilter: Boolean = false

    internal var adapter: StationListAdapter? = null

    /**
     * Holds the list last handed to the adapter, already sorted and capped. The favorites diff
     * looks up row indices in it, and updateStatus merges fresh results into it by id.
     */
    internal var chargingLocations = listOf<DisplayLocationWithEvses>()

    companion object{
        // Caps how many locations are shown. For example, 250 locations are sorted by distance and
        // only the nearest 100 are kept.
        private const val CHARGING_LOCATIONS_LIMIT = 100

        const val FRAGMENT_NAME = "List"
        const val FRAGMENT_NAME_FAVORITES = "FavoritesList"

        const val EXTRA_IS_FAVORITES = "isFavorites"

        // Builds an instance whose arguments turn on favorites mode. onCreate reads that flag
        // back.
        fun getFavoritesFragment() = StationListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_IS_FAVORITES, true)
            }
        }
    }

    /**
     * Hides the list's progress bar when the fragment pauses, so it is not left showing after
     * leaving the screen.
     */
    override fun onPause() {
        super.onPause()
        if (this.activity != null) {
            (activity as MainActivity).hideProgressBar(MainActivity.MainFragmentType.LIST)
        }
    }

    /**
     * Shows the toolbar logo and hides the title, with the menu icon as the home indicator.
     * onHiddenChanged calls this again when the fragment is shown.
     */
    private fun setupActionBar(){
        (activity as MainActivity?)?.let {
            it.showToolbarLogo()
            it.supportActionBar?.apply {
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(false)
                setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if(arguments != null)
            // Without arguments the flag stays false, so the filtered list is shown.
            isFavorites = requireArguments().getBoolean(EXTRA_IS_FAVORITES, false)
        bus = EventBus.getDefault()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        // The adapter, divider and scroll listener are set up only while adapter is still null.
        if(adapter == null) {
            adapter = StationListAdapter(customerRepository, chargingProcessRepository, chargingLocationRepository).apply {
                setOnCurrentListChangedListener(this@StationListFragment)
            }
            binding.stationList.adapter = adapter
            binding.stationList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            binding.stationList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    (recyclerView.layoutManager as LinearLayoutManager?)?.let {
                        currentFirst = it.findFirstVisibleItemPosition()
                        // This is last minus first plus one, the visible row count. For
                        // example, first 3 and last 7 give 5, so positions 3..7 are updated. With
                        // no rows both positions are -1 and the count is 0.
                        currentCount = if (currentFirst < 0) 0 else it.findLastVisibleItemPosition() - currentFirst + 1
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Status is fetched only once scrolling settles, not on every onScrolled
                    // frame, and only when at least one row is visible.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE && currentCount > 0){
                        updateStatus(currentFirst, currentCount)
                    }
                }
            })
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // runningFold keeps the previous set of favorite ids. Each new emission is compared
            // against it to refresh only the affected rows.
            chargingLocationRepository.favoriteChargingLocationsIdsFlow
                .runningFold(emptyList<String>()) { previous, current ->
                    val differences = (previous - current.toSet()) union (current - previous.toSet())
                    val indices = differences.mapNotNull { newElement ->
                        // Map the changed ids to their positions in the current chargingLocations list
                        chargingLocations.indexOfFirst { it.id == newElement }.takeIf { it >= 0 }
                    }
                    // Ids that are not in the shown list are dropped by mapNotNull. Only rows on
                    // screen whose favorite state flipped are rebound.
                    indices.forEach { index ->
                        adapter?.notifyItemChanged(index)
                    }
                    current
                }.launchIn(this)

            if(isFavorites){
                chargingLocationRepository.favoriteChargingLocationsIdsFlow
                    .onEach {
                        // Every change to the favorites reloads the full favorite locations on IO
                        // and submits them.
                        withContext(Dispatchers.IO){
                            val favorites = chargingLocationRepository.getFavoriteChargingLocations()
                            setChargingLocations(favorites)
                        }
                    }.launchIn(this)
            }
            else {
                chargingLocationRepository.filteredChargingLocationsFlow
                    .distinctUntilChanged { old, new ->
                        (old::class == new::class) && (old.data == new.data)
                    }
                    .onEach { result ->
                        if (result is Result.Loading) {
                            (activity as? MainActivity)?.showProgressBar(MainActivity.MainFragmentType.LIST)
                            return@onEach
                        }
                        val locations = result.data ?: return@onEach

                        // If we have Error or Empty, do nothing
                        if (locations.isEmpty() && result !is Result.Success) {
                            return@onEach
                        }

                        // A change in size makes setChargingLocations submit null first, so the
                        // adapter rebuilds the list instead of diffing it.
                        val listSizeChanged = locations.size != chargingLocations.size
                        setChargingLocations(locations, listSizeChanged)
                        (activity as? MainActivity)?.hideProgressBar(MainActivity.MainFragmentType.LIST)
                    }
                    .launchIn(this)
            }
        }
        // Turns off item animations, so the rebinds from notifyItemChanged and list submissions
        // show without transition effects.
        binding.stationList.itemAnimator = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.action_menu, menu)
        actionFilterItem = menu.findItem(R.id.action_filter)
        setFilterIcon()
    }

    private fun setFilterIcon() {
        if(activity == null){
            return
        }
        // Uses the active filter icon when any filter is applied. In favorites mode the item is
        // hidden.
        actionFilterItem?.icon = if (chargingLocationRepository.isAnyFilterCurrentlyApplied()) {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_filter_active, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_filter, null)
        }
        actionFilterItem?.isVisible = !isFavorites
    }

    /**
     * The filter item opens the filter screen and reports that it handled the tap. Other items go
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.action_filter) {
        (requireActivity() as MainActivity).navigateToFragment(MainActivity.MainFragmentType.FILTER)
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refresh colours and the refresh listener are set each time the fragment resumes.
        initUI()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            (activity as? MainActivity)?.hideProgressBar(MainActivity.MainFragmentType.LIST)
        } else {
            // Set the filter icon state and the Actionbar again
            setFilterIcon()
            setupActionBar()
        }
    }

    override fun onDestroy() {
        _disposable?.dispose()
        super.onDestroy()
    }

    // Region UI
    private fun initUI() {
        try {
            binding.swipeRefresh.setColorSchemeColors(
                requireActivity().resources.getColor(R.color.color_secondary),
                requireActivity().resources.getColor(R.color.color_primary)
            )

            binding.swipeRefresh.setOnRefreshListener {
                // In favorites mode a pull refreshes every shown favorite. Otherwise only the
                // visible rows are refreshed, with the same first and count arithmetic as the
                // scroll listener.
                if(isFavorites){
                    refreshStatusOfAllFavorites()
                }
                else{
                    (binding.stationList.layoutManager as LinearLayoutManager?)?.let {
                        currentFirst = it.findFirstVisibleItemPosition()
                        currentCount = if (currentFirst < 0) 0 else it.findLastVisibleItemPosition() - currentFirst + 1
                        updateStatus(currentFirst, currentCount)
                    }
                }
            }
        } catch (e: Resources.NotFoundException) {
            // A missing colour resource is logged, and the refresh setup in this try block is
            // skipped.
            Timber.tag("Smatrics").d("List initUI swipe refresh: %s", e.message)
        }
    }
    // EndRegion UI

    fun scrollToTop() {
        scrollToTopDueToNewFilter = true
    }

    // TODO: Look into setting stationlist in one place,
    //  not in two
    @SuppressLint("UseRequireInsteadOfGet")
    internal suspend fun setChargingLocations(
        locations: List<DisplayLocationWithEvses>,
        resetFirst: Boolean = false,
    ) {
        var chargingLocations = locations
        if (LastKnownLocationProvider.lastKnownLocation != null) {
            // Sorting by distance happens only when a last known location exists. Otherwise the
            // repository order is kept.
            chargingLocations = locations.sortedBy { it.getDistance(activity) }
        }
        // Only take a certain amount of elements
        chargingLocations = chargingLocations.take(CHARGING_LOCATIONS_LIMIT)
        try {
            // The field and the adapter are written on the main thread, because callers run on IO.
            withContext(Dispatchers.Main) {
                this@StationListFragment.chargingLocations = chargingLocations
                if(resetFirst) {
                    adapter?.submitList(null)
                }
                adapter?.submitList(chargingLocations)
            }
        } catch (e: Exception) {
            // Any failure while submitting is logged and the previous list stays shown.
            Timber.tag("Smatrics").d("StationListFragment initList: %s", e.message)
        }
    }

    // Region Station-Status
    private fun updateStatus(currentFirst: Int, currentCount: Int) {
        val currentList = adapter!!.currentList
        // A start beyond the end of the list means the rows no longer exist, so no job is started.
        if(currentFirst >= currentList.size){
            return
        }
        var currentCount = currentCount
        // Clamps the range to the list end. For example, with a size of 12, first 8 and count 10,
        // the count becomes 4 and rows 8 to 11 are used.
        if(currentCount + currentFirst >= currentList.size)
            currentCount = currentList.size - currentFirst
        val evseStatusUpdateJob = evseStatusUpdateJob
        // Stop update job if it is still running
        if (evseStatusUpdateJob != null) {
            Timber.d("EVSE update interval of visible charging locations cancelled.")
            evseStatusUpdateJob.cancel()
        }

        Timber.d("Starting new EVSE update interval of visible charging locations.")
        this@StationListFragment.evseStatusUpdateJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val chargingLocationsToBeUpdated = arrayListOf<DisplayLocationWithEvses>()
            val chargingLocationsWithoutAddress = arrayListOf<DisplayLocationWithEvses>()

            // Rows with no address get their full data fetched. Rows with an address are refreshed
            // only when shouldUpdateEvseStatus is set.
            for (it in currentFirst until currentFirst + currentCount) {
                val chargingLocation = currentList[it]
                if (chargingLocation.address == null) {
                    chargingLocationsWithoutAddress.add(chargingLocation)
                } else if (chargingLocation.shouldUpdateEvseStatus) {
                    chargingLocationsToBeUpdated.add(chargingLocation)
                }
            }

            // We get the charging location with updated evseStatus
            val updatedChargingLocation =
                chargingLocationRepository.updateEvseStatusOfLocations(chargingLocationsToBeUpdated)

            val chargingLocationWithFetchedAddress = chargingLocationRepository
                .getChargingLocationsExtended(chargingLocationsWithoutAddress.map { it.id })
                .map { it.toDisplayChargingLocation() }

            val chargingLocationUpdate = updatedChargingLocation + chargingLocationWithFetchedAddress
            withContext(Dispatchers.Main) {
                // Merge the updated location with our chargingLocations
                val updatedList = chargingLocations.toMutableList()
                // Results are matched by id, because the list may have changed while the job ran.
                // Ids no longer present are ignored.
                chargingLocationUpdate.forEach { updatedLocation ->
                    val foundIndex = updatedList.indexOfFirst { it.id == updatedLocation.id }
                    if (foundIndex >= 0) {
                        updatedList[foundIndex] = updatedLocation
                    }
                }
                // The merged list goes through setChargingLocations, so it is sorted and capped
                // again before submission.
                setChargingLocations(updatedList)

                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * The adapter calls this after each list commit. It stops the refresh spinner and hides the
     * progress bar.
     */
    override fun onCurrentListChanged(
        previousList: List<DisplayLocationWithEvses>,
        currentList: List<DisplayLocationWithEvses>
    ) {
        binding.swipeRefresh.isRefreshing = false
        if (this.activity != null) {
            (activity as MainActivity).hideProgressBar(MainActivity.MainFragmentType.LIST)
        }
        binding.tvNoFavorites.apply {
            // With no rows, the empty message is shown, worded for favorites or for stations.
            visibility = if (currentList.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = getString(
                if (isFavorites) R.string.error_noFavorites
                else R.string.error_noStations
            )
        }
        if(scrollToTopDueToNewFilter){
            val layoutManager = binding.stationList.layoutManager as LinearLayoutManager?
            if(layoutManager == null || layoutManager.findFirstVisibleItemPosition() != 0){
                binding.stationList.scrollToPosition(0)
                scrollToTopDueToNewFilter = false
            }
        }

        // A changed row count triggers a status fetch for the first 10 rows, as long as the view
        // still exists. updateStatus trims that range to the list size.
        if(previousList.size != currentList.size && view != null){
            updateStatus(0,10)
        }
    }

    private fun refreshStatusOfAllFavorites(){
        activity?.let {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Each shown favorite has its status updated one after another on IO. The
                // favorites are then reloaded and submitted, and the spinner is stopped on the
                // main thread.
                chargingLocations.forEach {
                    chargingLocationRepository.updateEvseStatusOfLocation(it)
                }
                val favorites = chargingLocationRepository.getFavoriteChargingLocations()
                setChargingLocations(favorites)

                withContext(Dispatchers.Main) {
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }
}
