// Stand-in for the MonthYearPicker library, which the registry does not serve: only what this app calls.
package com.github.dewinjm.monthyearpicker

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * A dialog with a month and a year wheel, limited to the months between the minimum and maximum
 * date; OK hands the chosen year and month (0 = January) to the listener.
 */
class MonthYearPickerDialogFragment : DialogFragment() {

    fun interface OnDateSetListener {
        fun onDateSet(year: Int, monthOfYear: Int)
    }

    private var onDateSetListener: OnDateSetListener? = null

    fun setOnDateSetListener(listener: OnDateSetListener) {
        onDateSetListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val min = Calendar.getInstance().apply { timeInMillis = args.getLong(ARG_MIN_DATE) }
        val max = Calendar.getInstance().apply { timeInMillis = args.getLong(ARG_MAX_DATE) }
        val monthNames = when (MonthFormat.valueOf(args.getString(ARG_MONTH_FORMAT)!!)) {
            MonthFormat.LONG -> DateFormatSymbols.getInstance().months
        }
        val yearPicker = NumberPicker(requireContext()).apply {
            minValue = min.get(Calendar.YEAR)
            maxValue = max.get(Calendar.YEAR)
            value = args.getInt(ARG_YEAR)
            wrapSelectorWheel = false
        }
        val monthPicker = NumberPicker(requireContext()).apply { wrapSelectorWheel = false }
        // Only the months of the chosen year that lie between the minimum and maximum date.
        fun limitMonths() {
            val first = if (yearPicker.value == min.get(Calendar.YEAR)) min.get(Calendar.MONTH) else Calendar.JANUARY
            val last = if (yearPicker.value == max.get(Calendar.YEAR)) max.get(Calendar.MONTH) else Calendar.DECEMBER
            monthPicker.displayedValues = null
            monthPicker.minValue = Calendar.JANUARY
            monthPicker.maxValue = Calendar.DECEMBER
            monthPicker.minValue = first
            monthPicker.maxValue = last
            monthPicker.displayedValues = monthNames.copyOfRange(first, last + 1)
        }
        limitMonths()
        monthPicker.value = args.getInt(ARG_MONTH)
        yearPicker.setOnValueChangedListener { _, _, _ -> limitMonths() }

        val wheels = LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER
            addView(monthPicker)
            addView(yearPicker)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setView(wheels)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onDateSetListener?.onDateSet(yearPicker.value, monthPicker.value)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_MONTH = "month"
        private const val ARG_YEAR = "year"
        private const val ARG_MIN_DATE = "minDate"
        private const val ARG_MAX_DATE = "maxDate"
        private const val ARG_TITLE = "title"
        private const val ARG_MONTH_FORMAT = "monthFormat"

        /** [month] counts from 0 (January); the dates are in epoch milliseconds. */
        @JvmStatic
        fun getInstance(
            month: Int,
            year: Int,
            minDate: Long,
            maxDate: Long,
            title: String,
            monthFormat: MonthFormat,
        ) = MonthYearPickerDialogFragment().apply {
            arguments = bundleOf(
                ARG_MONTH to month,
                ARG_YEAR to year,
                ARG_MIN_DATE to minDate,
                ARG_MAX_DATE to maxDate,
                ARG_TITLE to title,
                ARG_MONTH_FORMAT to monthFormat.name,
            )
        }
    }
}
