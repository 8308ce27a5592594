/*
 * Feeds an expandable list of charging history, with months as parent rows and individual charges
 * as child rows, drawn by MonthViewHolder and ChargeViewHolder. Expanding a month makes the
 * adapter collect the EVSE ids of that month's charges that still lack a name and pass them to the
 * getEvseName callback. Names supplied later through updateEvsesForMonth are written into the
 * charge objects and the month is rebound. Prices show two decimals with a comma separator, and
 * tapping a charge opens its detail fragment over the history screen.
 */
package at.melvinix.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.databinding.ListItemHistoryChargeBinding
import at.melvinix.databinding.ListItemHistoryMonthBinding
import at.melvinix.fragment.ChargingHistoryDetailFragment
import at.melvinix.util.DateTimeUtil
import at.melvinix.whitelabeling.WhitelabelingManager
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.Parent
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle

/**
 * Positions given to getEvseName and taken by updateEvsesForMonth index parentItemList, the same
 * list handed to the base adapter.
 */
class HistoryAdapter(
    private val mContext: Context,
    val parentItemList: List<Month>
) : ExpandableRecyclerAdapter<Month, ChargingHistoryItemFromNetwork, HistoryAdapter.MonthViewHolder, HistoryAdapter.ChargeViewHolder>(parentItemList) {

    /**
     * Called with a month position and the distinct unnamed EVSE ids; the default does nothing, so
     * names stay unknown until a caller assigns it.
     */
    var getEvseName: (Int, List<String>) -> Unit = { _, _ -> }
    private val decimalFormat: DecimalFormat
    private val mInflater: LayoutInflater

    init {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.decimalSeparator = ','
        // Always formats with exactly two decimals and a comma whatever the locale, so 12.5
        // becomes 12,50.
        decimalFormat = DecimalFormat("0.00", symbols)
        mInflater = LayoutInflater.from(mContext)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, type: Int): MonthViewHolder {
        val view = ListItemHistoryMonthBinding.inflate(mInflater, parentViewGroup, false).root
        return MonthViewHolder(view)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, type: Int): ChargeViewHolder {
        val view = ListItemHistoryChargeBinding.inflate(mInflater, childViewGroup, false).root
        return ChargeViewHolder(view)
    }

    /**
     * Takes charges whose name is null or empty, drops null ids and removes duplicates: ids A, A
     * and a named B give [A]. Nothing is sent when every charge already has a name.
     */
    internal fun onParentExpanded(pos: Int) {
        val evses = parentItemList[pos].charges
            .filter { it.name.isNullOrEmpty() }
            .mapNotNull { it.evseId }.distinct()
        if (evses.isNotEmpty()) getEvseName(pos, evses)
    }

    override fun onBindParentViewHolder(parentViewHolder: MonthViewHolder, parentPosition: Int, parent: Month) {
        parentViewHolder.bind(parent, ::onParentExpanded)
    }

    override fun onBindChildViewHolder(childViewHolder: ChargeViewHolder, parentPosition: Int, childPosition: Int, child: ChargingHistoryItemFromNetwork) {
        childViewHolder.bind(child, getChildViewType(parentPosition, childPosition))
    }

    /**
     * Months with no charges report TYPE_EMPTY, which ChargeViewHolder shows as its empty text;
     * any other month yields 1, the normal row.
     */
    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int =
        if (parentList[parentPosition].childList.isNullOrEmpty()) TYPE_EMPTY else 1

    /**
     * Expects pairs of EVSE id and station name; an empty list returns early and skips the rebind.
     */
    fun updateEvsesForMonth(pos: Int, evses: List<Pair<String, String>>) {
        if (evses.isEmpty()) return
        parentItemList[pos].updateCharges(evses)
        notifyParentChanged(pos)
    }

    companion object {
        private const val TYPE_EMPTY = 1337
    }

    class Month(val month: YearMonth, val charges: List<ChargingHistoryItemFromNetwork>) :
        Parent<ChargingHistoryItemFromNetwork>, Comparable<Month> {

        override fun getChildList(): List<ChargingHistoryItemFromNetwork> = charges

        override fun isInitiallyExpanded() = false

        // Newest month first
        override fun compareTo(other: Month): Int = other.month.compareTo(month)

        /**
         * Mutates the shared charge objects in place; a null evseId is compared as an empty
         * string, and ids with no matching charge are ignored.
         */
        fun updateCharges(names: List<Pair<String, String>>) {
            names.forEach { (evse, name) ->
                charges.filter { it.evseId.orEmpty() == evse }.forEach { it.name = name }
            }
        }

        val title: String
            get() {
                // An unsupported device language yields the English month name, followed by a
                // space and the year.
                val locale =
                    if (WhitelabelingManager.SUPPORTED_LANGUAGES.any { Locale.getDefault().language.equals(it, ignoreCase = true) }) Locale.getDefault() else Locale.ENGLISH
                return month.month.getDisplayName(TextStyle.FULL_STANDALONE, locale) + " " + month.year
            }

        /**
         * An empty month sums to 0.0, which the header then hides.
         */
        val sum: Double
            get() = charges.sumByDouble { it.totalPriceWithTaxesInEuros }
    }

    inner class ChargeViewHolder(rootView: View) :
        ChildViewHolder<ChargingHistoryItemFromNetwork>(rootView) {

        private val binding = ListItemHistoryChargeBinding.bind(rootView)

        fun bind(charge: ChargingHistoryItemFromNetwork, childViewType: Int) {
            binding.clNonEmpty.visibility = if (childViewType == 1) View.VISIBLE else View.GONE
            binding.tvEmpty.visibility = if (childViewType == 1) View.GONE else View.VISIBLE
            if (childViewType != 1) return
            // Reset to the unknown label first so a recycled holder never keeps a previous
            // charge's name when this charge has none.
            binding.tvStationName.setText(R.string.unknown_station)
            val priceSum: Double = charge.totalPriceWithTaxesInEuros
            // A zero or negative price is hidden, but INVISIBLE keeps its space in the row, unlike
            // the month total, which uses GONE.
            if (priceSum > 0.0) {
                binding.tvPrice.text = "€ " + decimalFormat.format(priceSum)
                binding.tvPrice.visibility = View.VISIBLE
            } else binding.tvPrice.visibility = View.INVISIBLE

            binding.tvChargingDate.text = DateTimeUtil.getHistoryStartDate(charge.historyEvent.startTime)
            charge.name?.let { binding.tvStationName.text = it }

            itemView.setOnClickListener {
                // Requires mContext to be MainActivity; any other context fails the cast when the
                // row is tapped.
                val fragmentManager = (mContext as MainActivity).supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment = fragmentManager.findFragmentByTag(MainActivity.MainFragmentType.CHARGING_HISTORY.tag)
                // Hides rather than removes the history list, so popping the back stack shows it
                // again.
                if (fragment != null) fragmentTransaction.hide(fragment)
                val chargingDetailsFragmentBundle = Bundle().apply {
                    putParcelable("chargingHistory", charge)
                }
                fragmentTransaction.add(R.id.container, ChargingHistoryDetailFragment::class.java, chargingDetailsFragmentBundle, "chargingHistoryDetail")
                    .addToBackStack(null).commit()
                // Runs the commit immediately instead of leaving it queued on the main thread.
                fragmentManager.executePendingTransactions()
            }
        }
    }

    inner class MonthViewHolder(itemView: View) :
        ParentViewHolder<Month, ChargingHistoryItemFromNetwork>(itemView) {

        private var onExpanded: () -> Unit = {}

        private val binding = ListItemHistoryMonthBinding.bind(itemView)

        fun bind(month: Month, onExpand: (pos: Int) -> Unit) {
            binding.tvHistoryMonthTitle.setText(month.title)
            val priceSum: Double = month.sum
            if (priceSum > 0.0) {
                binding.tvPriceSum.text = "€ " + decimalFormat.format(priceSum)
                binding.tvPriceSum.visibility = View.VISIBLE
            } else binding.tvPriceSum.visibility = View.GONE
            // The lambda reads parentAdapterPosition when it fires, not when bound, so it follows
            // the row if positions shift.
            onExpanded = { onExpand(parentAdapterPosition) }
            // Cancels any arrow animation left from the holder's previous use before snapping to
            // the rotation for the current state.
            ViewCompat.animate(binding.ivArrow).cancel()
            binding.ivArrow.rotation = if (isExpanded) 180.0f else 0.0f
        }

        /**
         * The false branch turns the arrow to 180°, the pose bind uses for an expanded month, and
         * only that branch starts the name lookup through onExpanded.
         */
        override fun onExpansionToggled(expanded: Boolean) {
            if (expanded) ViewCompat.animate(binding.ivArrow).rotation(0.0f).setDuration(200)
            else {
                ViewCompat.animate(binding.ivArrow).rotation(180.0f).setDuration(200)
                onExpanded()
            }
        }
    }
}
