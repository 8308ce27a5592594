/*
 * Drives a home charging price screen. It loads the price configuration into one state flow, keeps
 * the price being edited in a second flow, and tracks the submit dialog in a third. A dialog is
 * opened by seeding the edit state from a blank entry, the current price or the future price.
 * Input callbacks then refine that state, and submitting either creates or updates a price before
 * reloading the configuration. The configuration should be fetched first, because seeding and the
 * minimum date read it, and input callbacks do nothing until an edit state exists.
 */
package at.melvinix.ui.homeCharging

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.melvinix.domain.Result
import at.melvinix.usecases.GetHomeChargingPriceHistoryUseCase
import at.melvinix.usecases.HomeChargingPriceConfiguration
import at.melvinix.usecases.SubmitNewHomeChargingPriceUseCase
import at.melvinix.usecases.UpdateHomeChargingPriceUseCase
import at.melvinix.util.CurrencyUtils
import at.melvinix.util.LocalDateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.threeten.bp.LocalDate
import timber.log.Timber

@HiltViewModel
class HomeChargingViewModel @Inject constructor(
    private val getHomeChargingPriceHistoryUseCase: GetHomeChargingPriceHistoryUseCase,
    private val submitNewHomeChargingPriceUseCase: SubmitNewHomeChargingPriceUseCase,
    private val updateHomeChargingPriceUseCase: UpdateHomeChargingPriceUseCase

) : ViewModel() {

    /**
     * Starts as Loading and stays there until a fetch finishes; the payload is nullable, so a
     * successful load may still carry no configuration.
     */
    private val _priceConfig = MutableStateFlow<Result<HomeChargingPriceConfiguration?>>(Result.Loading())
    val priceConfig = _priceConfig.asStateFlow()

    /**
     * Null means no price is being edited; input callbacks and submitPriceChange ignore calls
     * while it is null.
     */
    private val _chargingPriceState = MutableStateFlow<ChargingPriceState?>(null)
    val chargingPriceState = _chargingPriceState.asStateFlow()

    private val _dialogState = MutableStateFlow(ChargingPriceDialogState.Default)
    internal val dialogState = _dialogState.asStateFlow()

    fun fetchHomeChargingPriceConfiguration() {
        // Emits Loading first so that a reload after a submit shows loading again; any exception
        // becomes an Error carrying its message.
        viewModelScope.launch(Dispatchers.IO) {
            _priceConfig.emit(Result.Loading())
            try {
                _priceConfig.emit(Result.Success(getHomeChargingPriceHistoryUseCase()))
            } catch (exception: Exception) {
                Timber.e("Error fetching home charging configuration", exception)
                _priceConfig.emit(Result.Error(exception.message, exception = exception))
            }
        }
    }

    fun submitPriceChange() {
        // The state is read before launching, so edits made while the request runs are not sent.
        val priceState = _chargingPriceState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            _dialogState.emit(ChargingPriceDialogState.Loading)
            try {
                // Parsing uses the default locale's DecimalFormat, so the accepted separator
                // follows the device locale; a null price becomes zero, and unparseable text
                // throws and ends in the Error dialog.
                val price = priceState.priceValue?.let { priceString ->
                    DecimalFormat.getInstance().parse(priceString)?.toString()?.toBigDecimal()
                } ?: BigDecimal.ZERO

                // Without a selected date or an encoded file, nothing is sent.
                val startDate = priceState.selectedDate ?: return@launch
                val file = priceState.encodedFile ?: return@launch

                // Only addNewPrice leaves id null, so it creates a price; both update paths carry
                // the existing id.
                if (priceState.id == null) {
                    submitNewHomeChargingPriceUseCase(
                        startDate = startDate,
                        priceInCents = price,
                        uploadFileBase64 = file
                    )
                } else {
                    updateHomeChargingPriceUseCase(
                        id = priceState.id!!,
                        startDate = startDate,
                        priceInCents = price,
                        uploadFileBase64 = file
                    )
                }
                // On success, the editor is closed, the configuration is reloaded and the dialog
                // is reset.
                withContext(Dispatchers.Main) {
                    _chargingPriceState.tryEmit(null)
                    fetchHomeChargingPriceConfiguration()
                    _dialogState.emit(ChargingPriceDialogState.Default)
                }
            } catch (exception: Exception) {
                // The edit state is kept on failure, so the user can retry from the Error dialog.
                Timber.d("Error adding/updating home charging price.", exception)
                withContext(Dispatchers.Main) {
                    _dialogState.emit(ChargingPriceDialogState.Error)
                }
            }
        }
    }

    fun addNewPrice() {
        _chargingPriceState.tryEmit(
            ChargingPriceState(minDate = getMinDate()),
        )
    }

    fun updateCurrentPrice() {
        // Does nothing unless a loaded configuration has a current price; that price's start date
        // is locked and no minimum date is set.
        _priceConfig.value.data?.currentPrice?.let { currentPrice ->
            _chargingPriceState.tryEmit(
                ChargingPriceState(
                    id = currentPrice.id,
                    selectedDate = currentPrice.startDate,
                    dateEditable = false,
                    priceValue = CurrencyUtils.formatCentsWithMaxDecimalPlaces(
                        cents = currentPrice.priceInCents,
                    ),
                ),
            )
        }
    }

    fun updateFuturePrice() {
        // Unlike the current price, a future price keeps its date editable, bounded by getMinDate.
        _priceConfig.value.data?.futurePrice?.let { futurePrice ->
            _chargingPriceState.tryEmit(
                ChargingPriceState(
                    id = futurePrice.id,
                    minDate = getMinDate(),
                    selectedDate = futurePrice.startDate,
                    priceValue = CurrencyUtils.formatCentsWithMaxDecimalPlaces(
                        cents = futurePrice.priceInCents,
                    ),
                )
            )
        }
    }

    fun dismissPriceDialog() {
        _chargingPriceState.tryEmit(null)
        _dialogState.tryEmit(ChargingPriceDialogState.Default)
    }

    /**
     * Returns today when there is no current price, or when LocalDateUtils.isBeforeMonth reports
     * the current price's start as before today's month; otherwise it returns today plus one
     * month.
     */
    private fun getMinDate(): LocalDate {
        val today = LocalDate.now()
        val currentHomeChargingPrice = _priceConfig.value.data?.currentPrice
        return currentHomeChargingPrice?.let {
            if (LocalDateUtils.isBeforeMonth(it.startDate, today)) {
                today
            } else {
                today.plusMonths(1L)
            }
        } ?: today
    }

    fun onDateSelected(date: LocalDate) {
        _chargingPriceState.value?.let { priceState ->
            priceStateChange(priceState.copy(selectedDate = date))
        }
    }

    /**
     * Validity is recomputed on every change, so canSubmit tracks the text as it is typed.
     */
    fun onPriceValueChange(value: String) {
        _chargingPriceState.value?.let { priceState ->
            priceStateChange(
                priceState.copy(
                    priceValue = value,
                    isPriceValid = isValidPriceInput(value),
                )
            )
        }
    }

    fun onFileSelected(
        uri: Uri,
        encoded: String,
    ) {
        _chargingPriceState.value?.let { priceState ->
            priceStateChange(priceState.copy(
                selectedFile = uri,
                encodedFile = encoded,
            ))
        }
    }

    private fun priceStateChange(
        priceState: ChargingPriceState,
    ) {
        // Builds on the latest state, so id, minDate and dateEditable are kept. Only the
        // user-editable fields are taken from the argument.
        _chargingPriceState.value?.let {
            // canSubmit needs a valid price, a date and a chosen file URI. A valid price and a
            // date without a file still leave it false.
            _chargingPriceState.tryEmit(
                it.copy(
                    selectedDate = priceState.selectedDate,
                    priceValue = priceState.priceValue,
                    isPriceValid = priceState.isPriceValid,
                    selectedFile = priceState.selectedFile,
                    encodedFile = priceState.encodedFile,
                    canSubmit = priceState.isPriceValid
                            && priceState.selectedDate != null
                            && priceState.selectedFile != null,
                )
            )
        }
    }

    // Validate the input format
    private fun isValidPriceInput(input: String): Boolean {
        // Accepts 1 to 99 with up to two decimals after a comma or dot, or exactly 100 with an
        // optional .0 or .00. For example, "5", "12,5" and "99.99" pass, while "0.5", "05",
        // "100.5" and "101" fail.
        val priceRegex = Regex("^([1-9][0-9]?(?:[,.][0-9]{1,2})?|100(?:[,.]00?)?)$")
        return priceRegex.matches(input)
    }
}
