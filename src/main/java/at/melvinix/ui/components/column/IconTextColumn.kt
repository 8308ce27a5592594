/*
 * Lays out a 72dp image from a drawable resource, a 16dp gap and then the given text, all centred
 * horizontally in a column that spans the width with 16dp padding on every side.
 */
package at.melvinix.ui.components.column

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import at.melvinix.ui.components.text.AppText

/**
 * A large decorative image centred above a text, as used for empty-state cards.
 */
@Composable
fun IconTextColumn(
    @DrawableRes icon: Int,
    text: String,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth and padding are appended to the caller's modifier, so they come after whatever
    // it already sets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services skip the image, and the text
        // alone carries the meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(72.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        AppText(text = text)
    }
}
