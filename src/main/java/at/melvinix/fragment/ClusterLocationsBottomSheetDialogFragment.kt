/*
 * Shows a set of charging locations in a bottom sheet list, seeded from the constructor and kept
 * current in two ways: single-location pushes through updateBottomSheetLocation and a full reload
 * by id on every onResume. The current list lives in _locations and is resubmitted to the adapter
 * after each change. The adapter only exists from onViewCreated onward, so earlier updates change
 * the list alone and reach the screen when the view is built. onAttach replaces the constructor
 * listener when the host context implements the listener interface.
 */
package at.melvinix.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import at.melvinix.StationListAdapter
import at.melvinix.databinding.FragmentClusterLocationsBottomSheetDialogBinding
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.domain.repository.CustomerRepository
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class ClusterLocationsBottomSheetDialogFragment (
    listener: ClusterLocationsBottomSheetListener? = null,
    locations: List<DisplayLocationWithEvses> = emptyList()
) : Hilt_ClusterLocationsBottomSheetDialogFragment() {
    companion object {
        const val FRAGMENT_TAG = "ClusterLocationsBottomSheetDialogFragment"
    }

    @Inject
    lateinit var chargingProcessRepository: ChargingProcessRepository
    @Inject
    lateinit var customerRepository: CustomerRepository
    @Inject
    lateinit var chargingLocationRepository: ChargingLocationRepository

    private lateinit var binding: FragmentClusterLocationsBottomSheetDialogBinding
    private var bottomSheetListener: ClusterLocationsBottomSheetListener? = listener
    private var _locations: List<DisplayLocationWithEvses> = locations
    /**
     * Non-null only while an onResume reload is running; it buffers locations pushed meanwhile so
     * they can be laid over the reloaded result instead of being lost.
     */
    private var pendingUpdates: MutableList<DisplayLocationWithEvses>? = null
   internal var adapter: StationListAdapter? = null

    /**
     * Replaces the entry with the same id and keeps the order; an id not in the list changes
     * nothing, e.g. [A, B] with B' gives [A, B'].
     */
    fun updateBottomSheetLocation(location: DisplayLocationWithEvses) {
        _locations = _locations.map { if(it.id == location.id) location else it }
        pendingUpdates?.add(location)
        adapter?.submitList(_locations)
    }


    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.Main) {
            // The ids are taken when the reload starts, so the reload returns those locations even
            // if the list changes while it runs.
            val ids = _locations.map { it.id }
            val updates = mutableListOf<DisplayLocationWithEvses>()
            pendingUpdates = updates
            val loaded = withContext(Dispatchers.IO) {
                chargingLocationRepository.getDisplayLocationsById(ids)
            }
            // The identity check stops an older reload from clearing the buffer that a newer
            // onResume has installed.
            if (pendingUpdates === updates) pendingUpdates = null
            // Buffered updates are applied in arrival order, so the last one for an id wins:
            // loaded [A, B] with buffered [B1, B2] gives [A, B2].
            _locations = updates.fold(loaded) { list, update ->
                list.map { if (it.id == update.id) update else it }
            }
            adapter?.submitList(_locations)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentClusterLocationsBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener{
            dismiss()
        }

        // set up locations
        adapter = StationListAdapter(
            customerRepository,
            chargingProcessRepository,
            chargingLocationRepository
        )
        binding.rvLocations.adapter = adapter

        // add dividers
        binding.rvLocations.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        // Shows whatever list was set before the view existed, whether from the constructor or
        // from earlier updates.
        adapter?.submitList(_locations)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // set dim of the dialog
        dialog.window?.setDimAmount(0.5f)
        // The sheet container is looked up only once the dialog shows; its transparent background
        // lets the inflated layout's own background show through.
        dialog.setOnShowListener { di ->
            val sheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            sheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the host context does not implement the interface, the cast fails and is only
            // logged, and the listener given to the constructor stays in place.
            bottomSheetListener = context as ClusterLocationsBottomSheetListener
        } catch (e: ClassCastException) {
            Timber.d(e, "Error attaching bottom sheet listener.")
        }
    }

    /**
     * The host implements this to be told which location in the cluster was picked.
     */
    interface ClusterLocationsBottomSheetListener {
        fun onBottomSheetClusterLocationClicked(location: DisplayLocationWithEvses)
    }
}
