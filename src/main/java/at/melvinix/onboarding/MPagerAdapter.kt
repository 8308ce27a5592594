/*
 * Feeds a ViewPager2 one fragment per onboarding step, in list order, and picks the fragment type
 * from the step's subtype.
 */
package at.melvinix.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MPagerAdapter(
    fm: FragmentManager,
    lc: Lifecycle,
    val steps: List<OnboardingStep>
) : FragmentStateAdapter(fm, lc) {

    override fun getItemCount(): Int = steps.size

    override fun createFragment(position: Int): Fragment {
        // The when is used as a value, so it must cover every OnboardingStep subtype; a new
        // subtype needs its own fragment branch here.
        return when (val step: OnboardingStep = steps[position]) {
            is OnboardingStep.PermissionStep -> OnboardingPermissionFragment.getInstance(step)
            is OnboardingStep.NotificationStep -> OnboardingNotificationFragment.getInstance(step)
        }
    }
}
