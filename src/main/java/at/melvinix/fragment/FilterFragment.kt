/*
 * Edits a charging-location filter on a working copy and writes that copy to the charging location
 * repository only when the user confirms. onViewCreated loads the stored filter into the copy,
 * pushes it into the views through setCurrentFilterSelections, and wires the controls so each
 * change edits only the copy. Operator rows come from OperatorsAdapter, whose switches call back
 * into onOperatorFilterChecked. The confirm menu item saves a deep copy and navigates back. Cancel
 * reloads the stored filter before leaving, reset loads the repository's default filter, and a
 * DefaultFilterUpdatedEvent fills in operator options when the copy has none.
 */
package at.melvinix.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.melvinix.MainActivity
import at.melvinix.MainActivity.MainFragmentType
import at.melvinix.NavUtil
import at.melvinix.R
import at.melvinix.databinding.FragmentStationFilterBinding
import at.melvinix.domain.ChargingLocationFilter
import at.melvinix.domain.OpeningTimesFilterType
import at.melvinix.domain.OperatorFilterOption
import at.melvinix.domain.models.BillingType
import at.melvinix.domain.models.ConnectorPlugType
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.io.rest.events.DefaultFilterUpdatedEvent
import at.melvinix.util.viewBinding
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class FilterFragment : Hilt_FilterFragment(R.layout.fragment_station_filter) {

    /**
     * Used only to decide whether the per-kWh billing row is shown.
     */
    @Inject
    lateinit var operatorRepository: OperatorRepository

    // Working copy of the filter, only stored in the repository when confirmed
    private var temporaryChargingLocationFilter: ChargingLocationFilter =
        ChargingLocationFilter.emptyFilter.deepCopy()

    /**
     * Only valid between onViewCreated and onDestroyView, so every method that touches it assumes
     * a live view.
     */
    private val binding by viewBinding(FragmentStationFilterBinding::bind)

    /**
     * Created with the fragment and kept across view recreations. Its callback writes checked
     * states into the working copy, not into the repository.
     */
    private val operatorsAdapter = OperatorsAdapter(::onOperatorFilterChecked)

    override fun onPause() {
        // Hides the activity's progress bar whenever this screen leaves the foreground.
        super.onPause()
        (requireActivity() as MainActivity).hideProgressBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called and the confirm and cancel actions
        // do not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.filter_action_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_yes -> {
                hideKeyboard()
                // A deep copy is stored so that later edits to the working copy cannot change the
                // saved filter.
                chargingLocationRepository.setChargingLocationFilter(
                    temporaryChargingLocationFilter.deepCopy(),
                )
                // Passing true makes a return to the list scroll it to the top, so the newly
                // filtered results are seen from the start.
                closeFilter(true)
                (activity as? MainActivity)?.filterWasApplied = true
            }
            R.id.action_no -> {
                closeFilterAndDiscardSelections()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Resets the working copy and the views to the stored filter before leaving, so reopening the
     * screen shows saved values rather than abandoned edits.
     */
    fun closeFilterAndDiscardSelections() {
        hideKeyboard()
        temporaryChargingLocationFilter =
            chargingLocationRepository.getChargingLocationFilter().deepCopy()
        setCurrentFilterSelections()
        (activity as? MainActivity)?.filterWasApplied = false
        closeFilter(false)
    }

    private fun hideKeyboard() {
        // A null manager is tolerated. The flag 0 hides the keyboard regardless of how it was
        // opened.
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so the event handler only runs while the
        // binding is valid.
        EventBus.getDefault().register(this)
        // The query runs on IO. repeatOnLifecycle restarts the block each time the view reaches
        // STARTED and cancels it at STOP, so operators are re-read on every return to the
        // foreground. Visibility is switched on Main because views must be changed on the UI
        // thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val allOperators = operatorRepository.getAllOperatorsWithChildOperators()
                // Child operators count as well. For example, a parent without PER_KWH whose child
                // supports it still shows the row. A null child list counts as no children.
                val showPerKwhFilter = allOperators
                    .flatMap { listOf(it) + (it.childOperators ?: emptyList()) }
                    .any { it.supportedBillingTypes.contains(BillingType.PER_KWH) }
                withContext(Dispatchers.Main) {
                    binding.llFilterBillingType.visibility =
                        if (showPerKwhFilter) View.VISIBLE else View.GONE
                }
            }
        }

        // Copied before setCurrentFilterSelections below so the views show the stored values while
        // edits stay off the repository's instance.
        temporaryChargingLocationFilter = chargingLocationRepository.getChargingLocationFilter()
            .deepCopy()

        with(binding) {
            rvOperatorsFilter.adapter = operatorsAdapter
            setCurrentFilterSelections()

            // The Type 2 card covers both the connector and the outlet. Both are toggled, and the
            // card follows the result for Type2Connector. For example, when neither is selected,
            // one tap adds both and marks the card selected.
            cvPlugType2.setOnClickListener {
                val isSelected = togglePlugFilter(ConnectorPlugType.Type2Connector)
                togglePlugFilter(ConnectorPlugType.Type2Outlet)
                togglePlugType(binding.cvPlugType2, binding.ivPlugType2, isSelected)
            }
            cvCombo.setOnClickListener {
                val isSelected = togglePlugFilter(ConnectorPlugType.Combo)
                togglePlugType(binding.cvCombo, binding.ivCombo, isSelected)
            }
            cvChademo.setOnClickListener {
                val isSelected = togglePlugFilter(ConnectorPlugType.Chademo)
                togglePlugType(binding.cvChademo, binding.ivChademo, isSelected)
            }
            // The Other card covers Unknown and Schuko the same way, and its state follows
            // Unknown.
            cvOther.setOnClickListener {
                val isSelected = togglePlugFilter(ConnectorPlugType.Unknown)
                togglePlugFilter(ConnectorPlugType.Schuko)
                togglePlugType(binding.cvOther, binding.ivOther, isSelected)
            }

            // Slider values are truncated, not rounded. For example, 22.7 is stored as 22.
            rsbChargingPower.onRangeChanged { minValue, maxValue ->
                temporaryChargingLocationFilter.selectedChargingPowerRange =
                    Pair(minValue.toInt(), maxValue.toInt())
            }

            // Also fires when setCurrentFilterSelections sets isChecked, which writes the same
            // value back.
            switchNoPowerInfo.setOnCheckedChangeListener { _, isActive ->
                temporaryChargingLocationFilter.selectedNoPowerInfo = isActive
            }

            switchBillingPerKwh.setOnCheckedChangeListener { _, isActive ->
                temporaryChargingLocationFilter.selectedBillingPerKwhIsPossible = isActive
            }

            rgOperatingHours.setOnCheckedChangeListener { _, _ -> }
            // Only the newly checked button writes, and the unchecked callback is ignored, so each
            // change sets exactly one opening-times type.
            btnAll.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    temporaryChargingLocationFilter.selectedOpeningTimesType =
                        OpeningTimesFilterType.ALL_OPENING_TIMES
                }
            }
            btn24h.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    temporaryChargingLocationFilter.selectedOpeningTimesType =
                        OpeningTimesFilterType.AVAILABLE_24_HOURS
                }
            }
            btnNow.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    temporaryChargingLocationFilter.selectedOpeningTimesType =
                        OpeningTimesFilterType.AVAILABLE_NOW
                }
            }
        }

        with(binding.resetButton) {
            isClickable = true
            setOnClickListener { resetFilterToDefault() }
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. It fills
     * operators only when the copy has none, for example when defaults arrive after the screen
     * opened, so existing operator selections are kept.
     */
    fun onEventMainThread(event: DefaultFilterUpdatedEvent) {
        if (temporaryChargingLocationFilter.operatorFilterOptions.isEmpty()) {
            with(chargingLocationRepository.getDefaultChargingLocationFilter()) {
                temporaryChargingLocationFilter.operatorFilterOptions = this.operatorFilterOptions
            }
            operatorsAdapter.submitList(temporaryChargingLocationFilter.operatorFilterOptions)
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Builds a new list with only the matching option replaced through copyChecked. The list is
     * not resubmitted because the tapped switch already shows the new state.
     */
    internal fun onOperatorFilterChecked(operatorFilterItem: OperatorFilterOption, isChecked: Boolean) {
        temporaryChargingLocationFilter.apply {
            operatorFilterOptions = operatorFilterOptions.map {
                if (it.isSameOption(operatorFilterItem)) {
                    it.copyChecked(isChecked)
                } else {
                    it
                }
            }
        }
    }

    /**
     * Returns to the screen that was visible before the filter opened. Any value other than map,
     * list or favorites, including null, falls back to the map.
     */
    private fun closeFilter(newFilterWasSet: Boolean) {
        with(requireActivity() as MainActivity) {
            when (NavUtil.lastVisibleFragmentBeforeFilter) {
                MainFragmentType.MAP -> navigateToFragment(MainFragmentType.MAP)
                MainFragmentType.LIST -> {
                    if (newFilterWasSet) {
                        navigateToListFragmentAndScrollToTop()
                    } else {
                        navigateToFragment(MainFragmentType.LIST)
                    }
                }

                MainFragmentType.FAVORITES -> navigateToFragment(MainFragmentType.FAVORITES)
                else -> navigateToFragment(MainFragmentType.MAP)
            }
        }
    }

    /**
     * Pushes every value of the working copy into the views. The plug cards read Type2Connector
     * and Unknown, matching their click handlers. Exceptions are logged and swallowed, so a
     * failure part way through leaves the later views unchanged.
     */
    private fun setCurrentFilterSelections() {
        try {
            with(binding) {
                togglePlugType(
                    cvPlugType2,
                    ivPlugType2,
                    temporaryChargingLocationFilter.selectedPlugTypes.contains(
                        ConnectorPlugType.Type2Connector,
                    ),
                )
                togglePlugType(
                    cvCombo,
                    ivCombo,
                    temporaryChargingLocationFilter.selectedPlugTypes.contains(
                        ConnectorPlugType.Combo,
                    ),
                )
                togglePlugType(
                    cvChademo,
                    ivChademo,
                    temporaryChargingLocationFilter.selectedPlugTypes.contains(
                        ConnectorPlugType.Chademo,
                    ),
                )
                togglePlugType(
                    cvOther,
                    ivOther,
                    temporaryChargingLocationFilter.selectedPlugTypes.contains(
                        ConnectorPlugType.Unknown,
                    ),
                )

                // Setting isChecked triggers the listeners registered in onViewCreated, which
                // write the same value back into the copy.
                switchBillingPerKwh.isChecked =
                    temporaryChargingLocationFilter.selectedBillingPerKwhIsPossible

                // The when covers all three types, so the group always receives one button id.
                rgOperatingHours.check(
                    when (temporaryChargingLocationFilter.selectedOpeningTimesType) {
                        OpeningTimesFilterType.ALL_OPENING_TIMES -> btnAll.id
                        OpeningTimesFilterType.AVAILABLE_24_HOURS -> btn24h.id
                        OpeningTimesFilterType.AVAILABLE_NOW -> btnNow.id
                    },
                )

                temporaryChargingLocationFilter
                    .selectedChargingPowerRange
                    .let { (minValue, maxValue) -> rsbChargingPower.setProgress(minValue, maxValue) }
                switchNoPowerInfo.isChecked = temporaryChargingLocationFilter.selectedNoPowerInfo

            }
            // notifyDataSetChanged makes every visible row rebind, whatever the isSame-based diff
            // from submitList decides.
            operatorsAdapter.submitList(temporaryChargingLocationFilter.operatorFilterOptions)
            operatorsAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            Timber.e(e, "Fernwatt: StationFilerFragment setCurrentFilterViewStates")
        }
    }

    private fun resetFilterToDefault() {
        try {
            // Scrolls to the top first so the reset controls are in view. The default is
            // deep-copied so that edits cannot change it, and nothing is saved until confirm.
            binding.root.fullScroll(View.FOCUS_UP)
            temporaryChargingLocationFilter =
                chargingLocationRepository.getDefaultChargingLocationFilter().deepCopy()
            setCurrentFilterSelections()
        } catch (e: Exception) {
            Timber.d("Fernwatt: StationFilerFragment resetFilterToDefault: " + e.message)
        }
    }

    private fun showDialog(titleResId: Int, messageResId: Int) {
        val builder = AlertDialog.Builder(requireContext(), R.style.PopUp)
        builder.setTitle(titleResId)
        builder.setMessage(messageResId)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }

    // Returns if plug filter was selected
    private fun togglePlugFilter(plugFilter: ConnectorPlugType): Boolean =
        if (temporaryChargingLocationFilter.selectedPlugTypes.contains(plugFilter)) {
            // Changes selectedPlugTypes on the working copy in place and returns the new
            // membership, which is false after a removal and true after an addition.
            temporaryChargingLocationFilter.selectedPlugTypes.remove(plugFilter)
            false
        } else {
            temporaryChargingLocationFilter.selectedPlugTypes.add(plugFilter)
            true
        }

    private fun togglePlugType(
        plugView: MaterialCardView,
        imageView: ImageView,
        isPlugSelected: Boolean,
    ) {
        // Sets view state only and leaves the filter unchanged. Both the card and its icon are
        // marked so their selected appearance matches.
        plugView.isSelected = isPlugSelected
        imageView.isSelected = isPlugSelected
    }

    /**
     * Rows are matched by isSame for both identity and content, and every bound switch reports
     * changes through onItemChecked.
     */
    class OperatorsAdapter(private val onItemChecked: (OperatorFilterOption, Boolean) -> Unit) :
        ListAdapter<OperatorFilterOption, OperatorFilterViewHolder>(
            object : DiffUtil.ItemCallback<OperatorFilterOption>() {
                override fun areItemsTheSame(
                    oldItem: OperatorFilterOption,
                    newItem: OperatorFilterOption,
                ) = oldItem.isSame(newItem)

                override fun areContentsTheSame(
                    oldItem: OperatorFilterOption,
                    newItem: OperatorFilterOption,
                ) = oldItem.isSame(newItem)
            },
        ) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): OperatorFilterViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(R.layout.operator_filter_list_item, parent, false)
            return OperatorFilterViewHolder(view)
        }

        // Each bind passes the same callback, so every row reports to the fragment that created
        // the adapter.
        override fun onBindViewHolder(
            holder: OperatorFilterViewHolder,
            position: Int,
        ) = holder.bind(getItem(position), onItemChecked)
    }

    class OperatorFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            operatorFilterItem: OperatorFilterOption,
            onItemChecked: (OperatorFilterOption, Boolean) -> Unit,
        ) {
            with(itemView) {
                // The !! throws if the row layout has no switch_operator view.
                val operatorSwitch = findViewById<SwitchCompat>(R.id.switch_operator)!!.apply {
                    // Detach the listener of a recycled item before restoring the state
                    setOnCheckedChangeListener(null)
                    text = operatorFilterItem.getText(context)
                    isChecked = operatorFilterItem.isChecked
                }
                // Attached only after the state is restored, so setting isChecked above cannot
                // echo into onOperatorFilterChecked. The lambda captures this row's option, which
                // the callback matches with isSameOption.
                operatorSwitch.setOnCheckedChangeListener { _, isChecked ->
                    onItemChecked(operatorFilterItem, isChecked)
                }
            }
        }
    }
}
