/*
 * Shows one stored notification message as an onboarding page and advances the onboarding when the
 * user continues. getInstance packs the message title and text into the fragment arguments, and
 * onViewCreated reads them back, so they survive fragment recreation.
 */
package at.melvinix.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import at.melvinix.R
import at.melvinix.core.BaseFragment
import at.melvinix.databinding.FragmentOnboardingNotificationBinding
import at.melvinix.onboarding.OnboardingStep.NotificationStep
import at.melvinix.util.SPUtils
import at.melvinix.util.viewBinding

class OnboardingNotificationFragment :
    BaseFragment(R.layout.fragment_onboarding_notification) {

    private val binding by viewBinding(FragmentOnboardingNotificationBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give null, which leaves the text views empty.
        val title: String? = arguments?.getString(KEY_TITLE)
        val text: String? = arguments?.getString(KEY_TEXT)

        binding.tvTitle.text = title
        binding.tvText.text = text

        binding.btnContinue.setOnClickListener {
            // Stores null as the message to show before advancing. OnboardingActivity adds a
            // NotificationStep only when SPUtils returns a non-null message. The cast makes the
            // call do nothing if another activity hosts this fragment.
            SPUtils.setNotificationMessageToShow(null)
            (activity as? OnboardingActivity)?.onNextPage()
        }
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_TEXT = "key_text"
        fun getInstance(step: NotificationStep): OnboardingNotificationFragment {
            return OnboardingNotificationFragment().apply {
                arguments = bundleOf(
                    KEY_TITLE to step.message.title,
                    KEY_TEXT to step.message.text
                )
            }
        }
    }
}
