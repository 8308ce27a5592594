// Stand-in for the RangeSeekBar library, which the registry does not serve: only what this app calls.
package com.jaygoo.widget

/** Told about the range of a [RangeSeekBar]; isLeft says which thumb is dragged. */
interface OnRangeChangedListener {
    fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean)

    fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)

    fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)
}
