/*
 * Shows the logged-in customer's charging history in Compose. It loads the history through the
 * view model whenever the customer changes and clears it on logout. Screen collects the customer
 * flow and the view model's result state. It turns that result into loading, error and data values
 * and hands them, with click and refresh callbacks, to ChargingHistoryScreen. The lifecycle hooks
 * keep the activity's action bar in step with whether this fragment is shown or hidden, and
 * tapping an item stacks a detail fragment over the hidden history.
 */
package at.melvinix.ui.chargingHistory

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.domain.Result
import at.melvinix.ui.BaseComposeFragment
import kotlinx.collections.immutable.toImmutableList

class ChargingHistoryFragment : BaseComposeFragment() {
    private val vm: ChargingHistoryViewModel by viewModels()
    /**
     * Holds the last value passed to onHiddenChanged; setupActionBar reads it so the toolbar logo
     * is hidden only while this fragment is visible. It starts false, so the call from
     * onViewCreated hides the logo.
     */
    private var isFragmentHidden = false

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Screen() {
        val customerResult = customerRepository.loggedInCustomerFlow.collectAsState()
        val customer = customerResult.value
        val chargingHistoryResult = vm.chargingHistory.collectAsState()

        // Reload the history whenever the logged-in customer changes, clear it on logout
        LaunchedEffect(key1 = customer) {
            if (customer != null) {
                vm.getChargingHistory()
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
                // Joins the label and the card number with a space; a null card number leaves the
                // label followed by a trailing space, and no customer gives an empty string.
                val cardNumberText = customer?.let { "${stringResource(id = it.cardNumberLabel)} ${it.cardNumberText ?: ""}" } ?: ""
                // If the result carries no data, null is passed on as the month list.
                val chargingHistoryItems = chargingHistoryResult.value.data?.toImmutableList()
                // The refresh indicator follows the view model's Loading state rather than a flag
                // of its own, so it stops once the load ends in data or an error.
                val isLoading = chargingHistoryResult.value is Result.Loading
                val isError = chargingHistoryResult.value is Result.Error
                val pullToRefreshState = rememberPullToRefreshState()

                ChargingHistoryScreen(
                    cardNumberText = cardNumberText,
                    chargingHistoryMonths = chargingHistoryItems,
                    onChargeItemClick = ::openDetailScreen,
                    isRefreshing = isLoading,
                    isError = isError,
                    pullToRefreshState = pullToRefreshState,
                    onPullToRefresh = { vm.getChargingHistory() }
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

        // Stored before setupActionBar runs, so its visibility check sees the new state.
        isFragmentHidden = hidden

        if (!hidden) {
            setupActionBar()
        } else {
            // On hiding, the logo comes back, the title is turned off and the progress bar for
            // this fragment type is hidden.
            resetActionBar()
            (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.CHARGING_HISTORY)
        }
    }

    private fun setupActionBar() {
        (activity as MainActivity?)?.let { activity ->
            if (!isFragmentHidden) {
                activity.hideToolbarLogo()
            }

            activity.supportActionBar?.let { actionBar ->
                actionBar.setTitle(R.string.menu_my_charges)
                actionBar.setDisplayUseLogoEnabled(false)
                actionBar.setDisplayShowTitleEnabled(true)
                actionBar.setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    private fun resetActionBar() {
        (activity as MainActivity?)?.let { activity ->
            activity.showToolbarLogo()
            activity.supportActionBar?.let { actionBar ->
                actionBar.setDisplayUseLogoEnabled(false)
                actionBar.setDisplayShowTitleEnabled(false)
                actionBar.setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    private fun openDetailScreen(charge: ChargingHistoryItemFromNetwork) {
        (activity as? MainActivity)?.let { activity ->
            activity.supportFragmentManager.beginTransaction().run {
                // Hiding instead of replacing keeps the history fragment and its state alive under
                // the detail screen; if no fragment has that tag, the detail is simply added.
                activity.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.CHARGING_HISTORY.tag)?.let { hide(it) }
                add(
                    R.id.container,
                    ChargingHistoryDetailFragment::class.java,
                    Bundle().apply {
                        putParcelable("chargingHistory", charge)
                    },
                    "chargingHistoryDetail"
                )
                // Pressing back pops this transaction, removing the detail and showing the history
                // again, which calls onHiddenChanged(false) and restores the action bar.
                addToBackStack(null)
                commit()
                // Forces the committed transaction to run now rather than later on the main
                // thread.
                activity.supportFragmentManager.executePendingTransactions()
            }
        }
    }
}
