package at.melvinix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.databinding.StationListItemBinding
import at.melvinix.databinding.UnitItemBinding
import at.melvinix.domain.models.ConnectorPlugType
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.model.StationLayoutHelper
import at.melvinix.util.BuildConfigHelper
import at.melvinix.util.LastKnownLocationProvider
import at.melvinix.util.SPUtils

/**
 * Adapter for a list of charging locations; each row shows the operator label, favourite mark,
 * name, address, place, distance and one icon with a power label per EVSE, and opens the detail
 * screen on tap.
 */
class StationListAdapter(
    val customerRepository: CustomerRepository,
    val chargingProcessRepository: ChargingProcessRepository,
    val chargingLocationRepository: ChargingLocationRepository
) : ListAdapter<DisplayLocationWithEvses, StationListAdapter.StationViewHolder>(object :
    DiffUtil.ItemCallback<DisplayLocationWithEvses>() {

    /**
     * Rows count as the same item when their ids match, so a location keeps its row even if its
     * data changes.
     */
    override fun areItemsTheSame(oldItem: DisplayLocationWithEvses, newItem: DisplayLocationWithEvses) =
        oldItem.id == newItem.id

    /**
     * EVSE lists are compared by mutual containment, so order and duplicates are ignored ([A, A,
     * B] equals [B, A]). Only EVSEs and address are compared, so a change in name or distance
     * alone does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: DisplayLocationWithEvses, newItem: DisplayLocationWithEvses) =
        oldItem.evses.containsAll(newItem.evses) && newItem.evses.containsAll(oldItem.evses) &&
            oldItem.address == newItem.address

}) {

    // Holds at most one listener; setting a new one replaces the old.
    private var onCurrentListChangedListener: OnCurrentListChangedListener? = null

    fun setOnCurrentListChangedListener(listener: OnCurrentListChangedListener) {
        onCurrentListChangedListener = listener
    }

    // The listener is called after super, once the new list is committed and getItem reflects it.
    override fun onCurrentListChanged(previousList: MutableList<DisplayLocationWithEvses>, currentList: MutableList<DisplayLocationWithEvses>) {
        super.onCurrentListChanged(previousList, currentList)
        onCurrentListChangedListener?.onCurrentListChanged(previousList, currentList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        val view: View = StationListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

        return StationViewHolder(
            view,
            customerRepository,
            chargingProcessRepository,
            chargingLocationRepository
        )
    }

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        val chargingLocation = getItem(position)
        holder.bind(chargingLocation)
    }

    // Holders are recycled, so bind must set every view property it changes conditionally
    // (visibility, enabled, clickable, colours, plug rows) on each call, or a row keeps state from
    // the location it showed before.
    class StationViewHolder(
        private val chargingLocationView: View,
        private val customerRepository: CustomerRepository,
        private val chargingProcessRepository: ChargingProcessRepository,
        private val chargingLocationRepository: ChargingLocationRepository,
    ) : RecyclerView.ViewHolder(
        chargingLocationView
    ) {
        private val context: Context = chargingLocationView.context
        private val binding: StationListItemBinding = StationListItemBinding.bind(chargingLocationView)

        fun bind(chargingLocation: DisplayLocationWithEvses) {
            // A new helper is built on each bind; it is used only for the place text below.
            val stationLayoutHelper = StationLayoutHelper(context, customerRepository, chargingProcessRepository)
            val operator = chargingLocationRepository.getOperatorOfChargingLocation(chargingLocation.cpoId)

            // With no operator for the cpoId, the network label is hidden. A homenet location
            // shows the parent operator's name when parentCpoId is set and that parent is found,
            // otherwise its own operator's name; partner operators get the partner string; all
            // others get the generic network text.
            if (operator != null) {
                binding.tvNetworkGroup.visibility = View.VISIBLE
                binding.tvNetworkGroup.text = when {
                    chargingLocation.isHomenetChargingLocation -> {
                        operator.parentCpoId?.let {
                            val parentOperator = chargingLocationRepository.getOperatorOfChargingLocation(it)
                            parentOperator?.displayName ?: operator.displayName
                        } ?: operator.displayName
                    }
                    operator.isShownAsPartner -> {
                        // A null partner name from SPUtils is formatted as an empty string.
                        context.getString(R.string.operators_partner, SPUtils.getWLPartnerName() ?: "")
                    }
                    else -> {
                        context.getString(R.string.other_network_group)
                    }
                }
            } else {
                binding.tvNetworkGroup.visibility = View.GONE
            }

            binding.favoriteIcon.visibility = if (chargingLocationRepository.isFavorite(chargingLocation.id)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Overlay and arrow are reset here; the arrow is hidden again further down for
            // inoperable locations.
            binding.overlay.visibility = View.GONE
            binding.arrowRight.visibility = View.VISIBLE

            // Default text colours are set on every bind so that the grey colours from
            // setTextColorUnderConstruction do not stay on a recycled row.
            val locationName = if (BuildConfigHelper.isOMVApp() || BuildConfigHelper.isPREApp()) {
                context.resources.getColor(R.color.color_black)
            } else {
                context.resources.getColor(R.color.color_primary)
            }
            binding.name.setTextColor(locationName)

            val locationDistance = if (BuildConfigHelper.isOMVApp()) {
                context.resources.getColor(R.color.color_primary)
            } else {
                context.resources.getColor(R.color.color_primary_dark)
            }
            binding.distance.setTextColor(locationDistance)
            binding.address.setTextColor(context.resources.getColor(R.color.gray))
            binding.place.setTextColor(context.resources.getColor(R.color.gray))

            binding.tvNetworkGroup.setTextColor(context.resources.getColor(R.color.gray_alpha))

            chargingLocationView.isClickable = true
            // The tap opens DetailActivity for this location's id; an inoperable row is disabled
            // below, so the tap does not fire there.
            chargingLocationView.setOnClickListener {
                chargingLocation.getDistance(context)
                context.startActivity(DetailActivity.newIntent(context, chargingLocation.id))
            }

            // Clears plug rows left from a previous bind; without this, icons from earlier
            // locations would pile up in a recycled row.
            binding.plugs.removeAllViews()
            for (unit in chargingLocation.evses) {
                val connectorPlugType = unit.connectorType
                val unitItem = UnitItemBinding.inflate(LayoutInflater.from(context), binding.plugs, false)
                // isInoperable is compared with false, so null takes the grey branch here, while
                // the check at the end (== true) treats null as operable and keeps the row
                // enabled.
                if (chargingLocation.isInoperable == false) {
                    // Operable locations tint each plug by its own EVSE status; inoperable ones
                    // use light grey for every plug.
                    setStatusDrawable(unitItem = unitItem, plugType = connectorPlugType, evseStatus = unit.status)
                } else {
                    unitItem.ivPlug.setImageResource(connectorPlugType.drawable)
                    ImageViewCompat.setImageTintList(
                        unitItem.ivPlug,
                        ContextCompat.getColorStateList(context, R.color.lightgray)
                    )
                }
                // The short label is built from the connector's power in kW.
                unitItem.tvPower.text = unit.displayNameShort(unit.connector.powerKw)
                // Plugs are added in the order of the evses list.
                binding.plugs.addView(unitItem.root)
            }
            // remove left margin for first plug item
            if (binding.plugs.childCount > 0 && binding.plugs.getChildAt(0) is LinearLayout) {
                val params = binding.plugs.getChildAt(0).layoutParams
                (params as LinearLayout.LayoutParams).leftMargin = 0
            }

            binding.name.text = chargingLocation.getLocalizedName()
            binding.address.text = chargingLocation.address
            binding.place.text = stationLayoutHelper.getPlace(chargingLocation)
            // When no positive distance is stored, getDistance is called before the distance
            // property is formatted below.
            if (chargingLocation.distance <= 0) {
                chargingLocation.getDistance(context)
            }

            // Formats with one decimal in the default locale, e.g. 3.456 becomes "3.5 km", or "3,5
            // km" where a comma is the decimal separator.
            binding.distance.text = String.format("%.1f", chargingLocation.distance) + " km"
            // Shown only when a last known location exists and the distance is positive; INVISIBLE
            // keeps the space so the layout does not shift.
            binding.distance.visibility =
                if (LastKnownLocationProvider.lastKnownLocation != null && chargingLocation.distance > 0) View.VISIBLE else View.INVISIBLE

            // Must run after the plug rows are added and the default colours are set, because
            // setTextColorUnderConstruction recolours both.
            if (chargingLocation.isInoperable == true) {
                chargingLocationView.isEnabled = false
                chargingLocationView.isClickable = false
                binding.name.isEnabled = false
                binding.arrowRight.visibility = View.INVISIBLE
                binding.favoriteIcon.isClickable = false
                setTextColorUnderConstruction()
            } else {
                // Restores the enabled, clickable state a recycled row may have lost while showing
                // an inoperable location.
                chargingLocationView.isEnabled = true
                chargingLocationView.isClickable = true
                binding.name.isEnabled = true
                binding.arrowRight.visibility = View.VISIBLE
            }


        }

        /**
         * Greys out the row's texts and plug power labels; the distance is set to the primary
         * colour, not grey.
         */
        private fun setTextColorUnderConstruction() {
            binding.name.setTextColor(context.resources.getColor(R.color.lightgray))
            binding.address.setTextColor(context.resources.getColor(R.color.lightgray))
            binding.distance.setTextColor(context.resources.getColor(R.color.color_primary))
            binding.place.setTextColor(context.resources.getColor(R.color.lightgray))
            binding.tvNetworkGroup.setTextColor(context.resources.getColor(R.color.lightgray))

            if (binding.plugs.childCount > 0) {
                // Only the power labels of the plug rows are recoloured; plug icons were already
                // tinted grey above.
                for (i in 0 until binding.plugs.childCount) {
                    val child = binding.plugs.getChildAt(i)
                    // Plain TextView children are coloured directly; any other child is bound as a
                    // unit item root to reach its power label.
                    if (child is TextView) {
                        child.setTextColor(context.resources.getColor(R.color.lightgray))
                    } else {
                        UnitItemBinding.bind(child).tvPower.setTextColor(context.resources.getColor(R.color.lightgray))
                    }
                }
            }
        }

        /**
         * The icon comes from the plug type and its tint from ConnectorPlugType.getIconColor for
         * the EVSE status, so the same plug type is coloured differently per status.
         */
        private fun setStatusDrawable(
            unitItem: UnitItemBinding,
            plugType: ConnectorPlugType,
            evseStatus: EvseStatus
        ) {
            unitItem.ivPlug.setImageResource(plugType.drawable)
            ImageViewCompat.setImageTintList(
                unitItem.ivPlug,
                ContextCompat.getColorStateList(context, ConnectorPlugType.getIconColor(evseStatus))
            )
        }
    }
}
