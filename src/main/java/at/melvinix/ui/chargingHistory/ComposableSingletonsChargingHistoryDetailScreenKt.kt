/*
 * Holds one composable lambda that shows the charging history detail screen filled with fixed
 * sample values. The screen sits inside a full-size column painted with the theme background, so
 * it can be rendered without any live data.
 */
package at.melvinix.ui.chargingHistory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import at.melvinix.R
import at.melvinix.ui.theme.AppTheme

import kotlinx.collections.immutable.persistentListOf

// Preview content for the charging history detail screen
object `ComposableSingletons$ChargingHistoryDetailScreenKt` {
  /**
   * Set once when the object is first used; every read returns the same lambda instance.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Column(
      modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.background),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Every argument is a literal. The items are a persistent immutable list of three price
      // rows. onClose is empty, so the close action does nothing here.
      ChargingHistoryDetailScreen(chargeStationLocation = "BILLA PLUS Vösendorf", chargeStationAddress = "Vösendorfer Straße 105, 1010 Wien", chargePointName = "AT*SMA*PREVIEW*AC", sourceIconRes = R.drawable.ic_plug_b, plugType = "CCS · AC · 300kW", transactionDate = "Mittwoch, 05.03.2025, 08:00", superStatistic = "31,4 kWh", subStatistic = "00:30 h", actualIndicator = 14.13, progressIndicator = 15.0, items = persistentListOf(ChargePriceItem(name = "Energy", value = "11,11 €"), ChargePriceItem(name = "Minutes", value = "12,99 €"), ChargePriceItem(name = "Blocking fee", value = "44,63 €")), onClose = { })
    }
  }
}
