package at.melvinix.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

object FormatUtils {

    /**
     * Formats a history start time ("yyyy-MM-dd'T'HH:mm:ssZ") with the given pattern in the
     * default locale. A missing or unreadable time gives "".
     */
    fun formatHistoryStartDate(startTime: String, pattern: String = "dd.MM.yyyy, HH:mm"): String =
        DateTimeUtil.toDate(startTime)?.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault())) ?: ""

    /**
     * At most two decimals in the default locale, e.g. 23.45 gives "23,45 kWh" in German.
     */
    fun formatChargingVolume(volumeInKwh: Double): String =
        "${DecimalFormat("0.##").format(volumeInKwh)} kWh"

    /**
     * Takes seconds, e.g. 3725 gives "1 h 02 min".
     */
    fun formatChargingTime(durationInSeconds: Int): String =
        DateTimeUtil.getFormattedChargingTime(durationInSeconds.toLong())

    /**
     * Same form as the map and list, e.g. 22.0 gives "22kW"; a missing or non-positive power gives
     * "? kW".
     */
    fun formatConnectorPower(powerKw: Double?): String =
        powerKw?.takeIf { it > 0 }?.let {
            "${DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(it)}kW"
        } ?: "? kW"

    /**
     * Size in bytes as the content provider reports it, 0 when unknown.
     */
    fun getFileSize(uri: Uri, context: Context): Long =
        queryOpenable(uri, context, OpenableColumns.SIZE)?.toLongOrNull() ?: 0L

    fun getFileName(uri: Uri, context: Context): String? =
        queryOpenable(uri, context, OpenableColumns.DISPLAY_NAME)

    private fun queryOpenable(uri: Uri, context: Context, column: String): String? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        }
}
