/*
 * Fills and refreshes the rows of charge points in a station detail LinearLayout.
 * getPlugsDefaultDetail inflates one row per EVSE, tags it with the evseId and then hands it to
 * updateUiStatusOfPlug. That method finds the row by the tag and colours it by status. It can be
 * called again later with fresh EvseIdWithStatus values to refresh a row. On an available EVSE,
 * the charge button checks login and any running charge at click time before opening
 * StartStopActivity. getPlace formats the address line shown with the station.
 */
package at.melvinix.model

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat

import at.melvinix.R
import at.melvinix.StartStopActivity
import at.melvinix.data.local.entities.ChargingProcessEntity
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.databinding.UnitItemDetailBinding
import at.melvinix.domain.models.ConnectorPlugType
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.io.rest.smatrics.response.EvseIdWithStatus

class StationLayoutHelper(
    private val context: Context,
    private val customerRepository: CustomerRepository,
    private val chargingProcessRepository: ChargingProcessRepository
) {
    /**
     * Obtained once from the constructor's context and reused for every inflated row.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Builds "zipcode city". A missing city becomes an empty string, so postal code "1010" with no
     * city gives "1010 " with a trailing space. A null postal code returns just the city.
     */
    fun getPlace(chargingLocation: DisplayLocationWithEvses): String {
        val city = chargingLocation.city ?: ""
        var zipcode = chargingLocation.postalCode
        // The stripped value is not used; the zipcode keeps its leading zero
        if (zipcode?.startsWith("0") == true) {
            zipcode.substring(1)
        }

        return if (zipcode == null) {
            city
        } else {
            // A one-character postal code such as "5" is shown as "-", giving "- city".
            if (zipcode.length == 1) {
                zipcode = "-"
            }
            "$zipcode $city"
        }
    }

    /**
     * Rebuilds the layout from scratch. Old rows are removed, then one row per EVSE is added in
     * ascending evseId order and styled through updateUiStatusOfPlug with its own status and a
     * hidden charge button. The same layout instance is returned.
     */
    fun getPlugsDefaultDetail(
        plugsLayout: LinearLayout,
        evseList: List<DisplayEvse>,
        cpoId: String?
    ): LinearLayout {
        plugsLayout.removeAllViews()

        for (evse in evseList.sortedBy { it.evseId }) {
            val binding: UnitItemDetailBinding =
                UnitItemDetailBinding.inflate(inflater, plugsLayout, false)

            val plugType = evse.connectorType

            binding.unitTypeImage.setImageResource(plugType.drawable)
            // This is a neutral starting tint; updateUiStatusOfPlug replaces it with the status
            // colour.
            setImageTint(binding.unitTypeImage, R.color.lightgray)
            binding.unitType.setText(plugType.plugType)
            binding.unitTypeConnector.setText(plugType.plugConnector)
            binding.unitId.text = evse.getDisplayId(cpoId)
            binding.charge.visibility = View.GONE
            binding.power.text = evse.displayNameLong(context, evse.connector.powerKw)

            // The tag must be set and the row added before updateUiStatusOfPlug runs, because that
            // method looks the row up by this tag. With duplicate evseIds, the lookup finds the
            // first row carrying that id.
            binding.root.tag = evse.evseId
            plugsLayout.addView(binding.root)

            //Set layout tint according to the status of this evse
            updateUiStatusOfPlug(
                plugsLayout,
                plugType,
                EvseIdWithStatus(evse.evseId, evse.status),
                false
            )
        }
        return plugsLayout
    }

    /**
     * Restyles a row that must already be in plugsLayout, found by the status's evseId tag. Per
     * status, it sets the state text and colour, the icon tint, and the charge button's label,
     * enabled state and click action.
     */
    fun updateUiStatusOfPlug(
        plugsLayout: LinearLayout,
        plugType: ConnectorPlugType,
        status: EvseIdWithStatus,
        showChargingButton: Boolean
    ) {
        val binding: UnitItemDetailBinding =
            UnitItemDetailBinding.bind(plugsLayout.findViewWithTag(status.evseId))
        // One builder is shared by the click listeners of the non-available branches. Each click
        // sets the title and message before showing it.
        val undefinedAlertBuilder = AlertDialog.Builder(context)
            .setNeutralButton("OK", null)

        val stateText: String

        //Setup off Charging Button visibility
        binding.charge.visibility =
            if ((plugType != ConnectorPlugType.Unknown) && showChargingButton) View.VISIBLE else View.GONE

        binding.unitTypeImage.setImageResource(plugType.drawable)

        // Every branch, including the else for any other status, assigns stateText, so the val is
        // always set before it is written to unitState at the end.
        when (status.evseStatus) {
            EvseStatus.AVAILABLE -> {
                stateText = context.resources.getString(R.string.state_available)
                binding.unitState.setTextColor(context.resources.getColor(R.color.green))
                setImageTint(binding.unitTypeImage, R.color.green)

                binding.charge.setText(R.string.charge)
                binding.charge.isEnabled = true
                // The repositories are read when the button is clicked, not when the row is built.
                // With no logged-in customer a notice is shown, and an existing charging process
                // blocks a second start. Only otherwise is StartStopActivity launched for this
                // evseId.
                binding.charge.setOnClickListener {
                    if (customerRepository.loggedInCustomerFlow.value == null) {
                        val alertBuilder = AlertDialog.Builder(context)
                            .setNeutralButton("OK", null)
                        alertBuilder.setMessage(R.string.dialog_detail_not_logged_in).show()
                    } else if (chargingProcessRepository.currentChargingProcess.value != null) {
                        val alertBuilder = AlertDialog.Builder(context)
                            .setNeutralButton("OK", null)
                        alertBuilder.setTitle(R.string.dialog_title_error)
                            .setMessage(context.getString(R.string.error_start_charge_cause_current_charge))
                            .show()
                    } else {
                        // Let StartStop Activity handle all the dirty work
                        val startIntent =
                            StartStopActivity.createStartIntent(context, status.evseId)
                        context.startActivity(startIntent)
                    }
                }
            }

            EvseStatus.CHARGING, EvseStatus.BLOCKED -> {
                stateText = context.resources.getString(R.string.state_charging)
                binding.unitState.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.blue,
                        null
                    )
                )
                setImageTint(binding.unitTypeImage, R.color.blue)

                // If the app's current charge runs on another evse, offer to open the charging activity
                val currentChargingProcess: ChargingProcessEntity? =
                    chargingProcessRepository.currentChargingProcess.value
                // A running charge on a different EVSE turns the button into a shortcut to
                // StartStopActivity. If the running charge is on this EVSE, or none is running,
                // the button is disabled with the normal charge label.
                if (currentChargingProcess != null && currentChargingProcess.evseId != status.evseId) {
                    binding.charge.isEnabled = true
                    binding.charge.setText(R.string.menu_current_charges)
                    binding.charge.setOnClickListener {
                        val intent = Intent(context, StartStopActivity::class.java)
                        context.startActivity(intent)
                    }
                } else {
                    binding.charge.isEnabled = false
                    binding.charge.setText(R.string.charge)
                    binding.charge.setOnClickListener {
                        undefinedAlertBuilder.setTitle(context.getString(R.string.dialog_title_error))
                            .setMessage(R.string.charging_alert).show()
                    }
                }
            }

            // Unlike the other branches, this one does not set the button label, so the button
            // keeps whatever text it already had.
            EvseStatus.RESERVED -> {
                stateText = context.resources.getString(R.string.state_reserved)
                binding.unitState.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.blue,
                        null
                    )
                )
                setImageTint(binding.unitTypeImage, R.color.blue)

                binding.charge.isEnabled = false
                binding.charge.setOnClickListener {
                    undefinedAlertBuilder.setTitle(context.getString(R.string.dialog_title_error))
                        .setMessage(R.string.reserverd_alert).show()
                }
            }

            // All four statuses are shown as a fault in red.
            EvseStatus.OUTOFORDER, EvseStatus.INOPERATIVE, EvseStatus.PLANNED, EvseStatus.REMOVED -> {
                stateText = context.resources.getString(R.string.state_fault)
                binding.unitState.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.red,
                        null
                    )
                )
                setImageTint(binding.unitTypeImage, R.color.red)

                binding.charge.isEnabled = false
                binding.charge.setOnClickListener {
                    undefinedAlertBuilder.setTitle(context.getString(R.string.dialog_title_error))
                        .setMessage(R.string.inactive_alert)
                        .show()
                }
            }

            else -> {
                // Any status not matched above gets the unknown label, gray text and the same
                // light gray icon tint that new rows start with.
                stateText = context.resources.getString(R.string.state_unknown)
                binding.unitState.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.gray,
                        null
                    )
                )
                setImageTint(binding.unitTypeImage, R.color.lightgray)

                binding.charge.isEnabled = false
                binding.charge.setOnClickListener {
                    undefinedAlertBuilder.setTitle(context.getString(R.string.dialog_title_error))
                        .setMessage(R.string.unknown_alert).show()
                }
            }
        }
        binding.unitState.text = stateText
    }

    /**
     * color is a colour resource id, resolved through the context into a tint list.
     */
    private fun setImageTint(image: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(image, ContextCompat.getColorStateList(context, color))
    }
}
