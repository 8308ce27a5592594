/*
 * A settings screen with a single switch that shows and saves the user's tracking consent through
 * SPUtils.
 */
package at.melvinix.fragment

import android.os.Bundle
import android.view.View
import at.melvinix.R
import at.melvinix.core.BaseFragment
import at.melvinix.databinding.FragmentTrackingBinding
import at.melvinix.util.SPUtils
import at.melvinix.util.viewBinding

class TrackingFragment : BaseFragment(R.layout.fragment_tracking) {

    private val binding by viewBinding(FragmentTrackingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write the preference back.
        binding.switchTracking.isChecked = SPUtils.getTrackingConsentGranted()
        binding.switchTracking.setOnCheckedChangeListener { _, isChecked ->
            SPUtils.setTrackingConsentGranted(isChecked)
        }
    }
}
