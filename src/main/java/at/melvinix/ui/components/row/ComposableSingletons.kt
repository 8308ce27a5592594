/*
 * Holds two composable lambdas as singleton values. The first lays out a sample TextRow in a
 * column scope, and the second shows that row inside an AppCard.
 */
package at.melvinix.ui.components.row

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import at.melvinix.ui.components.card.AppCard
import at.melvinix.ui.theme.AppTheme

internal object ComposableSingletons {

    internal object TextRowKt {

        // Sample text row shown inside a card
        internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
            TextRow(
                "Text row text",
                Modifier.fillMaxWidth().padding(16.dp),
                "Label",
                Icons.Default.CalendarMonth,
                AppTheme.colors.secondary
            )
        }

        /**
         * Passes lambda-1 as the card content, so lambda-1 must be set before this one; object
         * properties are initialized in declaration order, which holds here.
         */
        internal val `lambda-2`: @Composable () -> Unit = {
            AppCard(content = `lambda-1`)
        }
    }
}
