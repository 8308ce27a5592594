/*
 * Binds an existing view to ActivityMainBinding through a singleton object that acts as a
 * function.
 */
package at.melvinix

import android.view.View

import at.melvinix.databinding.ActivityMainBinding

private object ActivityMainBinder : (View) -> ActivityMainBinding {
    override fun invoke(view: View) = ActivityMainBinding.bind(view)
}
