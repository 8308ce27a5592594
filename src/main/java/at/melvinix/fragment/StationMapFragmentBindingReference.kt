/*
 * Supplies the fragment's view-binding factory as a function object.
 */
package at.melvinix.fragment

import android.view.View

import at.melvinix.databinding.FragmentStationMapBinding

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Behaves as a one-argument reference to the binding's bind method with its JVM signature, so it
 * fits wherever a (View) -> FragmentStationMapBinding is expected.
 */
internal object StationMapFragmentBindingReference : FunctionReferenceImpl(
    1,
    FragmentStationMapBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lat/melvinix/databinding/FragmentStationMapBinding;",
    0,
), (View) -> FragmentStationMapBinding {
    override fun invoke(view: View) = FragmentStationMapBinding.bind(view)
}
