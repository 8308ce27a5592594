/*
 * Shows the home-charging price screen in Compose and hosts the dialog for adding or editing a
 * price. Screen collects the view model's price configuration and charging-price state. The
 * configuration picks between a spinner, a retry column and the price list, while a non-null
 * charging-price state opens the dialog. Dialog callbacks go back to the view model through two
 * fragment helpers: one reads a chosen file into Base64 before handing it over, and one opens a
 * month-year picker whose choice comes back as the first day of that month. Hiding or showing the
 * fragment refetches the configuration and switches the action bar between title and logo.
 */
package at.melvinix.ui.homeCharging

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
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
import at.melvinix.ui.BaseComposeFragment
import at.melvinix.ui.components.column.ErrorColumn
import com.github.dewinjm.monthyearpicker.MonthFormat
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.threeten.bp.LocalDate
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Base64
import java.util.Calendar

class HomeChargingFragment : BaseComposeFragment() {

  private val viewModel: HomeChargingViewModel by viewModels()
  private var isFragmentHidden = false


  @Composable
  override fun Screen() {
    val priceConfig = viewModel.priceConfig.collectAsState()
    val chargingPriceState = viewModel.chargingPriceState
      .collectAsState()

    // Keyed on Unit, so it fetches once per entry into composition; a later refetch after the
    // fragment is shown again comes from onHiddenChanged.
    LaunchedEffect(Unit) {
      viewModel.fetchHomeChargingPriceConfiguration()
    }

    Scaffold(
      content = { _ ->
        Column(modifier = Modifier.fillMaxSize()) {
          // Any Result variant other than the three handled here leaves the column empty.
          when (val config = priceConfig.value) {
            is Result.Loading -> {
              Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
              ) {
                CircularProgressIndicator()
              }
            }

            is Result.Error -> {
              ErrorColumn(
                onRetry = {
                  viewModel.fetchHomeChargingPriceConfiguration()
                }
              )
            }

            is Result.Success -> {
              val scrollState = rememberScrollState()
              Column(
                modifier = Modifier
                  .fillMaxSize()
                  .verticalScroll(scrollState)
              ) {
                HomeChargingScreen(
                  currentPrice = config.data?.currentPrice,
                  futurePrice = config.data?.futurePrice,
                  previousPrices = config.data?.previousPrices?.toImmutableList() ?: persistentListOf(),
                  onAddPriceClick = { viewModel.addNewPrice() },
                  onEditCurrentPriceClick = { viewModel.updateCurrentPrice() },
                  onEditFuturePriceClick = { viewModel.updateFuturePrice() }
                )
              }
            }

            else -> {}
          }
        }
      }
    )

    // Show the dialog if chargingPriceState is not null
    chargingPriceState.value?.let { state ->
      val dialogState = viewModel.dialogState.collectAsState()
      val dialogTitle = stringResource(R.string.charging_at_home_add_price_title)

      // The dialog state is collected only while a charging-price state exists. The file callback
      // encodes the whole file synchronously on the calling thread before passing both the Uri and
      // its Base64 text to the view model.
      HomeChargingPriceDialog(
        onDismissRequest = viewModel::dismissPriceDialog,
        title = dialogTitle,
        date = state.selectedDate,
        priceValue = state.priceValue.orEmpty(),
        isPriceError = !state.isPriceValid,
        canEditDate = state.dateEditable,
        uri = state.selectedFile,
        submitEnabled = state.canSubmit,
        dialogState = dialogState.value,
        showDatePickerDialog = {
          openMonthAndYearChooser()
        },
        onPriceValueChange = { viewModel.onPriceValueChange(it) },
        onFileSelected = { uri ->
          viewModel.onFileSelected(
            uri = uri,
            encoded = encodeFileToBase64(uri)
          )
        },
        onSubmitClick = {
          viewModel.submitPriceChange()
        },
      )
    }
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupActionBar()
  }

  /**
   * Only the visible state refetches and sets the title, so returning to this fragment shows fresh
   * prices. Hiding it restores the logo-style bar.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    isFragmentHidden = hidden
    if (!hidden) {
      viewModel.fetchHomeChargingPriceConfiguration()
      setupActionBar()
    } else {
      resetActionBar()
    }
  }

  /**
   * The safe cast chain means a null activity or a missing support action bar is skipped without
   * error.
   */
  private fun setupActionBar() {
    val mainActivity = activity as MainActivity?
    mainActivity?.apply {
      hideToolbarLogo()
      supportActionBar?.apply {
        setTitle(R.string.charging_at_home_title)
        setDisplayUseLogoEnabled(false)
        setDisplayShowTitleEnabled(true)
        setHomeAsUpIndicator(R.drawable.ic_menu)
      }
    }
  }

  /**
   * Differs from setupActionBar only in showing the logo and hiding the title; the menu indicator
   * stays the same in both.
   */
  private fun resetActionBar() {
    val mainActivity = activity as MainActivity?
    mainActivity?.apply {
      showToolbarLogo()
      supportActionBar?.apply {
        setDisplayUseLogoEnabled(false)
        setDisplayShowTitleEnabled(false)
        setHomeAsUpIndicator(R.drawable.ic_menu)
      }
    }
  }

  /**
   * Reads the whole content into memory, then encodes it with the basic Base64 encoder, which adds
   * no line breaks.
   */
  private fun encodeFileToBase64(uri: Uri): String {
    val inputStream: InputStream? = requireContext().contentResolver.openInputStream(uri)
    val byteArrayOutputStream = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    var len: Int

    try {
      // also assigns len before the comparison, and -1 marks the end of the stream. A null stream
      // yields -1 at once, so no bytes are read. For example, a 2500-byte file is read as 1024,
      // 1024 and 452 bytes, then -1.
      while ((inputStream?.read(buffer) ?: -1).also { len = it } != -1) {
        byteArrayOutputStream.write(buffer, 0, len)
      }
    } finally {
      // Runs even when a read throws, so the stream is closed on both paths.
      inputStream?.close()
    }

    val byteArray = byteArrayOutputStream.toByteArray()
    val base64String = Base64.getEncoder().encodeToString(byteArray)

    byteArrayOutputStream.flush()

    return base64String
  }

  private fun openMonthAndYearChooser() {
    activity?.let { activity ->
      val config = viewModel.chargingPriceState.value
      // With no state or no minimum, today is the lower bound; the upper bound is always 100 years
      // after it.
      val minDate = config?.minDate ?: LocalDate.now()
      val maxDate = minDate.plusYears(100)
      val selectedDate = config?.selectedDate ?: minDate
      val minDateMillis =
        Calendar.getInstance()
          .apply {
            // clear() zeroes the time fields, so the millis point to midnight on day 1. Calendar
            // months are zero-based, so a minDate in month 3 is set as month 2.
            clear()
            set(minDate.year, minDate.monthValue - 1, 1)
          }
          .timeInMillis

      val maxDateMillis =
        Calendar.getInstance()
          .apply {
            // Uses day 15 of the last month, which keeps the final month inside the picker's
            // range.
            clear()
            set(maxDate.year, maxDate.monthValue - 1, 15)
          }
          .timeInMillis

      val yearMonthPickerFragment =
        MonthYearPickerDialogFragment.getInstance(
          selectedDate.monthValue - 1,
          selectedDate.year,
          minDateMillis,
          maxDateMillis,
          activity.getString(R.string.charging_at_home_add_price_btn_choose_date),
          MonthFormat.LONG
        )
      // The picker reports a zero-based month, so 1 is added back. The day is always forced to 1.
      yearMonthPickerFragment.setOnDateSetListener { year, monthOfYear ->
        val newDate = LocalDate.of(year, monthOfYear + 1, 1)
        viewModel.onDateSelected(newDate)
      }
      // Shown on the activity's fragment manager with no tag.
      yearMonthPickerFragment.show(activity.supportFragmentManager, null)
    }
  }
}
