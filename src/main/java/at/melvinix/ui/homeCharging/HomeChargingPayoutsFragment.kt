/*
 * Shows the logged-in customer's home charging payout history as a Compose screen inside a
 * fragment of MainActivity, and opens a detail fragment for a tapped month. Screen collects the
 * customer flow and the view model's history result, and loads or clears the history whenever the
 * customer changes. Loading and error flags come from the Result subtype, and pull-to-refresh
 * reloads through the same view model call. The action bar is configured on view creation and when
 * the fragment is shown again, and it is reset when the fragment is hidden. The isFragmentHidden
 * flag is shared between these two paths.
 */
package at.melvinix.ui.homeCharging

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.domain.Result
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.ui.BaseComposeFragment
import at.melvinix.usecases.HomeChargingPayoutMonth
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class HomeChargingPayoutsFragment : BaseComposeFragment() {

    /**
     * Obtained through viewModels(), so it is scoped to this fragment and its history result
     * outlives configuration changes.
     */
    private val vm: HomeChargingPayoutsViewModel by viewModels()

    /**
     * Starts false, so a newly created fragment counts as visible. onHiddenChanged updates it
     * before setupActionBar reads it.
     */
    private var isFragmentHidden = false

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Screen() {

        val customer = customerRepository.loggedInCustomerFlow.collectAsState()
        val homeChargingPayoutsHistory = vm.homeChargingPayoutsHistory.collectAsState()

        // Keyed on the customer, so it runs on first composition and again on each change. A
        // logged-in customer triggers a fetch, and null clears the state through onCustomerLogout.
        LaunchedEffect(customer.value) {
            if (null != customer.value) {
                vm.getPayoutsHistory()
            } else {
                vm.onCustomerLogout()
            }
        }
        Scaffold { _ ->

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With a label of "Card" and a null cardNumberText the result is "Card " with a
                // trailing space. With no customer it is "".
                val cardNumber = customer.value?.let { customerValue ->
                    "${stringResource(customerValue.cardNumberLabel)} ${customerValue.cardNumberText ?: ""}"
                } ?: ""
                // Null whenever the current result's data is null, and it is passed on as null
                // rather than as an empty list.
                val chargePayouts: ImmutableList<HomeChargingPayoutMonth>? =
                    homeChargingPayoutsHistory.value.data?.toImmutableList()
                // Any result that is neither Loading nor Error leaves both flags false.
                val isLoading = homeChargingPayoutsHistory.value is Result.Loading
                val isError = homeChargingPayoutsHistory.value is Result.Error
                HomeChargingPayoutsScreen(
                    cardNumberText = cardNumber,
                    homeChargingPayoutMonths = chargePayouts,
                    onMonthClick = { monthForDetailScreen ->
                        openDetailScreen(monthForDetailScreen)
                    },
                    isLoading = isLoading,
                    isError = isError,
                    pullToRefreshState = rememberPullToRefreshState(),
                    onPullToRefresh = { vm.getPayoutsHistory() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Stored first so the visibility check inside setupActionBar sees the new state.
        isFragmentHidden = hidden
        if (!hidden) {
            setupActionBar()
        } else {
            // On hiding, the activity's progress bar for this fragment's type is also hidden.
            resetActionBar()
            (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.HOME_CHARGING_PAYOUTS)
        }
    }

    private fun setupActionBar() {
        (activity as MainActivity?)?.let { mainActivity ->
            if(!isFragmentHidden) mainActivity.hideToolbarLogo()
            mainActivity.supportActionBar?.apply {
                setTitle(R.string.menu_charging_at_home_payouts)
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    private fun resetActionBar() {
        (activity as MainActivity?)?.let { mainActivity ->
            mainActivity.showToolbarLogo()
            mainActivity.supportActionBar?.apply {
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(false)
                setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    /**
     * The analytics event is logged before the activity check, so it is recorded even when no
     * detail screen opens.
     */
    private fun openDetailScreen(monthForDetailScreen: HomeChargingPayoutMonth) {
        FirebaseEventLogger.logEvent(FirebaseEvent.HomeChargingPayoutsOpenMonthOverview)
        (activity as? MainActivity)?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction().also { fragmentTransaction ->
                fragmentManager.findFragmentByTag(MainActivity.MainFragmentType.HOME_CHARGING_PAYOUTS.tag)?.also { previousFragment ->
                    fragmentTransaction.hide(previousFragment)
                }
                val containerId = R.id.container
                val fragmentClass = HomeChargingPayoutsDetailFragment::class.java
                val args = Bundle().apply {
                    // This writes the location fields onto the caller's month object before it is
                    // parceled, so that instance is changed as well.
                    monthForDetailScreen.locationName = vm.chargingLocationName
                    monthForDetailScreen.locationAddress = vm.chargingLocationAddress
                    putParcelable("ARGS_KEY_HOME_CHARGING_PAYOUT_MONTH", monthForDetailScreen)
                }
                val fragmentTag = "homeChargingPayoutsDetail"

                fragmentTransaction.apply {
                    add(containerId, fragmentClass, args, fragmentTag)
                    // Popping this entry reverses the whole transaction, which removes the detail
                    // and shows the hidden list fragment again.
                    addToBackStack(null)
                    commit()
                }
                // Applies the commit right away instead of on a later main-thread pass.
                fragmentManager.executePendingTransactions()
            }
        }
    }

}
