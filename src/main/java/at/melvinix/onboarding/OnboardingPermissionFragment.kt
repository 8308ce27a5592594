/*
 * Shows one permission or consent step and, on Continue, runs that step's request before advancing
 * the onboarding. The step travels as a Serializable in the arguments, is restored in onCreate,
 * and drives both the page content and onContinueClicked. Each branch ends in nextStep, either
 * directly, from a permission result callback, or from the tracking dialog's dismissal. nextStep
 * records which screens were shown and then calls OnboardingActivity.onNextPage.
 */
package at.melvinix.onboarding

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import at.melvinix.R
import at.melvinix.core.BaseFragment
import at.melvinix.databinding.FragmentOnboardingPermissionBinding
import at.melvinix.notifications.Channel
import at.melvinix.onboarding.OnboardingStep.PermissionStep
import at.melvinix.util.SPUtils
import at.melvinix.util.viewBinding

class OnboardingPermissionFragment :
    BaseFragment(R.layout.fragment_onboarding_permission) {

    private var step: OnboardingStep.PermissionStep? = null
    private val binding by viewBinding(FragmentOnboardingPermissionBinding::bind)

    /**
     * The launchers are registered as fields because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Allow next step, regardless of permission result
        nextStep()
    }

    private val notificationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        if (granted) {
            // Ensure that notification channel is created as soon as permission is granted
            createNotificationChannel()
        }
        // Allow next step, regardless of permission result
        nextStep()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        step = arguments?.let {
            // API 33 added the typed getSerializable overload. Older versions use the untyped call
            // with a safe cast, which yields null for a wrong type.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(KEY_STEP, PermissionStep::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(KEY_STEP) as? PermissionStep
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null step the layout defaults stay, and Continue does nothing because the else
        // branch is empty.
        step?.let { s: PermissionStep ->
            binding.tvTitle.text = requireContext().getText(s.titleRes)
            binding.tvDescription.text = requireContext().getText(s.descriptionRes)
            binding.ivImage.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), s.imageRes)
            )
        }

        binding.btnContinue.setOnClickListener {
            onContinueClicked()
        }
    }

    private fun onContinueClicked() {
        when (step) {
            PermissionStep.Welcome -> {
                nextStep()
            }

            PermissionStep.Location -> {
                // Requests only when neither fine nor coarse location is held, so holding either
                // one skips the system dialog. Example: with coarse granted and fine denied, this
                // goes straight to nextStep.
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    locationPermissionRequest.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                } else {
                    nextStep()
                }
            }

            PermissionStep.Notifications -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Notifications always enabled on lower than Android 13
                    createNotificationChannel()
                    nextStep()
                } else if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The callback creates the channel only if permission was granted, and calls
                    // nextStep either way.
                    notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    createNotificationChannel()
                    nextStep()
                }
            }

            PermissionStep.Tracking -> {
                // Not cancelable, so the dialog closes only through a button. The button listener
                // stores the consent, then the dismiss listener marks the consent screen shown and
                // advances once.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.onboarding_tracking_dialog_title)
                    .setMessage(R.string.onboarding_tracking_dialog_message)
                    .setNegativeButton(R.string.onboarding_tracking_dialog_button_disallow) {
                            d: DialogInterface,
                            _: Int ->
                        SPUtils.setTrackingConsentGranted(false)
                    }.setPositiveButton(R.string.onboarding_tracking_dialog_button_allow) {
                            d: DialogInterface,
                            _: Int ->
                        SPUtils.setTrackingConsentGranted(true)
                    }.setCancelable(false).setOnDismissListener {
                        SPUtils.setConsentOnboardingShown(true)
                        nextStep()
                    }.show()
            }

            else -> {}
        }
    }

    private fun createNotificationChannel() {
        // Make sure that notification channel is created
        val channel = NotificationChannel(
            Channel.GENERAL.id,
            getString(at.melvinix.R.string.notification_popup_title),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an id that already exists does not add a second channel, so
        // repeat visits leave a single channel.
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Only Location and Notifications are marked shown here. Tracking is marked in its dismiss
     * listener, and Welcome is not recorded.
     */
    private fun nextStep() {
        if (step == PermissionStep.Location) SPUtils.setLocationOnboardingShown(true)
        if (step == PermissionStep.Notifications) SPUtils.setNotificationsOnboardingShown(true)
        (activity as? OnboardingActivity)?.onNextPage()
    }

    companion object {
        private const val KEY_STEP = "STEP"

        fun getInstance(step: PermissionStep): OnboardingPermissionFragment {
            return OnboardingPermissionFragment().apply {
                // The literal key equals KEY_STEP, which onCreate reads back. PermissionStep must
                // be Serializable for bundleOf to store it.
                arguments = bundleOf("STEP" to step)
            }
        }
    }
}
