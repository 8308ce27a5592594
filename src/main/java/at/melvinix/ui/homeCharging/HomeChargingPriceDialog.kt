/*
 * Shows a full-screen form for entering a new home-charging price, with a start date, a price and
 * a proof document. The caller owns all state: the composable only reads its parameters and
 * reports changes through callbacks, so a field changes on screen only after the parent feeds the
 * new value back. The price is filtered and its separator normalized before it is reported, and
 * picked files are size-checked before they are reported. `dialogState` selects one of three
 * bodies: a loading spinner, the form, or an error message with a retry button.
 */
package at.melvinix.ui.homeCharging

import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.widget.Toast

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.ui.components.button.AppButton
import at.melvinix.ui.components.button.AppButtonState
import at.melvinix.ui.components.button.AppButtonType
import at.melvinix.ui.components.card.AppCard
import at.melvinix.ui.components.dialog.FullScreenDialog
import at.melvinix.ui.components.text.AppLabel
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.components.textField.AppTextField
import at.melvinix.ui.theme.AppTheme
import at.melvinix.util.FormatUtils
import at.melvinix.util.LocalDateUtils

import com.jakewharton.threetenabp.AndroidThreeTen

import org.threeten.bp.LocalDate

@Composable
fun HomeChargingPriceDialog(
    onDismissRequest: () -> Unit,
    title: String,
    date: LocalDate?,
    priceValue: String,
    isPriceError: Boolean,
    canEditDate: Boolean,
    uri: Uri?,
    submitEnabled: Boolean,
    dialogState: ChargingPriceDialogState,
    showDatePickerDialog: () -> Unit,
    onPriceValueChange: (value: String) -> Unit,
    onFileSelected: (uri: Uri) -> Unit,
    onSubmitClick: () -> Unit
) {
    // Regex patterns for input validations
    val priceValueRegex = remember {
        // `matches` must cover the whole input, so this accepts either the empty string or digits,
        // an optional single comma or dot, then optional digits. For example, "", "12", "12." and
        // "12,50" pass, while ",5", "1a" and "12.5.3" fail. The empty alternative lets the user
        // clear the field.
        Regex("$|\\d+[.,]?\\d*$") // used to check if price value is a valid decimal value
    }

    // Allowed file types and file size for proof of new price
    val mimeType = remember {
        "image/png;image/jpeg;application/pdf"
    }

    // 5 * 1024 * 1024 = 5,242,880, compared against the value from `FormatUtils.getFileSize`. The
    // check below uses strictly greater, so a file of exactly this size is accepted.
    val maxFileSize = remember {
        5 * 1024 * 1024
    }

    // Read once per composition and captured by the launcher callback and the file-name lookup,
    // which both need it to resolve the picked URI.
    val context = LocalContext.current

    // Launcher to get the activity result

    val launcher = rememberLauncherForActivityResult(GetContentWithMultiFilter()) { uri ->
        uri?.also {
            // Restrict file size to max file size
            if (FormatUtils.getFileSize(it, context) > maxFileSize) {
                // A null result, such as a cancelled picker, skips this whole block. An oversized
                // file only shows this toast and is never passed to `onFileSelected`, so any
                // previously selected document stays in the parent state.
                Toast.makeText(
                    context,
                    R.string.charging_at_home_add_price_document_too_large,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // Set uri in parent state
                onFileSelected(it)
            }
        }
    }

    // Closing is disabled only while `dialogState` is `Loading`, so the dialog cannot be closed in
    // the middle of a submission.
    FullScreenDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        closeEnabled = dialogState != ChargingPriceDialogState.Loading
    ) {
        // Each state replaces the whole dialog body, so the form's inputs are not composed while
        // loading or showing an error.
        when (dialogState) {
            ChargingPriceDialogState.Loading -> {
                // Centers the loading text and spinner on the full dialog area.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AppText(
                        text = stringResource(id = R.string.charging_at_home_add_price_loading),
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    CircularProgressIndicator()
                }
            }

            // The form has three parts: the card with date and price, the card with the proof
            // document, and the submit button.
            ChargingPriceDialogState.Default -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Date and price
                    AppCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Date field or button to show date picker
                            if (date != null) {
                                // The date is shown in a disabled field so it cannot be typed. The
                                // no-op `onValueChange` is safe because the text always comes from
                                // `date`. A tap opens the picker only when `canEditDate` is true,
                                // and the Edit icon appears only in that case. Without a date, the
                                // button below is shown instead.
                                AppTextField(
                                    value = LocalDateUtils.formatLocalDateShort(date),
                                    onValueChange = { },
                                    label = stringResource(id = R.string.charging_at_home_add_price_header_valid_starting),
                                    trailingIcon = if (canEditDate) Icons.Default.Edit else null,
                                    enabled = false,
                                    onClick = {
                                        if(canEditDate) showDatePickerDialog()
                                    }
                                )
                            } else {
                                // Instruction
                                AppText(
                                    text = stringResource(id = R.string.charging_at_home_add_price_header_valid_starting),
                                    modifier = Modifier.padding(bottom = 4.dp)
                                )

                                // Button to show date picker dialog
                                AppButton(
                                    onClick = showDatePickerDialog,
                                    text = stringResource(id = R.string.charging_at_home_add_price_btn_choose_date),
                                    modifier = Modifier.fillMaxWidth(),
                                    type = AppButtonType.Secondary
                                )
                            }

                            Spacer(modifier = Modifier.height(16.dp))

                            // Field to enter a price value
                            val keyboardOptions = KeyboardOptions.Default.copy(
                                autoCorrectEnabled = false,
                                keyboardType = KeyboardType.Decimal
                            )
                            // `priceValue` is hoisted, so a rejected keystroke simply never
                            // reaches `onPriceValueChange` and the field keeps its previous text.
                            // For example, typing a second separator into "12.5" leaves "12.5" on
                            // screen.
                            AppTextField(
                                value = priceValue,
                                onValueChange = {
                                    // Only set value if input matches regex and there is only one comma or dot
                                    if (priceValueRegex.matches(it) && Regex("[,.]").findAll(it).count() <= 1) {
                                        // Uses the separator of the default formatting locale.
                                        // With a comma locale, "12.5" is reported as "12,5"; with
                                        // a dot locale, "12,5" becomes "12.5". Either key
                                        // therefore produces the local form.
                                        val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
                                        // The filter above has already limited the input to at
                                        // most one separator, so this replaces at most one
                                        // character.
                                        onPriceValueChange(it.replace(Regex("[,.]"), decimalSeparator.toString()))
                                    }
                                },
                                label = stringResource(id = R.string.charging_at_home_add_price_header_price),
                                placeholder = stringResource(id = R.string.charging_at_home_add_price_price_hint),
                                supportingText = stringResource(id = R.string.charging_at_home_add_price_footer_price),
                                isError = isPriceError,
                                keyboardOptions = keyboardOptions
                            )
                        }
                    }

                    // Provide proof of new price
                    AppCard(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        // Holds the proof section: a picker button when no document is set,
                        // otherwise the chosen file's name.
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Instruction
                            AppText(
                                text = stringResource(id = R.string.charging_at_home_add_price_header_proof),
                                modifier = Modifier.padding(bottom = 4.dp)
                            )

                            // With no document, a button opens the picker. Once `uri` is set, the
                            // filename field takes its place, and tapping it opens the picker
                            // again to replace the file. The new file passes through the same size
                            // check.
                            if (uri == null) {
                                AppButton(
                                    onClick = {
                                        // Launch file picker
                                        launcher.launch(mimeType)
                                    },
                                    text = stringResource(id = R.string.charging_at_home_add_price_btn_choose_document),
                                    modifier = Modifier.fillMaxWidth(),
                                    type = AppButtonType.Secondary
                                )
                            } else {
                                // Get name of selected file
                                val selectedDocumentName =
                                    FormatUtils.getFileName(uri, context) ?: ""

                                // Falls back to an empty field text when `FormatUtils.getFileName`
                                // returns null, so the Edit affordance stays visible even without
                                // a name.
                                AppTextField(
                                    value = selectedDocumentName,
                                    onValueChange = { },
                                    leadingIcon = Icons.Default.Description,
                                    trailingIcon = Icons.Default.Edit,
                                    enabled = false,
                                    onClick = { launcher.launch(mimeType) }
                                )
                            }
                            // Shown in both branches, so the allowed-format hint stays visible
                            // before and after a file is chosen.
                            AppLabel(
                                text = stringResource(id = R.string.charging_at_home_add_price_footer_allowed_formats),
                                modifier = Modifier.padding(
                                    start = 16.dp,
                                    top = 4.dp
                                )
                            )
                        }
                    }

                    // The submit button below is shown as disabled unless the parent passes
                    // `submitEnabled`. The composable itself never checks the date, price or
                    // document.
                    Spacer(modifier = Modifier.height(16.dp))

                    // Button to submit
                    AppButton(
                        onClick = onSubmitClick,
                        text = stringResource(id = R.string.charging_at_home_add_price_btn_send),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        state = if (submitEnabled) AppButtonState.DEFAULT else AppButtonState.DISABLED
                    )
                }
            }

            // Shown in place of the form after a failed action.
            ChargingPriceDialogState.Error -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Error message
                    AppText(
                        text = stringResource(id = R.string.error_alert),
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // Button to retry action
                    AppButton(
                        onClick = onSubmitClick,
                        text = stringResource(id = R.string.retry),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    )
                }
            }
        }
    }
}

/**
 * Design-time preview of the form state.
 */
@Preview
@Composable
private fun HomeChargingPriceDialogPreview() {
    val context = LocalContext.current

    // Loads time-zone data for the ThreeTen backport. It must run before `LocalDate.now()` below,
    // which needs the system default zone.
    AndroidThreeTen.init(context)

    AppTheme {
        // Uses the `Default` state with today's date, `canEditDate` false, an empty price and no
        // document. The preview therefore shows the date field without the Edit icon, the
        // choose-document button and a disabled submit button.
        HomeChargingPriceDialog(
            onDismissRequest = { },
            title = stringResource(id = R.string.charging_at_home_add_price_header),
            date = LocalDate.now(),
            priceValue = "",
            isPriceError = false,
            canEditDate = false,
            uri = null,
            submitEnabled = false,
            dialogState = ChargingPriceDialogState.Default,
            showDatePickerDialog = { },
            onPriceValueChange = { },
            onFileSelected = { },
            onSubmitClick = { }
        )
    }
}
