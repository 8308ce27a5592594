/*
 * Shows a fixed list of charge detail rows in a list view, inflating one title and value row for
 * each position and bolding the value when the item asks for it.
 */
package at.melvinix.fragment

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import at.melvinix.databinding.ListItemChargeDetailBinding

class ChargeDetailListAdapter(
    private val context: Context,
    private val chargeDetails: List<ChargeDetailItem>
) : BaseAdapter() {
    override fun getCount(): Int = chargeDetails.size

    override fun getItem(position: Int): Any = chargeDetails[position]

    /**
     * The position serves as the id because items carry no key of their own.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = chargeDetails[position]

        val inflater = LayoutInflater.from(parent.context)
        // A new row is inflated on each call, so a bold typeface never carries over from one row
        // to another.
        val binding = ListItemChargeDetailBinding.inflate(inflater, parent, false)

        binding.tvTitle.text = data.title
        binding.tvValue.apply {
            text = data.value

            if (data.isValueBold) {
                setTypeface(typeface, Typeface.BOLD)
            }
        }

        return binding.root
    }
}
