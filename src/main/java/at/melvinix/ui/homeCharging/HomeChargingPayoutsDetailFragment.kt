/*
 * Shows one payout month passed in through the fragment arguments. onCreate reads the month from
 * the arguments bundle under the companion key. Screen draws the detail screen inside a Scaffold
 * only when a month was found. onResume sets up the host activity's action bar with a back
 * indicator and the month's title. Arguments must be set before onCreate, because requireArguments
 * throws otherwise.
 */
package at.melvinix.ui.homeCharging

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.ui.BaseComposeFragment
import at.melvinix.usecases.HomeChargingPayoutMonth

class HomeChargingPayoutsDetailFragment: BaseComposeFragment() {
    /**
     * Null until onCreate runs, and stays null if the arguments hold no payout month under the
     * key.
     */
    private var payoutMonth: HomeChargingPayoutMonth? = null

    @Composable
    override fun Screen() {
        Scaffold {
            Column(modifier = Modifier.fillMaxSize().padding(it)) {
                // A null month leaves the column empty.
                payoutMonth?.let {
                    HomeChargingPayoutsDetailScreen(payoutMonth = it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        payoutMonth = requireArguments().run {
            // API 33 and later use the typed overload, and older versions fall back to the
            // deprecated untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARGS_KEY_HOME_CHARGING_PAYOUT_MONTH, HomeChargingPayoutMonth::class.java)
            } else {
                // Anything that is not a payout month is ignored
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(ARGS_KEY_HOME_CHARGING_PAYOUT_MONTH) as? HomeChargingPayoutMonth
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.apply {
            hideToolbarLogo()

            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.back_normal)
                // A null month sets a null title.
                title = payoutMonth?.monthTitle
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    companion object {
        /**
         * Callers must store the payout month under this key.
         */
        const val ARGS_KEY_HOME_CHARGING_PAYOUT_MONTH = "ARGS_KEY_HOME_CHARGING_PAYOUT_MONTH"
    }
}
