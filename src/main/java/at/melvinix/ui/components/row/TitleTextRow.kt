/*
 * Lays out a list row with an optional 24 dp leading icon tinted secondary, a title with an
 * optional subtitle beneath it, and an optional trailing chevron. The text column is weighted, so
 * it takes the width between the two icons and keeps the chevron pinned to the row's end.
 */
package at.melvinix.ui.components.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.components.text.AppTitle
import at.melvinix.ui.theme.AppTheme

@Composable
fun TitleTextRow(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    chevron: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon, the text column starts at the row's edge but still keeps its 8 dp start
        // padding.
        if (null != icon) {
            AppIcon(
                imageVector = icon,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.secondary,
            )
        }
        // weight(1f) gives the column all width left after both icons are measured; the 16 dp end
        // padding keeps long text clear of the chevron.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppTitle(
                text = title,
                style = AppTheme.typography.title14,
                color = AppTheme.colors.primary,
            )
            // The 4 dp spacer appears only with a subtitle, so a title-only row has no gap under
            // the title.
            if (null != subtitle) {
                Spacer(Modifier.height(4.dp))
                AppText(text = subtitle)
            }
        }
        if (chevron) {
            AppIcon(
                id = R.drawable.ic_chevron_right,
                tint = AppTheme.colors.primary,
            )
        }
    }
}
