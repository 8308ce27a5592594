/*
 * Builds a fixed list of 100 text labels and shows them as lazily composed rows, with a preview
 * that wraps the screen in the Material theme.
 */
package at.melvinix.ui.test

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
internal fun TestScreen() {
    val list = mutableListOf<String>()

    // The list is filled anew each time this function composes, and the half-open range gives
    // entries "Text 0" through "Text 99".
    for (i in 0..<100) {
        list.add("Text $i")
    }

    // LazyColumn composes only the rows in view and spans the full width.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        items(list) {
            Text(text = it)
        }
    }
}

@Preview
@Composable
private fun TestScreenPreview() {
    MaterialTheme {
        TestScreen()
    }
}
