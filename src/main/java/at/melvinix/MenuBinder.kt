/*
 * Inflates the menu layout into a MenuBinding through a singleton object that acts as a function.
 */
package at.melvinix

import android.view.LayoutInflater

import at.melvinix.databinding.MenuBinding

private object MenuBinder : (LayoutInflater) -> MenuBinding {
    override fun invoke(inflater: LayoutInflater) = MenuBinding.inflate(inflater)
}
