/*
 * Shows the app's generic error text above a full-width retry button that calls onRetry. By
 * default the column fills all the space it is given, so the pair sits in its middle.
 */
package at.melvinix.ui.components.column

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.ui.components.button.AppButton
import at.melvinix.ui.components.text.AppText

/**
 * Centred error message with a retry button below it.
 */
@Composable
fun ErrorColumn(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    // A modifier passed by the caller replaces the default; without fillMaxSize the column only
    // wraps its content and the centring has no room to act.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText(
            text = stringResource(id = R.string.error_alert),
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Same 16dp side padding as the text, so both line up at the edges.
        AppButton(
            onClick = onRetry,
            text = stringResource(id = R.string.retry),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
    }
}
