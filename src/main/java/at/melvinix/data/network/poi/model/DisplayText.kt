/*
 * Picks one of several language-tagged texts: default-locale language, best locale-list match,
 * English, then the smallest language; else an empty string.
 */
package at.melvinix.data.network.poi.model

import android.os.LocaleList
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class DisplayText(
    val language: String?,
    val text: String,
)

fun List<DisplayText>.findLocalizedText(): String {
    val localizeText = firstOrNull { it.language == Locale.getDefault().language }
        ?: firstOrNull {
            val firstMatch = LocaleList.getDefault().getFirstMatch(this.mapNotNull { text -> text.language }.toTypedArray())
            firstMatch?.language == it.language
        }
        ?: firstOrNull { it.language == Locale.ENGLISH.language }
        ?: sortedWith(compareBy { it.language }).firstOrNull()
    return localizeText?.text ?: ""
}
