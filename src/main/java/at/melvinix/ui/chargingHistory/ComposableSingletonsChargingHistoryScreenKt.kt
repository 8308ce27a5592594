/*
 * Provides three composable lambdas for the charging history UI: a splash entry for a lazy list,
 * an empty-state block with an icon and a message, and a preview that builds sample history and
 * renders the full screen. The preview calls AndroidThreeTen.init with the current context before
 * it builds any sample data, so that call has to stay first. A single mutable history item is
 * shared by every sample month.
 */
package at.melvinix.ui.chargingHistory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.data.network.esb.model.HistoryEventAttributeFromNetwork
import at.melvinix.data.network.esb.model.HistoryEventFromNetwork
import at.melvinix.data.network.esb.model.RateResultFromNetwork
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

import com.jakewharton.threetenabp.AndroidThreeTen

import kotlinx.collections.immutable.persistentListOf

import org.threeten.bp.YearMonth

/**
 * Each lambda below is created once when the object is first used and is then reused on every
 * access.
 */
object `ComposableSingletons$ChargingHistoryScreenKt` {
  /**
   * The LazyItemScope receiver lets this be passed straight in as item content of a lazy list. It
   * only delegates to the splash view.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    ChargingHistorySplashView()
  }

  // Empty-state content shown when there is no charging history
  internal val lambda_2: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // A null contentDescription marks the icon as decorative, so accessibility services announce
      // only the message text below it.
      Image(painter = painterResource(R.drawable.ic_charging_history), contentDescription = null, modifier = Modifier.size(72.dp))
      // Puts a fixed 16 dp gap between the icon and the message.
      Spacer(modifier = Modifier.height(16.dp))
      AppText(text = stringResource(R.string.no_history_data))
    }
  }

  // Preview content for the charging history screen with sample data
  @OptIn(ExperimentalMaterial3Api::class)
  internal val lambda_3: @Composable () -> Unit = {
    val context = LocalContext.current
    AndroidThreeTen.init(context)
    val item = ChargingHistoryItemFromNetwork(4142.0, HistoryEventFromNetwork("2025-03-05T09:23:03+0100", 1800, 41420L, listOf(HistoryEventAttributeFromNetwork("cdrId", "819A337BE8D04473894004C17CB81C6B"))), emptyList<RateResultFromNetwork>())
    item.name = "BILLA PLUS Vösendorf"
    Column(
      modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.background),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Months run newest first. The same item object fills six rows in total (three, one and
      // two). Any change to it, such as the name set above, therefore shows in every row.
      val months = persistentListOf(Month(month = YearMonth.of(2025, 3), charges = listOf(item, item, item)), Month(month = YearMonth.of(2025, 2), charges = listOf(item)), Month(month = YearMonth.of(2025, 1), charges = listOf(item, item)))
      // Both loading flags are false. The pull-to-refresh state is remembered across
      // recompositions. Both callbacks are empty, so tapping a row or opening the issue form does
      // nothing in this preview.
      ChargingHistoryScreen(phoneNumber = "1234567890", history = months, onItemDetailsClick = { }, isLoading = false, isRefreshing = false, pullToRefreshState = rememberPullToRefreshState(), openIssueForm = { })
    }
  }
}
